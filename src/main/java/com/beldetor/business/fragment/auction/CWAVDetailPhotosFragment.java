/*
 * Builds a two-column photo grid for one tab of an auction detail screen from image lists passed
 * in the fragment arguments. onCreateView reads the arguments and picks lists by the numeric type.
 * It tags each photo as item type 2 and, for type 2, puts a type-1 header row before each
 * non-empty damage group. initLayout then wraps the finished adapterDataSource in the adapter and
 * grid, where header rows span both columns, so the filling step has to run first. Tapping a photo
 * rebuilds every image URL from the adapter's items and opens PhotoBrowserActivity at the tapped
 * position.
 */
package com.beldetor.business.fragment.auction;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWAVDetailPhotosAdapter;
import com.beldetor.business.entity.auction.CWASDetailCarKeyValue;
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.DynamicBox;

import java.util.ArrayList;
import java.util.List;

/**
 * 车拍 拍卖详情 图片
 */
public class CWAVDetailPhotosFragment extends Fragment {
    private LinearLayout llContent;
    private RecyclerView recyclerView;
    private DynamicBox box;
    /**
     * Selects what is listed: 1 vehicle photos, 2 inspection photos grouped by damage kind, 3
     * certificate photos; it stays 0 when the argument is missing, which leaves the grid empty.
     */
    private int type;
    private String imageSiteUrl;
    private List<CWASDetailCarKeyValue> carImgs;
    private List<CWASDetailCarKeyValue> carWGImgs;
    private List<CWASDetailCarKeyValue> carNSImgs;
    private List<CWASDetailCarKeyValue> carGJImgs;
    private List<CWASDetailCarKeyValue> carQTImgs;
    private List<CWASDetailCarKeyValue> certificateImgs;

    private CWAVDetailPhotosAdapter adapter;

    /**
     * Rows given to the adapter; item type 1 marks a full-width header row and 2 a photo cell.
     */
    private List<CWASDetailCarKeyValue> adapterDataSource = new ArrayList<>();


    public CWAVDetailPhotosFragment() {
    }

    /**
     * Only imageSiteUrl is stored here; type and the image lists must also be present in the
     * arguments, otherwise type stays 0 and no rows are built.
     */
    public static CWAVDetailPhotosFragment newInstance(String imageSiteUrl) {
        CWAVDetailPhotosFragment fragment = new CWAVDetailPhotosFragment();
        Bundle args = new Bundle();
        args.putString("imageSiteUrl", imageSiteUrl);
        fragment.setArguments(args);
        return fragment;
    }


