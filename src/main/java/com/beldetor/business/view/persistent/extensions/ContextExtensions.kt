package com.beldetor.business.view.persistent.extensions

import android.content.Context
import com.beldetor.library.util.DisplayUtil

/** dp 转 px */
fun Context.dp2px(dpValue: Float): Int = DisplayUtil.dip2px(this, dpValue)

/** 屏幕宽度（px） */
fun Context.getScreenWidth(): Int = DisplayUtil.getScreenWidth(this)

/** 状态栏高度（px） */
fun Context.getStatusBarHeight(): Int = DisplayUtil.getStatusHeight(this)
