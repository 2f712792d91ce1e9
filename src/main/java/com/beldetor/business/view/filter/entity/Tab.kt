/*
 * Describes one filter tab: its title, view and hasData flag. It also holds text colour and arrow
 * icon resources for four cases: selected or not, each with or without content. The resource
 * fields default to 0 until they are set.
 */
package com.beldetor.business.view.filter.entity

import android.view.View

class Tab {

    /**
     * 标题
     */
    var title: String? = null
    /**
     * 未选中时,没内容情况下标题颜色
     */
    var unSelTxtColorId: Int = 0
    /**
     * 选中时,没内容情况下标题颜色
     */
    var selTxtColorId: Int = 0
    /**
     * 未选中时,没内容情况下箭头图标
     */
    var unSelIcon: Int = 0
    /**
     * 选中时,没内容情况下箭头图标
     */
    var selIcon: Int = 0

    /**
     * 未选中时,有内容情况下标题颜色
     */
    var unSelTxtColorIdOfHasContent: Int = 0
    /**
     * 选中时,有内容情况下标题颜色
     */
    var selTxtColorIdOfHasContent: Int = 0
    /**
     * 未选中时,有内容情况下箭头图标
     */
    var unSelIconOfHasContent: Int = 0
    /**
     * 选中时,有内容情况下箭头图标
     */
    var selIconOfHasContent: Int = 0
    var type: Int = 0
    /**
     * 视图
     */
    var typeView: View? = null
    /**
     * 有数据
     */
    var hasData: Boolean = false

}
