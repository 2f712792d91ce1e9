/*
 * Pairs an int id with a name; the id reads 0 and the name reads null until the setters run.
 */
package com.beldetor.business.entity.auction;

public class CWKeyValue {
    private int id;
    private String name;

    public CWKeyValue() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
