/*
 * Holds a title and a list of message strings, with the list stored by reference; getMsgList
 * returns null until a list is set.
 */
package com.beldetor.business.entity.common;

import java.util.List;

public class AiSearchRedDemo {
    private String title;
    private List<String> msgList;

    public AiSearchRedDemo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<String> msgList) {
        this.msgList = msgList;
    }
}
