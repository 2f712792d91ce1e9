/*
 * Bean for one row of the description's question list, with snake_case server fields plus local_
 * fields for screen state. It implements MultiItemEntity, so BaseMultiItemQuickAdapter picks each
 * row's layout from getItemType. QuestionListAdapter binds type 1 as a question row showing
 * question_value and type 2 as a row of up to three answers taken from answerlist. DetectionRemark
 * delivers these items in its questionList.
 */
package com.beldetor.detection.data.entity.detection;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DetectionTemplateQItem implements MultiItemEntity {

    /**
     * For an answer row only the first three entries are shown; a null list is treated as empty.
     */
    private List<DetectionTemplateQChildItem> answerlist;
    private String id;
    private String question_code;
    private String question_value;
    private int question_type;
    private int answer_type;
    private int is_relation_show;
    private boolean local_show;
    private int local_itemType;

    public DetectionTemplateQItem() {
    }

    @Override
    public int getItemType() {
        // Returns local_itemType, not question_type or answer_type; QuestionListAdapter registers
        // only 1 and 2, and the field is 0 until set.
        return local_itemType;
    }

    public List<DetectionTemplateQChildItem> getAnswerlist() {
        return answerlist;
    }

    public void setAnswerlist(List<DetectionTemplateQChildItem> answerlist) {
        this.answerlist = answerlist;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion_code() {
        return question_code;
    }

    public void setQuestion_code(String question_code) {
        this.question_code = question_code;
    }

    public String getQuestion_value() {
        return question_value;
    }

    public void setQuestion_value(String question_value) {
        this.question_value = question_value;
    }

    public int getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(int question_type) {
        this.question_type = question_type;
    }

    public int getAnswer_type() {
        return answer_type;
    }

    public void setAnswer_type(int answer_type) {
        this.answer_type = answer_type;
    }

    public int getIs_relation_show() {
        return is_relation_show;
    }

    public void setIs_relation_show(int is_relation_show) {
        this.is_relation_show = is_relation_show;
    }

    public boolean getLocal_show() {
        return local_show;
    }

    public void setLocal_show(boolean local_show) {
        this.local_show = local_show;
    }

    public int getLocal_itemType() {
        return local_itemType;
    }

    public void setLocal_itemType(int local_itemType) {
        this.local_itemType = local_itemType;
    }
}
