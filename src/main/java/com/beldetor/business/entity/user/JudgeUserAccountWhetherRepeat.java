/*
 * Holds an integer repeat flag together with a list of Institution entries.
 */
package com.beldetor.business.entity.user;

import java.util.List;

public class JudgeUserAccountWhetherRepeat {
    /**
     * An int rather than a boolean, so whatever number is set is kept as it is.
     */
    private int whetherRepeat;
    /**
     * May be null or empty when no institutions are attached.
     */
    private List<Institution> institutionList;

    public JudgeUserAccountWhetherRepeat() {
    }

    public int getWhetherRepeat() {
        return whetherRepeat;
    }

    public void setWhetherRepeat(int whetherRepeat) {
        this.whetherRepeat = whetherRepeat;
    }

    public List<Institution> getInstitutionList() {
        return institutionList;
    }

    public void setInstitutionList(List<Institution> institutionList) {
        this.institutionList = institutionList;
    }
}
