package com.beldetor.detection.common.view

import android.app.Activity

/** Title of a detection screen, in its action bar (with the up arrow when asked) where it has one. */
class ActivityHeaderHelper(private val activity: Activity) {
    fun initHeader(title: String, showBack: Boolean) {
        activity.title = title
        (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.run {
            setTitle(title)
            setDisplayHomeAsUpEnabled(showBack)
        }
    }
}
