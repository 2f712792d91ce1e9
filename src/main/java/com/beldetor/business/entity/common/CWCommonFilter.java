/*
 * Describes one entry of a filter screen. It holds display texts, a default value and unit, the
 * selected state with the picked object, the selector type, icons for the plain and selected
 * states, an edit flag, a view type, a sort order and three margins. All of it is plain mutable
 * state with no logic, so callers must keep the selected flag and the chosen object in step.
 */
package com.beldetor.business.entity.common;

import com.beldetor.business.util.selector.SelectHelper;

import java.io.Serializable;

/**
 * 通用筛选实体类  相当与数据类型进一步封装
 *
 */
public class CWCommonFilter implements Serializable {
	
	private String title;//标题
	private String titleIntro;
	private String title2;
	private String value1;//默认值 
	private String unit;//单位
	private boolean selected;//是否被点击
	/**
	 * drawableId and selDrawableId hold int ids for the plain and selected icon, and read 0 when
	 * unset.
	 */
	private int drawableId;
	private int selDrawableId;
	/**
	 * Typed as Object, so callers cast it back. When the filter is serialized, the object held
	 * here must itself be serializable, or ObjectOutputStream throws NotSerializableException.
	 */
	private Object selectedValue1Obj;//选中的实体对象
	private boolean canEdited;
	/**
	 * Set by two of the three constructors; the no-arg constructor leaves it 0.
	 */
	private int viewType;
	private int sortId; //主要用于表格排序id
	private SelectHelper.SelectorType selectorType;//选择对象类型
	/**
	 * The margins are raw ints; the class applies no unit or conversion to them.
	 */
	private int marginLeft;
	private int marginRight;
	private int marginTop;
	
	/**
	 * Leaves every field at its default: strings and objects null, flags false, numbers 0.
	 */
	public CWCommonFilter(){
		
	}
	
	public CWCommonFilter(int viewtype){
		this.viewType = viewtype;
	}
	
	
	/**
	 * Sets only the title, view type, selector type, selected flag and chosen object. value1,
	 * unit, the other texts, icons, sortId and margins stay at their defaults.
	 */
	public CWCommonFilter(String title, int viewType, SelectHelper.SelectorType selectorType, boolean selected,
                          Object selectedValue1Obj){
		this.title = title;
		this.viewType = viewType;
		this.selectorType = selectorType;
		this.selected = selected;
		this.selectedValue1Obj = selectedValue1Obj;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public int getSelDrawableId() {
		return selDrawableId;
	}

	public void setSelDrawableId(int selDrawableId) {
		this.selDrawableId = selDrawableId;
	}

	public String getTitleIntro() {
		return titleIntro;
	}

	public void setTitleIntro(String titleIntro) {
		this.titleIntro = titleIntro;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Object getSelectedValue1Obj() {
		return selectedValue1Obj;
	}

	public void setSelectedValue1Obj(Object selectedValue1Obj) {
		this.selectedValue1Obj = selectedValue1Obj;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public boolean isCanEdited() {
		return canEdited;
	}

	public void setCanEdited(boolean canEdited) {
		this.canEdited = canEdited;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue1() {
		return value1;
	}

	public void setValue1(String value1) {
		this.value1 = value1;
	}

	public int getViewType() {
		return viewType;
	}
	
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	
	public int getSortId() {
		return sortId;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}

	public SelectHelper.SelectorType getSelectorType() {
		return selectorType;
	}

	public void setSelectorType(SelectHelper.SelectorType selectorType) {
		this.selectorType = selectorType;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}


}
