/*
 * Shows a car's photos in a two-column grid with two tabs: car images (type 1) and inspection
 * images (type 2). initData reads both URL lists, the URL prefix and the starting tab from the
 * intent. bindView builds the adapter and calls showImages, and both tab clicks call showImages as
 * well to swap the grid data and the tab colours. Relative paths get the imageSiteUrl prefix
 * before loading.
 */
package com.beldetor.business.activity.helpsell;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.library.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮卖车辆图片: 车辆图片(type 1)与检测图片(type 2)两个标签
 * <p/>
 * extras: YgcDarDetailCarImg、YgcDarDetailJianCeImg (图片地址列表), imageSiteUrl (相对地址的前缀), type (初始标签)
 */
public class CWHelpSellCarPhoneActivity extends CWCommonBaseActivity implements View.OnClickListener {

    private List<String> carImg;
    private List<String> jianCeImg;
    private String imageSiteUrl;
    private int type;

    private TextView tvCarImg;
    private TextView tvJianCeImg;
    private RecyclerView recyclerView;
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_help_sell_car_phone;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        // Either list may be missing from the intent and stay null; showImages treats null as an
        // empty grid.
        carImg = (List<String>) getIntent().getSerializableExtra("YgcDarDetailCarImg");
        jianCeImg = (List<String>) getIntent().getSerializableExtra("YgcDarDetailJianCeImg");
        imageSiteUrl = Utils.toString(getIntent().getStringExtra("imageSiteUrl"));
        // Any value other than 2 selects car images, so both the default 1 and unknown values open
        // the first tab.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void bindView() {
        new CWActivityHeaderHelper(this).initHeader("车辆图片", true);

        tvCarImg = findViewById(R.id.tvCarImg);
        tvJianCeImg = findViewById(R.id.tvJianCeImg);
        recyclerView = findViewById(R.id.recyclerView);

        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.cw_item_help_sell_car_phone, new ArrayList<String>()) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                SimpleDraweeView sdvPic = helper.getView(R.id.sdvPic);
                // Each cell loads the full address built by getImageUrl, so stored relative paths
                // still resolve.
                sdvPic.setImageURI(Utils.getValidImagePath(context, getImageUrl(item), 2));
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        tvCarImg.setOnClickListener(this);
        tvJianCeImg.setOnClickListener(this);
        showImages(type);
    }

    /**
     * 相对地址拼上imageSiteUrl
     */
    private String getImageUrl(String path) {
        String url = Utils.toString(path);
        // Only a non-empty value not starting with "http" gets the prefix. With prefix P,
        // "a/1.jpg" becomes "Pa/1.jpg", while "https…" values stay unchanged because they also
        // start with "http"; an empty value stays empty.
        if (Utils.stringIsValid(url) && !url.startsWith("http")) {
            url = imageSiteUrl + url;
        }
        return url;
    }

    private void showImages(int type) {
        this.type = type;
        List<String> images = type == 2 ? jianCeImg : carImg;
        // Passes the adapter a fresh copy instead of the intent's list; a null list becomes an
        // empty grid.
        adapter.setNewData(images != null ? new ArrayList<>(images) : new ArrayList<String>());
        // The selected tab is coloured c_ff7b04 and the other c_999999, and this.type records
        // which tab is selected.
        tvCarImg.setTextColor(ContextCompat.getColor(this, type == 2 ? R.color.c_999999 : R.color.c_ff7b04));
        tvJianCeImg.setTextColor(ContextCompat.getColor(this, type == 2 ? R.color.c_ff7b04 : R.color.c_999999));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCarImg) {
            showImages(1);
        } else if (v.getId() == R.id.tvJianCeImg) {
            showImages(2);
        }
    }
}
