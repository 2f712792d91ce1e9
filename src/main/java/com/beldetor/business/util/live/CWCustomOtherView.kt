/*
 * Shows a clickable panel with the "other" layout. Any click on the view calls
 * handleMoreProductClick on its inner Component, which posts the "OtherClicked" event into the
 * live-room component framework; the framework gets that Component through getComponent.
 */
package com.beldetor.business.util.live

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.aliyun.standard.liveroom.lib.component.BaseComponent
import com.aliyun.standard.liveroom.lib.component.ComponentHolder
import com.aliyun.standard.liveroom.lib.component.IComponent
import com.beldetor.business.R

class CWCustomOtherView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ComponentHolder {
    private var component = Component()

    init {
        View.inflate(context, R.layout.cw_live_layout_view_other, this)

        setOnClickListener {
            component.handleMoreProductClick()
        }
    }

    override fun getComponent(): IComponent {
        return component
    }

    inner class Component : BaseComponent(){
        /**
         * Despite its name, this method posts "OtherClicked", and it sends no arguments.
         */
        fun handleMoreProductClick() {
            postEvent("OtherClicked")
        }
    }
}
