package com.beldetor.business.entity.common;

public class AiSearchRedDemo {
    private String result;

    public AiSearchRedDemo() {
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