    private boolean hasGetParams = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.cw_fragment_av_detail_photos, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("type")) {
                type = arguments.getInt("type");
            }
            if (arguments.containsKey("imageSiteUrl")) {
                imageSiteUrl = arguments.getString("imageSiteUrl");
            }
            if (arguments.containsKey("carImgs")) {
                carImgs = (List<CWASDetailCarKeyValue>) arguments.getSerializable("carImgs");
            }
            if (arguments.containsKey("carWGImgs")) {
                carWGImgs = (List<CWASDetailCarKeyValue>) arguments.getSerializable("carWGImgs");
            }
            if (arguments.containsKey("carNSImgs")) {
                carNSImgs = (List<CWASDetailCarKeyValue>) arguments.getSerializable("carNSImgs");
            }
            if (arguments.containsKey("carGJImgs")) {
                carGJImgs = (List<CWASDetailCarKeyValue>) arguments.getSerializable("carGJImgs");
            }
            if (arguments.containsKey("carQTImgs")) {
                carQTImgs = (List<CWASDetailCarKeyValue>) arguments.getSerializable("carQTImgs");
            }
            if (arguments.containsKey("certificateImgs")) {
                certificateImgs = (List<CWASDetailCarKeyValue>) arguments.getSerializable("certificateImgs");
            }
        }

        // Cleared first because onCreateView runs again whenever the view is recreated, and this
        // field would otherwise still hold the rows of the previous view.
        adapterDataSource.clear();
        if (type == 1) {//车辆照片
            if (Utils.listIsValid(carImgs)) {
                for (CWASDetailCarKeyValue item : carImgs) {
                    // The tag is written onto the list objects read from the arguments, so the
                    // adapter sees type 2 on every photo.
                    item.setItemType(2);
                }
                adapterDataSource.addAll(carImgs);
            }
        } else if (type == 2) {//车检照片
            if (Utils.listIsValid(carWGImgs)) {
                // Header rows carry only the label in item1 and type 1, and are added only for a
                // non-empty group; e.g. 3 exterior, 0 interior and 2 frame photos give header, 3
                // photos, header, 2 photos, 7 rows in all.
                CWASDetailCarKeyValue item = new CWASDetailCarKeyValue();
                item.setItem1("外观损伤");
                item.setItemType(1);
                adapterDataSource.add(item);
                for (CWASDetailCarKeyValue it : carWGImgs) {
                    it.setItemType(2);
                }
                adapterDataSource.addAll(carWGImgs);
            }

            if (Utils.listIsValid(carNSImgs)) {
                CWASDetailCarKeyValue item = new CWASDetailCarKeyValue();
                item.setItem1("内饰损伤");
                item.setItemType(1);
                adapterDataSource.add(item);
                for (CWASDetailCarKeyValue it : carNSImgs) {
                    it.setItemType(2);
                }
                adapterDataSource.addAll(carNSImgs);
            }

            if (Utils.listIsValid(carGJImgs)) {
                CWASDetailCarKeyValue item = new CWASDetailCarKeyValue();
                item.setItem1("骨架损伤");
                item.setItemType(1);
                adapterDataSource.add(item);
                for (CWASDetailCarKeyValue it : carGJImgs) {
                    it.setItemType(2);
                }
                adapterDataSource.addAll(carGJImgs);
            }

            if (Utils.listIsValid(carQTImgs)) {
                CWASDetailCarKeyValue item = new CWASDetailCarKeyValue();
                item.setItem1("其它损伤");
                item.setItemType(1);
                adapterDataSource.add(item);
                for (CWASDetailCarKeyValue it : carQTImgs) {
                    it.setItemType(2);
                }
                adapterDataSource.addAll(carQTImgs);
            }
        } else if (type == 3) {//证书照片
            if (Utils.listIsValid(certificateImgs)) {
                for (CWASDetailCarKeyValue item : certificateImgs) {
                    item.setItemType(2);
                }
                adapterDataSource.addAll(certificateImgs);
            }
        }
        initLayout(view);
        return view;
    }

    private void initLayout(View view) {
        llContent = view.findViewById(R.id.llContent);
        recyclerView = view.findViewById(R.id.recyclerView);

        // Retry action of the status box: shows the loading layout, then re-runs the data check,
        // which either refreshes the adapter or shows the empty state again.
        box = new DynamicBox(getActivity(), llContent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                box.showLoadingLayout();
                notifyDataSetChanged();
            }
        });

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        // adapter is assigned further down, but this lookup is only called during layout, after
        // setAdapter has run.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //标题栏位置的item占满整行
                if (adapter.getItemViewType(position) == 1) {
                    // Header rows take the span count, 2, so they fill the whole row; photos take
                    // one column each.
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });

        adapter = new CWAVDetailPhotosAdapter(adapterDataSource, imageSiteUrl, getActivity());
        adapter.setOnItemClickLitener(new CWAVDetailPhotosAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View view, final int i) {
                // item2 holds the image path relative to the site; browserPhotos turns it into a
                // full URL.
                browserPhotos(adapter.getItems().get(i).getItem2());
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpTpPx(10), true));
        recyclerView.setAdapter(adapter);

        // Runs once after setup so an empty list shows the no-data state at once instead of a
        // blank grid.
        notifyDataSetChanged();
    }

    /**
     * 查看照片
     *
     * @param imgUrl
     */
    private void browserPhotos(String imgUrl) {
        // Collects full URLs only for adapter items with a valid item2: each path is prefixed with
        // imageSiteUrl and "car/pc/" and passed through Utils.getValidImagePath.
        List<String> urls = new ArrayList<>();
        for (CWASDetailCarKeyValue imgItem : adapter.getItems()) {
            //如果数据无效，continue
            if (imgItem == null || !Utils.stringIsValid(imgItem.getItem2())) {
                continue;
            }
            urls.add(Utils.getValidImagePath(getActivity(), imageSiteUrl + "car/pc/" + imgItem.getItem2(), 1));
        }

        // The tapped path goes through the same prefixing and normalising so indexOf can match it
        // against the list.
        int index = urls.indexOf(Utils.getValidImagePath(getActivity(), imageSiteUrl + "car/pc/" + imgUrl, 1));
        StringBuffer sb = new StringBuffer();
        // With no match, only the tapped path as given, without the site prefix, is sent, opened
        // at index 0.
        if (index < 0) {
            sb.append(imgUrl);
            index = 0;
        } else {
            // Joins the URLs with '|' and no trailing separator, e.g. [a, b, c] gives "a|b|c";
            // this string and the index are the extras PhotoBrowserActivity receives.
            int arraySize = urls.size();
            for (int i = 0; i < arraySize; i++) {
                if (i == arraySize - 1) {
                    sb.append(urls.get(i));
                } else {
                    sb.append(urls.get(i) + "|");
                }
            }
        }
        startActivity(new Intent(getActivity(), PhotoBrowserActivity.class).putExtra("imgUrls", sb.toString()).putExtra("selectedIndex", index));
        sb.setLength(0);
    }

    /**
     * With rows present the adapter is notified; otherwise the row count is handed to the status
     * box with both flags false.
     */
    private void notifyDataSetChanged() {
        if (Utils.listIsValid(adapter.getItems())) {
            adapter.notifyDataSetChanged();
        } else {
            //显示无数据界面
            box.show(adapter.getItems().size(), false, false);
        }
    }

    /**
     * Replaces the adapter's rows in place; does nothing before initLayout has created the adapter
     * or when Utils.listIsValid rejects data, so it cannot be used to empty the grid.
     */
    public void notifyDataSetChanged(List<CWASDetailCarKeyValue> data) {
        if (adapter != null && Utils.listIsValid(data)) {
            adapter.getItems().clear();
            adapter.getItems().addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 适配GridLayoutManager spanCount=2 的 item 间距设置
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int spanCount;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Uses the layout position so offsets follow where the item is placed now; NO_POSITION
            // leaves the rect unchanged.
            int position = parent.getChildLayoutPosition(view);
            if (position == RecyclerView.NO_POSITION) return;

            // Every cell gets a 10dp left inset; header rows get 15dp on top to set groups apart,
            // photos 10dp.
            outRect.left = dpTpPx(10);
            outRect.top = adapter.getItemViewType(position) == 1 ? dpTpPx(15) : dpTpPx(10);
        }
    }

    public int dpTpPx(float dpVal) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating, e.g. 10dp at
        // density 2.75 is 27.5 and becomes 28 pixels.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, getResources().getDisplayMetrics()) + 0.5);
    }

}
