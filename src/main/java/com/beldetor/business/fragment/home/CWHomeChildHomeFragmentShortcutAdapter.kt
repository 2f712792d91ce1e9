/*
 * Binds each home shortcut row into a list item: a Fresco-loaded icon, an optional tag icon chosen
 * by the row's jbType, and the shortcut name.
 */
package com.beldetor.business.fragment.home

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.beldetor.business.R
import com.beldetor.business.entity.common.CWIndexShortcutModel
import com.beldetor.library.util.Utils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import java.util.Locale

class CWHomeChildHomeFragmentShortcutAdapter(data: List<CWIndexShortcutModel>?, layoutResId: Int) : BaseQuickAdapter<CWIndexShortcutModel, BaseViewHolder>(layoutResId, data) {
    override fun convert(baseViewHolder: BaseViewHolder, row: CWIndexShortcutModel) {
        val sdvShortcut = baseViewHolder.getView<SimpleDraweeView>(R.id.sdvMyShortcutOfSessionFilter)
        val ivTag = baseViewHolder.getView<ImageView>(R.id.ivMyShortcutOfSessionFilter)
        val tvShortcut = baseViewHolder.getView<TextView>(R.id.tvMyShortcutOfSessionFilter)

        try {
            //加载网络图标
            val uri = if (Utils.toString(row.getShortcuImg()).lowercase(Locale.ROOT).startsWith("http")) {
                Uri.parse(Utils.toString(row.getShortcuImg()))
            } else {
                Uri.Builder().scheme("res")
                    .path(Utils.toString(row.getShortcuImg()))
                    .build()
            }
            // Animated images start playing as soon as they load.
            val draweeController = Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build()
            sdvShortcut.controller = draweeController
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        //活动标签
        val hasTag: Boolean = row.getJbType() != 0
        // A jbType of 0 hides the tag; 1 shows the hot icon and 2 the xin icon. Any other nonzero
        // value shows the tag without setting an image, so a recycled view keeps the image it
        // showed before.
        ivTag.setVisibility(if (hasTag) View.VISIBLE else View.GONE)
        if (hasTag) {
            if (row.getJbType() == 1) {
                ivTag.setImageResource(R.mipmap.cw_icon_home_shortcut_hot)
            } else if (row.getJbType() == 2) {
                ivTag.setImageResource(R.mipmap.cw_icon_home_shortcut_xin)
            }
        }

        tvShortcut.setText(Utils.toString(row.getShortcutName()))
    }
}
