/*
 * A builder that stores the title, content, button texts and cancelability, then creates and shows
 * an AlertDialog in show. A button appears only if its text was set. Each setter returns this, so
 * calls can be chained.
 */
package com.beldetor.detection.common.view

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * Title, content and two buttons; the callback gets the dialog and whether the positive button
 * was pressed.
 */
class CommonDialog(private val context: Context, private val callback: (Dialog, Boolean) -> Unit) {

    private var title: String? = null
    private var content: String? = null
    private var negative: String? = null
    private var positive: String? = null
    /**
     * Cancelling with back or an outside touch calls no callback.
     */
    private var cancelable = true

    fun setTitle(title: String) = apply { this.title = title }
    fun setContent(content: String) = apply { this.content = content }
    fun setNegativeButton(text: String) = apply { negative = text }
    fun setPositiveButton(text: String) = apply { positive = text }
    fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

    fun show(): Dialog {
        // Declared before the builder so the click lambdas can pass the dialog to the callback;
        // they run only after create has assigned it.
        lateinit var dialog: AlertDialog
        val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(content)
            .setCancelable(cancelable)
        negative?.let { builder.setNegativeButton(it) { _, _ -> callback(dialog, false) } }
        positive?.let { builder.setPositiveButton(it) { _, _ -> callback(dialog, true) } }
        dialog = builder.create()
        dialog.show()
        return dialog
    }
}
