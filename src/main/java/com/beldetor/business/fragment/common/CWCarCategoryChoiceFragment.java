/*
 * Lets the user pick car brands and their series. A four-column brand grid is filled from
 * CommonInfoHelper.getCarBrands. Tapping a brand selects only that brand and loads its series into
 * a panel that replaces the letter side bar, and a rightward swipe on the series or model panel
 * slides it away. Selection lives in the selected flags of the adapter items:
 * selectedBrandChoiceList holds incoming choices that are restored after each load, and tapping
 * tvOk rebuilds it from those flags and hands it to the registered OnClickListener. Each series
 * request carries a number, so only the latest brand's series fill the list.
 */
package com.beldetor.business.fragment.common;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.common.CWCarBrandAdapter;
import com.beldetor.business.adapter.common.CWCarCategoryModelAdapter;
import com.beldetor.business.adapter.common.CWCarCategorySeriesAdapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.entity.common.CWCarModelChoice;
import com.beldetor.business.entity.common.CWCarSeriesChoice;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarModelGroup;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.LetterSideBar;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选车界面
 */
public class CWCarCategoryChoiceFragment extends CWCommontBaseFragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Created in bindView, and every brand, series and model load goes through it, so nothing can
     * load before bindView has run.
     */
    private CommonInfoHelper commonInfoHelper;



    /**
     * Choices to restore as selected after brands load. The tvOk handler rebuilds this list in
     * place, so a list given to setSelectedBrandChoiceList is the same object that gets cleared
     * and refilled.
     */
    private List<CWCarBrandChoice> selectedBrandChoiceList;

    private RecyclerView rvBrand;
    private RecyclerView rvSeries;
    private RecyclerView rvModel;
    private LinearLayout llSeries;
    private LinearLayout llModel;
    private LetterSideBar sideBar;
    private TextView tvCurFlag;
    private TextView tvRest;
    private TextView tvOk;
    private TextView tvSelectedCount;
    private CWCarBrandAdapter carBrandAdapter;
    /**
     * Kept beyond the grid setup so the grid can scroll to the first selected brand and to the
     * section for a side-bar letter.
     */
    private GridLayoutManager brandManager;
    private CWCarBrandChoice currCarBrand;
    /**
     * The brand last tapped that has a positive id or a name containing 不限. It is reset to null on
     * each tap inside the list bounds before that check.
     */
    private CWCarBrandChoice clickCarBrandChoice;
    private CWCarSeriesChoice currCarSeries;
    /**
     * Model to preselect when models load; initModelsLayout clears it after every response, so the
     * preselection applies to one load only.
     */
    private CWCarModelChoice currCarModel;
    private CWCarCategorySeriesAdapter carSeriesAdapter;
    private CWCarCategoryModelAdapter carModelsAdapter;
    private LinearLayoutManager seriesManager;

    /**
     * Raw screen coordinates used by onTouch to detect a rightward swipe: lastX/lastY mark the
     * gesture start (from ACTION_DOWN) and currX/currY the latest move.
     */
    private int lastX;
    private int lastY;
    private int currX;
    private int currY;
    /**
     * In pixels: a swipe must move right by more than this and vertically by less than this.
     */
    private final int minActionRangeX = 20;//最小滑动范围
    /**
     * Updated on ACTION_UP to whether the finished gesture was a horizontal rightward swipe.
     */
    private boolean isIntercepted = true;//是否拦截点击事件
    
    /**
     * Number of selected series entries, recomputed after each series tap and shown in
     * tvSelectedCount.
     */
    private int selectedCount = 0;

    /**
     * Incremented by every initSeriesLayout call; a series response whose captured number differs
     * from the current value is discarded.
     */
    private int seriesRequest = 0;

    private OnClickListener mListener;

    /**
     * Stores the list in the arguments under the key initData reads. The cast needs a Serializable
     * list implementation such as ArrayList, otherwise a ClassCastException is thrown; null passes
     * through and becomes an empty list in initData.
     */
    public static CWCarCategoryChoiceFragment newInstance(List<CWCarBrandChoice> selectedBrandChoiceList) {
        CWCarCategoryChoiceFragment fragment = new CWCarCategoryChoiceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectedBrandChoiceList", (Serializable) selectedBrandChoiceList);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the list this fragment keeps, which tvOk clears and refills.
     */
    public List<CWCarBrandChoice> getSelectedBrandChoiceList() {
        return selectedBrandChoiceList;
    }

    /**
     * Replaces the restore list and, once the brand grid exists, reapplies it. Every brand's flag
     * is rewritten, but only the first brand in grid order that matches an entry ends up selected:
     * after the first match the search is skipped and later brands get false. Example: grid
     * [header, A, B] with list {B, A} selects only A at index 1, scrolls there and loads A's
     * series if A's id is positive. Before bindView this method only stores the list.
     */
    public void setSelectedBrandChoiceList(List<CWCarBrandChoice> selectedBrandChoiceList) {
        if (selectedBrandChoiceList == null) {
            this.selectedBrandChoiceList = new ArrayList<>();
        } else {
            this.selectedBrandChoiceList = selectedBrandChoiceList;
        }

        if (carBrandAdapter != null) {
            // Grid index of the first match, -1 while none is found; setting it also switches the
            // search off for later items.
            int selectedCount = -1;
            CWCarBrandChoice beSelectedCarBrand = null;
            for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                CWCarBrandChoice carBrand = carBrandAdapter.getItems().get(i);

                boolean isSelected = false;
                if (selectedCount == -1) {
                    for (CWCarBrandChoice value : this.selectedBrandChoiceList) {
                        // A match needs both an equal id and an equal name, with Utils.toString
                        // applied to both names before comparing.
                        if (value.getId() == carBrand.getId() && Utils.toString(value.getName()).equals(Utils.toString(carBrand.getName()))) {
                            isSelected = true;
                            if (beSelectedCarBrand == null) {
                                selectedCount = i;
                                beSelectedCarBrand = value;
                            }
                            break;
                        }
                    }
                }

                carBrand.setSelected(isSelected);
            }
            carBrandAdapter.notifyDataSetChanged();

            //滚动到第一个选中的项目
            if (selectedCount != -1) {
                brandManager.scrollToPosition(selectedCount);
            }

            //同步系列信息
            if (beSelectedCarBrand != null && beSelectedCarBrand.getId() > 0) {
                initSeriesLayout(beSelectedCarBrand);
            }
            carBrandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_layout_car_category_choice;
    }

    @Override
    protected void initData() {
        // Unchecked cast of what newInstance stored. A null list is replaced so later loops and
        // clear() calls never see null.
        this.selectedBrandChoiceList = (List<CWCarBrandChoice>) getArguments().getSerializable("selectedBrandChoiceList");
        if (this.selectedBrandChoiceList == null) this.selectedBrandChoiceList = new ArrayList<>();
    }

    @Override
    protected void bindView() {
        // Must come before initBrandsLayout, which immediately requests brands through this
        // helper.
        commonInfoHelper = new CommonInfoHelper(getActivity());

        rvBrand = (RecyclerView) findViewById(R.id.rvBrand);
        rvSeries = (RecyclerView) findViewById(R.id.rvSeries);
        rvModel = (RecyclerView) findViewById(R.id.rvModel);
        llSeries = (LinearLayout) findViewById(R.id.llSeries);
        llModel = (LinearLayout) findViewById(R.id.llModel);
        sideBar = (LetterSideBar) findViewById(R.id.sideBar);
        tvCurFlag = (TextView) findViewById(R.id.tvCurFlag);
        tvRest = (TextView) findViewById(R.id.tvRest);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvSelectedCount = (TextView) findViewById(R.id.tvSelectedCount);

        // Builds the grid and starts the brand request, which restores selectedBrandChoiceList
        // when it returns.
        initBrandsLayout();
        // Only the two slide-in panels get swipe detection; the brand grid does not.
        rvModel.setOnTouchListener(this);
        rvSeries.setOnTouchListener(this);

        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // tvOk rebuilds the result from the item flags and reports it. tvRest only clears flags,
        // leaving selectedBrandChoiceList untouched until the next tvOk.
        int id = v.getId();
        if (id == R.id.tvOk) {
            // Cleared and rebuilt in place, so a reference held by the caller sees the new
            // contents.
            selectedBrandChoiceList.clear();
            for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                CWCarBrandChoice brandChoice = carBrandAdapter.getItems().get(i);
                if (brandChoice.isSelected()) {
                    // Series choices already on the brand are dropped. Every selected brand then
                    // receives the selected entries of the series list currently shown, which
                    // belong to the brand whose series loaded last.
                    if (brandChoice.getSeriesChoiceList() != null) {
                        brandChoice.getSeriesChoiceList().clear();
                    } else {
                        brandChoice.setSeriesChoiceList(new ArrayList<>());
                    }
                    // The selected series may include the 不限 entries, which are passed on like any
                    // other series.
                    if (carSeriesAdapter != null && Utils.listIsValid(carSeriesAdapter.getItems())) {
                        for (int j = 0; j < carSeriesAdapter.getItems().size(); j++) {
                            CWCarSeriesChoice seriesChoice = carSeriesAdapter.getItems().get(j);
                            if (seriesChoice.isSelected()) {
                                brandChoice.getSeriesChoiceList().add(seriesChoice);
                            }
                        }
                    }
                    selectedBrandChoiceList.add(brandChoice);
                }
            }

            // Without a listener the list is still rebuilt, but nobody is told.
            if (mListener != null) {
                mListener.click(selectedBrandChoiceList);
            }
        } else if (id == R.id.tvRest) {
            // Reset clears selection flags only; the panels stay as they are and tvSelectedCount
            // keeps its old number.
            for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                carBrandAdapter.getItems().get(i).setSelected(false);
                if (carSeriesAdapter != null) {
                    for (int j = 0; j < carSeriesAdapter.getItems().size(); j++) {
                        carSeriesAdapter.getItems().get(j).setSelected(false);
                    }
                }
            }
            if (carSeriesAdapter != null) {
                carSeriesAdapter.notifyDataSetChanged();
            }
            carBrandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN records the start, and each ACTION_MOVE checks the drag from that start, so
        // the panel slides out while the finger is still moving rather than on release.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Uses the position from the last ACTION_MOVE; after the comparison the current
                // point becomes the new start.
                if ((currX - lastX) > minActionRangeX && Math.abs(currY - lastY) < minActionRangeX) {
                    isIntercepted = true;
                } else {
                    isIntercepted = false;
                }

                lastX = currX;
                lastY = currY;
                break;
            case MotionEvent.ACTION_MOVE:
                currX = (int) event.getRawX();
                currY = (int) event.getRawY();
                // Picks the panel that holds the touched list, so the running-animation check
                // below looks at the right view.
                View slidePanel = v.getId() == R.id.rvModel ? llModel : llSeries;
                Animation runningAnim = slidePanel.getAnimation();
                // Example: down at x=100, y=300 and a move to x=125, y=305 gives 25 > 20 and 5 <
                // 20, so the panel slides. An animation that is still running blocks a restart;
                // otherwise every further MOVE event would start it again.
                if ((currX - lastX) > minActionRangeX && Math.abs(currY - lastY) < minActionRangeX
                        && (runningAnim == null || runningAnim.hasEnded())) {
                    if (v.getId() == R.id.rvModel) {
                        TranslateAnimation trAnim = AnimationUtils.moveToViewRight();
                        trAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The panel stays laid out during the translation and is removed
                                // only when the animation ends.
                                llModel.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        llModel.startAnimation(trAnim);
                    } else {
                        TranslateAnimation trAnim = AnimationUtils.moveToViewRight();
                        trAnim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                llSeries.setVisibility(View.GONE);
                                // With the series panel gone, the letter side bar is shown again
                                // for the brand grid.
                                sideBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The model panel is hidden at once so it is not left showing after the
                        // series panel slides away.
                        if (llModel.getVisibility() == View.VISIBLE) llModel.setVisibility(View.GONE);

                        llSeries.startAnimation(trAnim);
                    }
                }
                break;
            default:
                break;
        }

        // Not consuming the event lets the RecyclerView keep scrolling and handling item taps.
        return false;
    }

    /**
     * 构建品牌列表
     */
    private void initBrandsLayout() {
        // The first call builds the grid, tap handling and side bar once. Later calls only empty
        // the list before reloading, so listeners are not stacked.
        if (carBrandAdapter == null) {
            brandManager = new GridLayoutManager(getActivity(), 4);
            brandManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Only type 1 items (hot brands) take a single span, four to a row. Every
                    // other type fills the whole row of four spans: the type 2 brands of ordinary
                    // groups, the 不限品牌 entry, and the type 5 headers and blank row.
                    if (carBrandAdapter.getItems().get(position).getType() == 2
                            || carBrandAdapter.getItems().get(position).getType() == 3
                            || carBrandAdapter.getItems().get(position).getType() == 4
                            || carBrandAdapter.getItems().get(position).getType() == 5) {
                        // 标题头部占一行
                        return 4;
                    } else {
                        // 只占一个item的空间
                        return 1;
                    }
                }
            });

            rvBrand.setLayoutManager(brandManager);
            carBrandAdapter = new CWCarBrandAdapter(new ArrayList<>(), getActivity());
            rvBrand.setAdapter(carBrandAdapter);
            carBrandAdapter.setOnItemClickLitener(new CWCarBrandAdapter.OnItemClickLitener() {
                @Override
                public void OnItemClick(View view, int position, int type) {
                    // Taps outside the list range are ignored, and so are items with a
                    // non-positive id whose name does not contain 不限.
                    if (!Utils.listIsValid(carBrandAdapter.getItems())) return;
                    if (position < carBrandAdapter.getItems().size() && position >= 0) {
                        clickCarBrandChoice = null;
                        if (carBrandAdapter.getItems().get(position).getId() > 0 || Utils.toString(carBrandAdapter.getItems().get(position).getName()).contains("不限")) {
                            clickCarBrandChoice = carBrandAdapter.getItems().get(position);

                            //只选中当前点击的品牌
                            for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                                if (i == position) {
                                    carBrandAdapter.getItems().get(i).setSelected(true);
                                } else {
                                    carBrandAdapter.getItems().get(i).setSelected(false);
                                }
                            }
                            carBrandAdapter.notifyDataSetChanged();

                            // For a positive id this loads the series panel; for a non-positive id
                            // such as 不限品牌 it hides the panel.
                            initSeriesLayout(carBrandAdapter.getItems().get(position));
                        }
                    }
                }

                @Override
                public void OnItemLongClick(View view, int position) {

                }
            });

            sideBar.setTextView(tvCurFlag);
            //设置右侧触摸监听
            sideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    //该字母首次出现的位置
                    int position = carBrandAdapter == null ? 0 : carBrandAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        brandManager.scrollToPosition(position);
                    }

                }
            });

        } else {
            // Emptying the list before the request keeps a reload from appending to old rows.
            carBrandAdapter.getItems().clear();
            carBrandAdapter.notifyDataSetChanged();
        }

        commonInfoHelper.getCarBrands(new CommonInfoHelper.CommonCallback<List<CWCarBrandGroup>>() {
            @Override
            public void report(ResponseInfo<List<CWCarBrandGroup>> responseInfo) {
                // The first brand in grid order that matches selectedBrandChoiceList; its series
                // are loaded after the grid is built.
                CWCarBrandChoice beSelectedCarBrand = null; //要选中的品牌
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    int hotCount = 0;
                    for (CWCarBrandGroup value : responseInfo.result) {
                        // The group named hots is placed at the top wherever it appears in the
                        // response. Other groups are appended in response order, each with a type
                        // 5 header.
                        boolean isHot = Utils.toString(value.getGroupName()).equals("hots");
                        if (isHot) {
                            carBrandAdapter.getItems().add(0, new CWCarBrandChoice("热门", 5));
                        } else {
                            carBrandAdapter.getItems().add(new CWCarBrandChoice(Utils.toString(value.getGroupName()), 5));
                        }
                        List<CWCarBrand> values = value.getValues();
                        if (Utils.listIsValid(values)) {
                            for (CWCarBrand brand : values) {
                                // Hot brands are type 1 and ordinary brands type 2, which decides
                                // their span in the grid.
                                CWCarBrandChoice carBrand = new CWCarBrandChoice(brand.getId(), brand.getName(), brand.getImgUrl(), brand.getGroupName(), isHot ? 1 : 2);
                                if (isHot) {
                                    hotCount++;
                                    // hotCount tracks the last hot index, so each hot brand goes
                                    // right after the previous one, below the header at 0.
                                    carBrandAdapter.getItems().add(hotCount, carBrand);
                                } else {
                                    carBrandAdapter.getItems().add(carBrand);
                                }
                            }
                        }
                        if (isHot) {
                            //热门后加入空白行和不限品牌
                            carBrandAdapter.getItems().add(hotCount + 1, new CWCarBrandChoice("", 5));
                            carBrandAdapter.getItems().add(hotCount + 2, new CWCarBrandChoice(0, "不限品牌", "", "不限", 2));
                            hotCount += 3;
                        }
                    }

                    //确定要选中的项目和重新选中
                    int selectedCount = -1;
                    if (Utils.listIsValid(selectedBrandChoiceList)) {
                        for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                            CWCarBrandChoice carBrand = carBrandAdapter.getItems().get(i);

                            boolean isSelected = false;
                            for (CWCarBrandChoice value : selectedBrandChoiceList) {
                                if (value.getId() == carBrand.getId() && Utils.toString(value.getName()).equals(Utils.toString(carBrand.getName()))) {
                                    isSelected = true;
                                    if (beSelectedCarBrand == null) {
                                        selectedCount = i;
                                        beSelectedCarBrand = value;
                                    }
                                    break;
                                }
                            }

                            if (isSelected) carBrand.setSelected(true);
                        }
                    }
                    carBrandAdapter.notifyDataSetChanged();

                    //滚动到第一个选中的项目
                    if (selectedCount != -1) {
                        brandManager.scrollToPosition(selectedCount);
                    }

                }

                //同步系列信息
                if (beSelectedCarBrand != null && beSelectedCarBrand.getId() > 0) {
                    initSeriesLayout(beSelectedCarBrand);
                }
            }
        });
    }

    /**
     * For a brand with a positive id, shows the series panel and fills it from getCarSeries. A
     * non-positive id hides both panels, restores the side bar and empties the series list. The
     * request number is taken before either branch, so the non-positive path also invalidates any
     * series response still in flight.
     */
    private void initSeriesLayout(CWCarBrandChoice currCarBrand) {
        // Example: tapping brand A (request 1) and then brand B (request 2) means A's late
        // response sees 1 != 2 and is dropped, so A's series never mix into B's list.
        final int request = ++seriesRequest;
        if (currCarBrand.getId() <= 0) {
            llSeries.setVisibility(View.GONE);
            llModel.setVisibility(View.GONE);
            sideBar.setVisibility(View.VISIBLE);
            if (carSeriesAdapter != null) {
                carSeriesAdapter.getItems().clear();
                carSeriesAdapter.notifyDataSetChanged();
            }
            return;
        }

        llSeries.setVisibility(View.VISIBLE);
        llModel.setVisibility(View.GONE);
        sideBar.setVisibility(View.GONE);
        // The adapter, layout manager, one-pixel item gap and click handling are set up once;
        // later calls only empty the list.
        if (carSeriesAdapter == null) {
            seriesManager = new LinearLayoutManager(getActivity());
            rvSeries.setLayoutManager(seriesManager);
            rvSeries.addItemDecoration(new BootomSpaceItemDecoration(1));

            carSeriesAdapter = new CWCarCategorySeriesAdapter(new ArrayList<>(), getActivity());
            rvSeries.setAdapter(carSeriesAdapter);
            carSeriesAdapter.setOnItemClickLitener(new CWCarCategorySeriesAdapter.OnItemClickLitener() {
                @Override
                public void OnItemClick(View view, int position, int type) {
                    if (!Utils.listIsValid(carSeriesAdapter.getItems())) return;
                    if (position < carSeriesAdapter.getItems().size() && position >= 0) {
                        CWCarSeriesChoice series = carSeriesAdapter.getItems().get(position);
                        // Tapping a 不限 entry toggles it and unselects everything else. Tapping any
                        // other entry toggles it and unselects only the 不限 entries, so after a tap
                        // 不限 and specific entries are not both selected.
                        if (Utils.toString(series.getName()).equals("不限")) {
                        	selectedCount = 1;
                            for (int i = 0; i < carSeriesAdapter.getItems().size(); i++) {
                                if (i == position) {
                                    series.setSelected(!series.isSelected());
                                } else {
                                    carSeriesAdapter.getItems().get(i).setSelected(false);
                                }
                            }
                        } else {
                        	selectedCount = 0;
                            for (int i = 0; i < carSeriesAdapter.getItems().size(); i++) {
                                if (i == position) {
                                    series.setSelected(!series.isSelected());
                                    if(series.isSelected()) selectedCount += 1;
                                } else {
                                    if (Utils.toString(carSeriesAdapter.getItems().get(i).getName()).equals("不限")) {
                                        carSeriesAdapter.getItems().get(i).setSelected(false);
                                    }
                                }
                            }
                        }
                        // The displayed number comes from a recount of all selected flags; for
                        // example, two specific series selected shows 2.
                        selectedCount = 0;
                        for (CWCarSeriesChoice item : carSeriesAdapter.getItems()) {
                            if (item.isSelected()) selectedCount++;
                        }
                        tvSelectedCount.setText(String.valueOf(selectedCount));
                        carSeriesAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void OnItemLongClick(View view, int position) {

                }
            });

        } else {
            // Emptied before the request, so the old brand's series disappear while the new ones
            // load.
            carSeriesAdapter.getItems().clear();
            carSeriesAdapter.notifyDataSetChanged();
        }

        commonInfoHelper.getCarSeries(currCarBrand.getId(), currCarBrand.getName(), new CommonInfoHelper.CommonCallback<List<CarSeriesGroup>>() {
            @Override
            public void report(ResponseInfo<List<CarSeriesGroup>> responseInfo) {
                // Drops responses for a brand that is no longer the latest one requested.
                if (request != seriesRequest) return;
                int currCarSeriesIndex = -1;
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    int index = 0;
                    for (CarSeriesGroup value : responseInfo.result) {
                        // The first group contributes two leading 不限 entries: at index 0 one built
                        // from the brand (brand-level), and at index 1 one with id -1 carrying the
                        // group's details (series-level).
                        if (index == 0) {
                            //品牌不限（选择品牌）
                            CWCarSeriesChoice carSeries = new CWCarSeriesChoice(value.getBrandId(), "不限", value.getBrandName());
                            carSeriesAdapter.getItems().add(carSeries);
                            //系列不限（选择系列）
                            CWCarSeriesChoice carSeries2 = new CWCarSeriesChoice(-1, "不限", value.getBrandId(), value.getGroupName(), value.getGroupId(), value.getBrandName());
                            carSeriesAdapter.getItems().add(carSeries2);
                        }
                        // Each group then adds a row built from its group name, followed by its
                        // series; every row carries the brand name of its group.
                        carSeriesAdapter.getItems().add(new CWCarSeriesChoice(value.getBrandId(), value.getGroupName(), value.getBrandName()));
                        List<CarSeries> values = value.getValues();
                        if (Utils.listIsValid(values)) {
                            for (CarSeries series : values) {
                                CWCarSeriesChoice carSeries = new CWCarSeriesChoice(series.getId(), series.getName(),
                                        series.getBrandId(), series.getGroupName(), series.getGroupId(), value.getBrandName());
                                carSeriesAdapter.getItems().add(carSeries);
                            }
                        }
                        index = index + 1;
                    }

                    // Restores series saved on the brand by an earlier tvOk, matching by id and
                    // name text; the index of the first match is kept for scrolling.
                    if (currCarBrand != null && Utils.listIsValid(currCarBrand.getSeriesChoiceList())) {
                        for (int i = 0; i < carSeriesAdapter.getItems().size(); i++) {
                            CWCarSeriesChoice carSeries = carSeriesAdapter.getItems().get(i);

                            boolean isSelected = false;
                            for (CWCarSeriesChoice value : currCarBrand.getSeriesChoiceList()) {
                                if (value.getId() == carSeries.getId() && Utils.toString(value.getName()).equals(Utils.toString(carSeries.getName()))) {
                                    isSelected = true;
                                    if (currCarSeriesIndex == -1) {
                                        currCarSeriesIndex = i;
                                    }
                                    break;
                                }
                            }

                            if (isSelected) carSeries.setSelected(true);
                        }
                    }

                    //没有车系选中时默认选中系列不限
                    if (currCarSeriesIndex == -1) {
                        CWCarSeriesChoice carSeries = carSeriesAdapter.getItems().get(1);
                        carSeries.setSelected(true);
                    }

                    carSeriesAdapter.notifyDataSetChanged();

                    //滚动到第一个选中的项目
                    if (currCarSeriesIndex != -1) {
                        seriesManager.scrollToPosition(currCarSeriesIndex);
                    }

                }
            }
        });
    }

    /**
     * Shows the model panel, hides the side bar and fills the list from getCarModels using the
     * series id. Each group adds a header entry with its group name and series id, followed by its
     * models. A tap toggles one model without touching the others.
     */
    private void initModelsLayout(CWCarSeriesChoice currCarSeries) {
        llModel.setVisibility(View.VISIBLE);
        sideBar.setVisibility(View.GONE);
        if (carModelsAdapter == null) {
            seriesManager = new LinearLayoutManager(getActivity());
            rvModel.setLayoutManager(seriesManager);
            rvModel.addItemDecoration(new BootomSpaceItemDecoration(1));

            carModelsAdapter = new CWCarCategoryModelAdapter(new ArrayList<>(), getActivity());
            rvModel.setAdapter(carModelsAdapter);
            carModelsAdapter.setOnItemClickLitener(new CWCarCategoryModelAdapter.OnItemClickLitener() {
                @Override
                public void OnItemClick(View view, int position, int type) {
                    if (!Utils.listIsValid(carModelsAdapter.getItems())) return;
                    if (position < carModelsAdapter.getItems().size() && position >= 0) {
                        carModelsAdapter.getItems().get(position).setSelected(!carModelsAdapter.getItems().get(position).isSelected());
                        carModelsAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void OnItemLongClick(View view, int position) {

                }
            });

        } else {
            carModelsAdapter.getItems().clear();
            carModelsAdapter.notifyDataSetChanged();
        }

        commonInfoHelper.getCarModels(currCarSeries.getId(), new CommonInfoHelper.CommonCallback<List<CarModelGroup>>() {
            @Override
            public void report(ResponseInfo<List<CarModelGroup>> responseInfo) {
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    for (CarModelGroup value : responseInfo.result) {
                        carModelsAdapter.getItems().add(new CWCarModelChoice(value.getGroupName(), value.getSeriesId()));
                        List<CarModel> values = value.getValues();
                        if (Utils.listIsValid(values)) {
                            for (CarModel model : values) {
                                CWCarModelChoice carModel = new CWCarModelChoice(model.getId(), model.getName(),
                                        model.getGroupName(), model.getSeriesId(), model.getYear());
                                // A model is preselected only when currCarModel has a positive id
                                // equal to that model's id.
                                if (currCarModel != null && currCarModel.getId() > 0 && currCarModel.getId() == model.getId()) {
                                    carModel.setSelected(true);
                                }
                                carModelsAdapter.getItems().add(carModel);
                            }
                        }
                    }
                    carModelsAdapter.notifyDataSetChanged();
                }
                // Cleared whether or not the load succeeded, so a later reload selects nothing by
                // default.
                currCarModel = null;
            }
        });
    }

    /**
     * Replaces any earlier listener, so only one listener receives the tvOk result.
     */
    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Called from tvOk with the rebuilt selectedBrandChoiceList, the same object this fragment
     * keeps and may rebuild again.
     */
    public interface OnClickListener {
        void click(List<CWCarBrandChoice> selectedBrandChoiceList);
    }

    /**
     * Adds bottomSpace pixels below every item and no other offset; with the value 1 used here,
     * the lists show a one-pixel gap between rows. As a non-static inner class, each instance
     * holds a reference to the fragment.
     */
    public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int bottomSpace;

        public BootomSpaceItemDecoration(int space) {
            this.bottomSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }

}
