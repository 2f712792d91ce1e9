/*
 * Base list entity for multi-type adapters: setItemType stores the type privately, and adapters
 * read it back through getItemType.
 */
package com.beldetor.business.view.filter.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

open class ItemType : MultiItemEntity {

    var selected: Boolean = false

    var group: String? = null

    private var itemType: Int = 0

    fun setItemType(itemType: Int) {
        this.itemType = itemType
    }

    override fun getItemType(): Int = itemType
}
