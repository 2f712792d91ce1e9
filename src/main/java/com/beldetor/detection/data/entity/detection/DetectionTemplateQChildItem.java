/*
 * Bean for one answer option of a template question, with server fields in snake_case and two
 * local_ fields that hold screen state. QuestionListAdapter reads local_checked to pick the
 * option's selected state, text colour and background, and on a tap hands the whole option to
 * DMIntroActivity.clickChildItem. The adapter itself never changes local_checked.
 */
package com.beldetor.detection.data.entity.detection;

public class DetectionTemplateQChildItem {

    private String id;
    private String question_id;
    private String answer_value;
    private String answer_code;
    private String relation_question_id;
    private String answer_group;
    private int local_answer_type;
    /**
     * Defaults to false, so a freshly loaded option renders unselected until the screen sets it
     * and the list is rebound.
     */
    private boolean local_checked;

    public DetectionTemplateQChildItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer_value() {
        return answer_value;
    }

    public void setAnswer_value(String answer_value) {
        this.answer_value = answer_value;
    }

    public String getAnswer_code() {
        return answer_code;
    }

    public void setAnswer_code(String answer_code) {
        this.answer_code = answer_code;
    }

    public String getRelation_question_id() {
        return relation_question_id;
    }

    public void setRelation_question_id(String relation_question_id) {
        this.relation_question_id = relation_question_id;
    }

    public String getAnswer_group() {
        return answer_group;
    }

    public void setAnswer_group(String answer_group) {
        this.answer_group = answer_group;
    }

    public int getLocal_answer_type() {
        return local_answer_type;
    }

    public void setLocal_answer_type(int local_answer_type) {
        this.local_answer_type = local_answer_type;
    }

    public boolean getLocal_checked() {
        return local_checked;
    }

    public void setLocal_checked(boolean local_checked) {
        this.local_checked = local_checked;
    }
}
