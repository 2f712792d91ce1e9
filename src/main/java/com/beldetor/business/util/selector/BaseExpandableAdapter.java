package com.beldetor.business.util.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.beldetor.business.entity.common.Citys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Expandable list adapter whose groups are the items in data. Group rows and child rows both
 * inflate the same viewResourceId layout. Child rows are filled through the overload that also
 * receives the child's position and childList.
 */
public abstract class BaseExpandableAdapter<T> extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private List<T> data;
	private Map<String, List<Citys>> childList;
	private int viewResourceId;

	/**
	 *
	 * @param context
	 *            current context
	 * @param viewId
	 *            view's id which used to inflate
	 */
	public BaseExpandableAdapter(Context context, int viewId) {
		// Starts with an empty list, so add, clear and remove work at once. A null childList means
		// no group has children.
		this(context, viewId, new ArrayList(), null);
	}

	public BaseExpandableAdapter(Context context, int viewId, List<T> data) {
		this(context, viewId, data, null);
	}
	public BaseExpandableAdapter(Context context, int viewId, List<T> data,Map<String, List<Citys>> childList) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.viewResourceId = viewId;
		this.data = data;
		this.childList = childList;
	}

	public List<T> getData() {
		return data;
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildrenCount(int i) {
		// Every group reports the same count, the number of entries in the map, whatever the group
		// index. A null map gives 0.
		if (this.childList == null) {
			return 0;
		} else
			return this.childList.size();
	}

	@Override
	public Object getGroup(int i) {
		return data.get(i);
	}

	@Override
	public Object getChild(int i, int j) {
		return null;
	}

	@Override
	public long getGroupId(int i) {
		return 0;
	}

	@Override
	public long getChildId(int i, int j) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View newView;
		// Reuses the recycled row when the list passes one, so fillInView must reset every field
		// it sets.
		if (convertView == null) {
			newView = mInflater.inflate(viewResourceId, parent, false);
		} else {
			newView = convertView;
		}
		T currentItem = getItem(groupPosition);
		fillInView(groupPosition, newView, currentItem);
		return newView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View newView;
		if (convertView == null) {
			newView = mInflater.inflate(viewResourceId, parent, false);
		} else {
			newView = convertView;
		}
		// A child row gets the item of its group and its own childPosition.
		T currentItem = getItem(groupPosition);
		fillInView(groupPosition, childPosition, newView, currentItem,childList);
		return newView;
	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}
	/**
	 * Add rows into the adapter
	 *
	 * @param rowsList
	 *            rows list, same type with adapter
	 */
	public void addRows(Collection<T> rowsList) {
		// No change notification is sent here, so the caller must call notifyDataSetChanged
		// afterwards.
		data.addAll(rowsList);
	}

	/**
	 * Replace the row at the given position when the position is in range.
	 *
	 * @param position
	 * @param row
	 */
	public void notifySingleDataChanged(Integer position, T row) {
		// Null arguments or a position outside 0..size-1 are ignored without error. No
		// notification is sent.
		if (row != null && data != null && position != null && position >= 0 && data.size() > position) {
			data.set(position, row);
		}
	}

	public void clear() {
		data.clear();
	}

	/**
	 * Removes the first element equal to item. Does nothing when it is absent.
	 */
	public void remove(T item) {
		data.remove(item);
	}

	public void remove(int position) {
		data.remove(position);
	}


	/**
	 * @return the children map of the adapter
	 */
	public Map<String, List<Citys>> getChildList() {
		return childList;
	}

	public void setChildList(Map<String, List<Citys>> childList) {
		this.childList = childList;
	}

	/**
	 * Fill data into inflated view from layout(viewId)
	 */
	protected abstract void fillInView(int position, View view, T viewRow);
	protected abstract void fillInView(int position, int childPosition, View view, T viewRow,Map<String, List<Citys>> childList);
}
