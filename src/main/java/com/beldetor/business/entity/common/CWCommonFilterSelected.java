/*
 * Holds one chosen filter entry as a serializable bean: a display title, the SelectorType it came
 * from, a string value and an optional CWCarBrandSeriesModel object. It has no logic, so callers
 * fill the fields through setters and read them back.
 */
package com.beldetor.business.entity.common;

import com.beldetor.business.util.selector.SelectHelper.SelectorType;

import java.io.Serializable;

public class CWCommonFilterSelected implements Serializable {
    private String title;
    private SelectorType selectorType;
    private String value1;
    /**
     * Object form of the selection, kept beside value1; nothing here keeps the two in step, so
     * setting one leaves the other unchanged.
     */
    private CWCarBrandSeriesModel velue1Obj;

    public CWCommonFilterSelected() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public SelectorType getSelectorType() {
        return selectorType;
    }

    public void setSelectorType(SelectorType selectorType) {
        this.selectorType = selectorType;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public CWCarBrandSeriesModel getVelue1Obj() {
        return velue1Obj;
    }

    public void setVelue1Obj(CWCarBrandSeriesModel velue1Obj) {
        this.velue1Obj = velue1Obj;
    }
}
