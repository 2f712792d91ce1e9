/*
 * Drives a province-and-city checklist: row 0 is the "all" entry, and each later row is a province
 * with its cities drawn as child text views. A click flips check flags on the ProvinceCity and
 * City items, then updateChecks derives every province flag and the row-0 flag from the city
 * flags, and the whole list is redrawn. A click on row 0 resets everything through clearCities
 * instead. The check state lives in the data items, so the list must keep the "all" entry at index
 * 0.
 */
package com.beldetor.business.adapter.auction;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.City;
import com.beldetor.business.entity.common.ProvinceCity;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.recyclerview.CommonViewHolder;
import com.beldetor.library.view.xrefreshview.recyclerview.RecyclerViewCommonAdapter;

import java.util.List;

/**
 * 拍卖城市筛选：第0行为"全国"，其后每行一个省份及其城市。
 * 勾选"全国"清空所有城市；省份全部城市勾选时省份为勾选；无城市勾选时"全国"为勾选。
 */
public class CWProvinceCityAdapter extends RecyclerViewCommonAdapter<ProvinceCity> {

    public CWProvinceCityAdapter(Context context, List<ProvinceCity> datas) {
        super(context, R.layout.cw_item_province_city, datas);
    }

    /**
     * Appends without notifying; the caller refreshes the list.
     */
    public void addData(ProvinceCity provinceCity) {
        getDatas().add(provinceCity);
    }

    /**
     * A null list is ignored, and no refresh is started.
     */
    public void addAllData(List<ProvinceCity> list) {
        if (list != null) getDatas().addAll(list);
    }

    @Override
    public void convert(CommonViewHolder holder, final ProvinceCity item, final int position) {
        String name = Utils.toString(item.getProvinceName());
        // Only row 0 shows a count, and only when it is above zero, e.g. a count of 35 renders as
        // "name(35)".
        if (position == 0 && item.getCount() > 0) name += "(" + item.getCount() + ")";
        holder.setText(R.id.tvProvince, name);
        holder.setTextColor(R.id.tvProvince, color(item.isCheck()));
        holder.getView(R.id.tvProvince).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 ignores its own state: a click on it always clears every city and checks
                // row 0.
                if (position == 0) {
                    clearCities();
                } else {
                    // Every city gets the opposite of the province flag, so a partly checked
                    // province, which is unchecked, becomes fully checked; updateChecks then
                    // recomputes the derived flags.
                    boolean check = !item.isCheck();
                    if (item.getCityList() != null) {
                        for (City city : item.getCityList()) city.setCheck(check);
                    }
                    updateChecks();
                }
                notifyDataSetChanged();
            }
        });

        LinearLayout llCities = holder.getView(R.id.llCities);
        // Child views are rebuilt on every bind because the holder may still show another
        // province's cities.
        llCities.removeAllViews();
        // A province without a city list shows no children, and the early return skips the loop.
        if (item.getCityList() == null) return;
        for (final City city : item.getCityList()) {
            TextView tvCity = new TextView(getContext());
            // These padding values are in pixels.
            tvCity.setPadding(30, 12, 0, 12);
            tvCity.setText(Utils.toString(city.getCityName()));
            tvCity.setTextColor(color(city.isCheck()));
            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click toggles only this city; its province and row 0 follow through
                    // updateChecks.
                    city.setCheck(!city.isCheck());
                    updateChecks();
                    notifyDataSetChanged();
                }
            });
            llCities.addView(tvCity);
        }
    }

    private int color(boolean check) {
        // Unchecked text uses a fixed opaque ARGB color instead of a resource.
        return check ? ContextCompat.getColor(getContext(), R.color.colorPrimary) : 0xFF333333;
    }

    private void clearCities() {
        for (int i = 0; i < getDatas().size(); i++) {
            ProvinceCity province = getDatas().get(i);
            // Only row 0 ends up checked; city flags on every row are cleared, including any on
            // row 0.
            province.setCheck(i == 0);
            if (province.getCityList() == null) continue;
            for (City city : province.getCityList()) city.setCheck(false);
        }
    }

    /**
     * 省份：其城市全部勾选；全国：没有城市勾选
     */
    private void updateChecks() {
        // Starts true and becomes false at the first checked city in any province.
        boolean none = true;
        // Starts at 1, so row 0 is neither scanned for cities nor given a province flag.
        for (int i = 1; i < getDatas().size(); i++) {
            ProvinceCity province = getDatas().get(i);
            // all starts from listIsValid, so a province whose list fails that test stays
            // unchecked; one unchecked city turns it false, e.g. cities [checked, unchecked] leave
            // the province unchecked.
            boolean all = Utils.listIsValid(province.getCityList());
            if (province.getCityList() != null) {
                for (City city : province.getCityList()) {
                    if (city.isCheck()) none = false;
                    else all = false;
                }
            }
            province.setCheck(all);
        }
        // When no city is checked anywhere, row 0 becomes checked again, e.g. after the last
        // checked city is unchecked.
        if (!getDatas().isEmpty()) getDatas().get(0).setCheck(none);
    }
}
