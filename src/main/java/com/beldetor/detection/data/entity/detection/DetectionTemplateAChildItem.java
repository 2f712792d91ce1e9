/*
 * Bean for one chosen answer, an id and code string pair with plain accessors; lists of it sit
 * inside DetectionTemplateAItem.
 */
package com.beldetor.detection.data.entity.detection;

public class DetectionTemplateAChildItem {
    private String answer_id;
    private String answer_code;

    public DetectionTemplateAChildItem() {
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getAnswer_code() {
        return answer_code;
    }

    public void setAnswer_code(String answer_code) {
        this.answer_code = answer_code;
    }
}
