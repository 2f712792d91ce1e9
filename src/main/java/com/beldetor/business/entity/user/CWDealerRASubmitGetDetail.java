package com.beldetor.business.entity.user;

/**
 * Holds a name, an ID number, a result string, an explanation string and an int flag named
 * isExistCerti; every accessor reads or writes only its own field.
 */
public class CWDealerRASubmitGetDetail {
    private String name;
    private String idNum;
    private String result;
    private int isExistCerti;
    private String explain;

    public CWDealerRASubmitGetDetail() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNum() {
        return idNum;
    }

    public void setIdNum(String idNum) {
        this.idNum = idNum;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the raw int, not a boolean, so callers compare it to a number themselves. It is 0
     * until setIsExistCerti runs.
     */
    public int isExistCerti() {
        return isExistCerti;
    }

    public void setIsExistCerti(int isExistCerti) {
        this.isExistCerti = isExistCerti;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }
}
