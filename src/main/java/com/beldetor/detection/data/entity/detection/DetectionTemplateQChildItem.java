package com.beldetor.detection.data.entity.detection;

public class DetectionTemplateQChildItem {
    private String question_id;
    private String local_answer_type;
    private String local_checked;
    private String relation_question_id;
    private String answer_group;

    public DetectionTemplateQChildItem() {
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getLocal_answer_type() {
        return local_answer_type;
    }

    public void setLocal_answer_type(String local_answer_type) {
        this.local_answer_type = local_answer_type;
    }

    public String getLocal_checked() {
        return local_checked;
    }

    public void setLocal_checked(String local_checked) {
        this.local_checked = local_checked;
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
}
