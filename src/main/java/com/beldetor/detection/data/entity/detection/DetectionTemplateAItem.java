/*
 * Bean for one question's selected answers when the description is saved: the question's id and
 * code plus a list of DetectionTemplateAChildItem entries. SaveDetectionRemarkRequest carries a
 * list of these as answerlist, which DMIntroVM sends only when the save-answer block is shown.
 */
package com.beldetor.detection.data.entity.detection;

import java.util.List;

public class DetectionTemplateAItem {

    /**
     * Kept as given, with no copy and no null check, so it may be null or empty.
     */
    private List<DetectionTemplateAChildItem> answer_list;
    private String question_id;
    private String question_code;

    public DetectionTemplateAItem() {
    }

    public List<DetectionTemplateAChildItem> getAnswer_list() {
        return answer_list;
    }

    public void setAnswer_list(List<DetectionTemplateAChildItem> answer_list) {
        this.answer_list = answer_list;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_code() {
        return question_code;
    }

    public void setQuestion_code(String question_code) {
        this.question_code = question_code;
    }
}
