/*
 * Shows the chosen filter criteria as removable tags in a RecyclerView. The tags come from one
 * mixed List<Object> that can hold session dates, cities, car brands and series, plate regions,
 * institutions and generic filter entries. onBindViewHolder picks each tag's text by checking the
 * entry's runtime type. The delete icon reports the bound position to the listener given to
 * setOnItemDeClickListener. The clear and get methods work on the same list the caller passed in,
 * so removals made here change the caller's list. The view shows those removals only after a
 * RecyclerView notify call, which these methods never make.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.entity.auction.CWASGetfilterDateListComplete;
import com.beldetor.business.entity.auction.CWASGhInstitution;
import com.beldetor.business.entity.auction.CWCityALLByAuctionPlace;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CWCommonFilter;
import com.beldetor.business.entity.common.CWCommonFilterSelected;
import com.beldetor.business.util.selector.SelectHelper;
import com.beldetor.library.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CWFilterSelectedAdapter extends RecyclerView.Adapter<CWFilterSelectedAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater = null;
    /**
     * The list is held by reference, not copied, and mixes unrelated types, so every method tests
     * instanceof before casting an entry.
     */
    private List<Object> mDatas = null;

    public CWFilterSelectedAdapter(Context context, List<Object> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.mDatas = datas;
    }

    public List<Object> getData() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.cw_item_as_selected_filter, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Tests the entry types in a fixed order, and the first matching branch sets the text. An
     * entry of a type not listed here leaves the text that the recycled holder showed last.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.position = position;
        if (mDatas.get(position) instanceof CWASGetfilterDateListComplete) {
            CWASGetfilterDateListComplete item = (CWASGetfilterDateListComplete) mDatas.get(position);
            holder.tvTag.setText(Utils.toString(item.getSessionDate()));
        } else if (mDatas.get(position) instanceof CWCityALLByAuctionPlace) {
            CWCityALLByAuctionPlace item = (CWCityALLByAuctionPlace) mDatas.get(position);
            holder.tvTag.setText(Utils.toString(item.getName()));
        } else if (mDatas.get(position) instanceof CWCarSeriesChoice) {
            CWCarSeriesChoice item = (CWCarSeriesChoice) mDatas.get(position);
            // If the series name contains "不限", only the brand name is shown. For example, brand
            // "X" with series "不限" shows "X", and brand "X" with series "Y" shows "XY", joined
            // with no separator.
            if (Utils.toString(item.getName()).contains("不限")) {
                holder.tvTag.setText(Utils.toString(item.getBranName()));
            } else {
                holder.tvTag.setText(Utils.toString(item.getBranName()) + Utils.toString(item.getName()));
            }
        } else if (mDatas.get(position) instanceof CWCarBrandChoice) {
            CWCarBrandChoice item = (CWCarBrandChoice) mDatas.get(position);
            if (Utils.toString(item.getName()).contains("不限")) {
                holder.tvTag.setText(Utils.toString(item.getGroupName()));
            } else {
                holder.tvTag.setText(Utils.toString(item.getGroupName()) + Utils.toString(item.getName()));
            }
        } else if (mDatas.get(position) instanceof CWCommonFilter) {
            CWCommonFilter item = (CWCommonFilter) mDatas.get(position);
            // View types 11, 6, 1 and 10, and calendar selectors, show the title unchanged. Every
            // other generic filter is formatted below as a "low-high" range.
            if (item.getViewType() == 11
                    || item.getViewType() == 6
                    || item.getViewType() == 1
                    || item.getViewType() == 10) {
                holder.tvTag.setText(Utils.toString(item.getTitle()));
            } else if (item.getSelectorType() == SelectHelper.SelectorType.CALENDAR) {
                holder.tvTag.setText(Utils.toString(item.getTitle()));
            } else if (item.getViewType() == 7) {
                // For example, value1 "3-10000" with unit "万" gives "3万-不限", because an upper
                // bound of 10000 shows as open-ended. "3-5" gives "3-5万". A value that does not
                // split into exactly two parts shows an empty tag.
                String[] re = item.getValue1().split("-");
                if (re.length == 2) {
                    if (Utils.toNumeric(re[1]) == 10000) {
                        holder.tvTag.setText(re[0] + item.getUnit() + "-" + "不限");
                    } else {
                        holder.tvTag.setText(re[0] + "-" + re[1] + item.getUnit());
                    }
                } else {
                    holder.tvTag.setText("");
                }
            } else {
                // Same range formatting as the view type 7 branch, but the upper bound is compared
                // as text with Utils.toString(10000) instead of being converted with
                // Utils.toNumeric.
                String[] re = item.getValue1().split("-");
                if (re.length == 2) {
                    if (Utils.toString(re[1]).equals(Utils.toString(10000))) {
                        holder.tvTag.setText(re[0] + item.getUnit() + "-" + "不限");
                    } else {
                        holder.tvTag.setText(re[0] + "-" + re[1] + item.getUnit());
                    }
                } else {
                    holder.tvTag.setText("");
                }
            }
        } else if (mDatas.get(position) instanceof CWCommonFilterSelected) {
            CWCommonFilterSelected item = (CWCommonFilterSelected) mDatas.get(position);
            holder.tvTag.setText(item.getTitle());
        } else if (mDatas.get(position) instanceof CWCarSeriesChoice) {
            CWCarSeriesChoice item = (CWCarSeriesChoice) mDatas.get(position);
            holder.tvTag.setText(item.getGroupName() + item.getName());
        } else if (mDatas.get(position) instanceof CWCarPlateAddressChild) {
            CWCarPlateAddressChild item = (CWCarPlateAddressChild) mDatas.get(position);
            holder.tvTag.setText(item.getProvinceShort() + item.getCityName());
        } else if (mDatas.get(position) instanceof CWASGhInstitution) {
            CWASGhInstitution item = (CWASGhInstitution) mDatas.get(position);
            holder.tvTag.setText(item.getInstitutionName());
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemDeClickListener != null) {
            // The handler keeps the position from bind time. After the list changes, the row must
            // be bound again before the index it reports matches the entry.
            holder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemDeClickListener.onDelClick(v, position);
                }
            });
        }

    }

    /**
     * Removes the entries that belong to the selector. These are generic filters with a matching
     * selector type, every brand and series entry for CAR_BRAND, and every city entry for CITY.
     * The loop runs backwards so that each removal by index does not shift entries that are still
     * to be checked.
     */
    public void clearItems(SelectHelper.SelectorType selectorType) {
        for (int i = getItemCount() - 1; i >= 0; i--) {
            if (getData().get(i) instanceof CWCommonFilter) {
                if (((CWCommonFilter) getData().get(i)).getSelectorType() == selectorType) {
                    getData().remove(i);
                }
            } else if (selectorType == SelectHelper.SelectorType.CAR_BRAND
                    && (getData().get(i) instanceof CWCarBrandChoice
                    || getData().get(i) instanceof CWCarSeriesChoice)) {
                getData().remove(i);
            } else if (selectorType == SelectHelper.SelectorType.CITY
                    && getData().get(i) instanceof CWCityALLByAuctionPlace) {
                getData().remove(i);
            }
        }
    }

    /**
     * Removes every city entry in place through the iterator, so no index shifts. Nothing happens
     * unless Utils.listIsValid accepts the list.
     */
    public void clearAllCity() {
        if (Utils.listIsValid(getData())) {
            Iterator<Object> iterator = getData().iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof CWCityALLByAuctionPlace) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Same in-place iterator removal as clearAllCity, applied to session date entries.
     */
    public void clearAllTimes() {
        if (Utils.listIsValid(getData())) {
            Iterator<Object> iterator = getData().iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof CWASGetfilterDateListComplete) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Same in-place iterator removal as clearAllCity, applied to institution entries.
     */
    public void clearAllAreas() {
        if (Utils.listIsValid(getData())) {
            Iterator<Object> iterator = getData().iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof CWASGhInstitution) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Collects, in list order, the generic filter entries whose selector type equals the argument.
     * The result is a new list, so editing it leaves the adapter's data unchanged.
     */
    public List<CWCommonFilter> getItems(SelectHelper.SelectorType selectorType) {
        List<CWCommonFilter> items = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (getData().get(i) instanceof CWCommonFilter) {
                CWCommonFilter item = (CWCommonFilter) getData().get(i);
                if (item.getSelectorType() == selectorType) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * For CAR_BRAND, returns the brand and series entries in list order, each cast to
     * CWCarSeriesChoice. For any other selector type the loop adds nothing and the list comes back
     * empty.
     */
    public List<CWCarSeriesChoice> getBrandItems(SelectHelper.SelectorType selectorType) {
        List<CWCarSeriesChoice> items = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (selectorType == SelectHelper.SelectorType.CAR_BRAND
                    && (getData().get(i) instanceof CWCarBrandChoice
                    || getData().get(i) instanceof CWCarSeriesChoice)) {
                items.add((CWCarSeriesChoice) getData().get(i));
            }
        }
        return items;
    }
    /**
     * Copies the city entries, in list order, into a new list without touching the adapter's data.
     */
    public List<CWCityALLByAuctionPlace> getCityItems() {
        List<CWCityALLByAuctionPlace> items = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (getData().get(i) instanceof CWCityALLByAuctionPlace) {
                items.add((CWCityALLByAuctionPlace) getData().get(i));
            }
        }
        return items;
    }


    /**
     * Copies the institution entries, in list order, into a new list.
     */
    public List<CWASGhInstitution> getAreaItems() {
        List<CWASGhInstitution> items = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (getData().get(i) instanceof CWASGhInstitution) {
                items.add((CWASGhInstitution) getData().get(i));
            }
        }
        return items;
    }
    /**
     * Copies the session date entries, in list order, into a new list.
     */
    public List<CWASGetfilterDateListComplete> getTimesItems() {
        List<CWASGetfilterDateListComplete> items = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            if (getData().get(i) instanceof CWASGetfilterDateListComplete) {
                items.add((CWASGetfilterDateListComplete) getData().get(i));
            }
        }
        return items;
    }

    /**
     * Holds the tag container, text and delete icon from cw_item_as_selected_filter. position is
     * rewritten on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlTag;
        public TextView tvTag;
        public ImageView ivDel;
        public int position;

        public ViewHolder(View view) {
            super(view);
            this.position = position;
            rlTag = (RelativeLayout) view.findViewById(R.id.rlTag);
            tvTag = (TextView) view.findViewById(R.id.tvTag);
            ivDel = (ImageView) view.findViewById(R.id.ivDel);
        }
    }

    /**
     * Called when a tag's delete icon is tapped. position is the adapter index captured when that
     * row was last bound.
     */
    public interface OnItemDeClickListener {
        void onDelClick(View view, int position);
    }

    private OnItemDeClickListener mOnItemDeClickListener;

    public void setOnItemDeClickListener(OnItemDeClickListener onItemDeClickListener2) {
        this.mOnItemDeClickListener = onItemDeClickListener2;
    }

}
