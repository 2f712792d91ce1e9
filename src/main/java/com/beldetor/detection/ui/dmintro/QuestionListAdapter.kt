/*
 * Binds DetectionTemplateQItem rows in a BaseMultiItemQuickAdapter, which chooses each row's
 * layout from the item's getItemType. Question rows only show question_value; answer rows fill
 * three fixed TextViews from answerlist. The adapter keeps the DMIntroActivity to resolve colours
 * and to receive taps, and it never changes local_checked itself, so a tap shows only after the
 * screen updates the data and rebinds the list.
 */
package com.beldetor.detection.ui.dmintro

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beldetor.detection.R
import com.beldetor.detection.data.entity.detection.DetectionTemplateQItem
import com.beldetor.library.util.Utils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The description's question list: a question row (type 1), then rows of up to three answers
 * (type 2); a checked answer is highlighted and a tap goes to the screen's clickChildItem.
 */
class QuestionListAdapter(data: MutableList<DetectionTemplateQItem>, private val activity: DMIntroActivity) :
    BaseMultiItemQuickAdapter<DetectionTemplateQItem, BaseViewHolder>(data) {

    init {
        // These types match the values getItemType returns from each item's local_itemType.
        addItemType(1, R.layout.det_item_dm_intro_question)
        addItemType(2, R.layout.det_item_dm_intro_answer)
    }

    override fun convert(helper: BaseViewHolder, item: DetectionTemplateQItem) {
        if (item.itemType == 1) {
            helper.setText(R.id.tvQuestion, Utils.toString(item.question_value))
            return
        }
        // A null list is treated as empty, so all three views take the empty-slot path.
        val answers = item.answerlist ?: emptyList()
        listOf(R.id.tvAnswer1, R.id.tvAnswer2, R.id.tvAnswer3).forEachIndexed { index, id ->
            val view: TextView = helper.getView(id)
            // getOrNull gives null past the end, so answers after the third are never shown and
            // missing ones take the empty branch.
            val answer = answers.getOrNull(index)
            if (answer == null) {
                // With one or two answers the free slots stay INVISIBLE and keep their space; two
                // answers, for example, leave tvAnswer3 invisible.
                view.visibility = if (answers.size > 2) View.GONE else View.INVISIBLE
                // Rows are recycled, so without clearing, a slot that showed an answer in another
                // row would still fire that answer on a tap.
                view.setOnClickListener(null)
                return@forEachIndexed
            }
            view.visibility = View.VISIBLE
            view.text = Utils.toString(answer.answer_value)
            // Selected state, text colour and background are all reset from local_checked, so a
            // recycled view never keeps the highlight of another row.
            view.isSelected = answer.local_checked
            view.setTextColor(ContextCompat.getColor(activity, if (answer.local_checked) R.color.detection_create_intro_enable else R.color.detection_create_intro_disabled))
            view.setBackgroundResource(if (answer.local_checked) R.drawable.detection_create_intro_enable else R.drawable.detection_create_intro_disabled)
            // Captures this exact answer object, so the screen receives the item held in the
            // adapter's data.
            view.setOnClickListener { activity.clickChildItem(answer) }
        }
    }
}
