/*
 * Shows a clickable panel with the more-product layout. Any click on the view makes its inner
 * Component post the "MoreProductClicked" event into the live-room component framework, which gets
 * that Component through getComponent.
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

class CWCustomMoreProductView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ComponentHolder {
    private var component = Component()

    init {
        View.inflate(context, R.layout.cw_live_layout_view_more_product, this)

        setOnClickListener {
            component.handleMoreProductClick()
        }
    }

    override fun getComponent(): IComponent {
        return component
    }

    inner class Component : BaseComponent() {
        /**
         * The event carries no arguments, so receivers can match on the action string alone.
         */
        fun handleMoreProductClick() {
            postEvent("MoreProductClicked")
        }
    }
}
