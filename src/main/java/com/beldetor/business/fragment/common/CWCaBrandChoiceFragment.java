/*
 * Shows a four-column grid of car brands fetched through CommonInfoHelper and lets the user pick
 * up to five of them. The brands are grouped under full-width header rows, with a hot section and
 * a no-limit entry at the top. The starting selection comes from the fragment arguments or from
 * setSelectedBrandChoiceList, and it is applied again once the brand request returns. Item clicks
 * toggle the selected flag on the adapter's own items and keep the shared count and the tips text
 * in step. Confirm gathers the flagged items into selectedBrandChoiceList and hands that list to
 * the listener, reset clears every flag, and a letter side bar jumps the grid to a section.
 */
package com.beldetor.business.fragment.common;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.common.CWCarBrandAdapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandChoice;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.LetterSideBar;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CWCaBrandChoiceFragment extends CWCommontBaseFragment implements View.OnClickListener, View.OnTouchListener {

    private CWCarBrandAdapter carBrandAdapter;
    private GridLayoutManager brandManager;
    private LetterSideBar sideBar;
    private TextView tvCurFlag, tvRest, tvOk, tvBrandTips;
    /**
     * Receives the confirmed selection when the user confirms; it is set through setListener and
     * may stay null, in which case confirm only rebuilds the list.
     */
    private CWCarCategoryChoiceFragment.OnClickListener mListener;

    /**
     * Holds the brands to show as selected; initData and setSelectedBrandChoiceList never leave it
     * null, and confirm clears and refills this same list object.
     */
    private List<CWCarBrandChoice> selectedBrandChoiceList;

    /**
     * Raw screen coordinates of the touch-down point and of the latest move, compared by onTouch
     * to detect a rightward swipe.
     */
    private int lastX;
    private int lastY;
    private int currX;
    private int currY;
    /**
     * Pixel threshold: a gesture counts as a swipe only if it moves right by more than 20 and
     * drifts vertically by less than 20.
     */
    private final int minActionRangeX = 20;
    private boolean isIntercepted = true;

    private CommonInfoHelper commonInfoHelper;
    private RecyclerView rvBrand;

    /**
     * Stores the list in the arguments Bundle under the key that initData reads; the list must be
     * a Serializable List implementation or the cast throws.
     */
    public static CWCaBrandChoiceFragment newInstance(List<CWCarBrandChoice> selectedBrandChoiceList) {

        CWCaBrandChoiceFragment fragment = new CWCaBrandChoiceFragment();
        Bundle args = new Bundle();
        args.putSerializable("selectedBrandChoiceList", (Serializable) selectedBrandChoiceList);
        fragment.setArguments(args);
        return fragment;
    }

    public List<CWCarBrandChoice> getSelectedBrandChoiceList() {
        return selectedBrandChoiceList;
    }

    public void setSelectedBrandChoiceList(List<CWCarBrandChoice> selectedBrandChoiceList) {
        // A null list is replaced by an empty one, so the matching loop below and later confirms
        // can iterate it.
        if (selectedBrandChoiceList == null) {
            this.selectedBrandChoiceList = new ArrayList<>();
        } else {
            this.selectedBrandChoiceList = selectedBrandChoiceList;
        }
        // Before bindView builds the adapter nothing is marked here; the brand-load callback reads
        // this field and applies it once the items arrive.
        if (carBrandAdapter != null) {
            int position = -1;
            int index = 0;
            CWCarBrandChoice curBrand = null;
            for (CWCarBrandChoice item : carBrandAdapter.getItems()) {
                boolean flag = false;
                // The search for matches runs only while position is still -1, so items after the
                // first match get flag false and are left unselected.
                if (position == -1) {
                    for (CWCarBrandChoice checkItem : this.selectedBrandChoiceList) {
                        if (checkItem.getId() == item.getId()
                                && (Utils.toString(checkItem.getName()).equals(Utils.toString(item.getName())))
                                && (Utils.toString(checkItem.getGroupName()).equals(Utils.toString(item.getGroupName())))) {
                            if (curBrand == null) {
                                position = index;
                                curBrand = checkItem;
                            }
                            flag = true;
                            break;
                        }
                    }
                }
                item.setSelected(flag);
                index++;
            }
            carBrandAdapter.notifyDataSetChanged();
            // Scrolls to the first matched item; -1 means nothing matched and the grid stays where
            // it is.
            if (position != -1) {
                brandManager.scrollToPosition(position);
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
        // Reads back the list that newInstance stored, so the fragment must be created through
        // newInstance for the arguments Bundle to exist.
        selectedBrandChoiceList = (List<CWCarBrandChoice>) getArguments().getSerializable("selectedBrandChoiceList");

        if (selectedBrandChoiceList == null) {
            selectedBrandChoiceList = new ArrayList<>();
        }
    }

    @Override
    protected void bindView() {
        commonInfoHelper = new CommonInfoHelper(getActivity());

        rvBrand = (RecyclerView) findViewById(R.id.rvBrand);
        sideBar = (LetterSideBar) findViewById(R.id.sideBar);
        tvCurFlag = (TextView) findViewById(R.id.tvCurFlag);
        tvRest = (TextView) findViewById(R.id.tvRest);
        tvOk = (TextView) findViewById(R.id.tvOk);
        tvBrandTips = (TextView) findViewById(R.id.tvBrandTips);
        findViewById(R.id.tvBrandTips).setVisibility(View.VISIBLE);
        // The views above must be found first, because initBrandsLayout wires rvBrand, sideBar and
        // tvCurFlag and starts the brand request.
        initBrandsLayout();
        tvOk.setOnClickListener(this);
        tvRest.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvOk) {
            // Rebuilds the shared list from the adapter flags; each chosen brand's series list is
            // emptied or created, so the listener receives brands with no series picked.
            selectedBrandChoiceList.clear();
            for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                CWCarBrandChoice item = carBrandAdapter.getItems().get(i);
                if (item.isSelected()) {
                    if (item.getSeriesChoiceList() != null) {
                        item.getSeriesChoiceList().clear();
                    } else {
                        item.setSeriesChoiceList(new ArrayList<>());
                    }
                    selectedBrandChoiceList.add(item);
                }
            }

            // The listener gets this field itself rather than a copy, so a later confirm changes
            // the list it holds.
            if (mListener != null) {
                mListener.click(selectedBrandChoiceList);
            }
        } else if (view.getId() == R.id.tvRest) {
            //重置选项
            for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                CWCarBrandChoice item = carBrandAdapter.getItems().get(i);
                item.setSelected(false);
            }
            // Reset also zeroes count, so the five-brand limit starts over.
            count = 0;
            tvBrandTips.setText("已选择" + count + "个品牌");
            carBrandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Down records the start point, move checks for a rightward swipe, and up records in
        // isIntercepted whether the last gesture was one; returning false leaves the event to the
        // view's own handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                currX = (int) event.getRawX();
                currY = (int) event.getRawY();
                // Example: a down at (100, 200) and a move to (130, 210) give dx 30 > 20 and dy 10
                // < 20, so the gesture counts as a right swipe.
                if (currX - lastX > minActionRangeX) {
                    if (Math.abs(currY - lastY) < minActionRangeX) {
                        // Both branches fetch an animation from AnimationUtils.moveToViewRight();
                        // only the branch for views other than rvModel reacts, showing the side
                        // bar when the animation ends.
                        if (view.getId() == R.id.rvModel) {
                            AnimationUtils.moveToViewRight().setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                        } else {
                            AnimationUtils.moveToViewRight().setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    sideBar.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });

                        }

                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // isIntercepted ends true only when the last recorded move was a right swipe
                // within the vertical tolerance.
                if (currX - lastX > minActionRangeX) {
                    if (Math.abs(currY - lastY) < minActionRangeX) {
                        isIntercepted = true;
                    } else {
                        isIntercepted = false;
                    }
                } else {
                    isIntercepted = false;
                }
                // The end point becomes the new start, although the next down event overwrites it.
                lastX = currX;
                lastY = currY;
                break;
        }

        return false;
    }

    /**
     * 初始化品牌
     */
    private void initBrandsLayout() {
        if (carBrandAdapter == null) {
            //设置管理器
            brandManager = new GridLayoutManager(getActivity(), 4);
            brandManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // item types 2 to 5 fill the whole row, all others a quarter of it
                    int type = carBrandAdapter.getItems().get(position).getType();
                    return type == 2 || type == 3 || type == 4 || type == 5 ? 4 : 1;
                }
            });
            rvBrand.setLayoutManager(brandManager);

            // Starts with an empty item list; the load callback below fills that list in place and
            // refreshes the grid.
            carBrandAdapter = new CWCarBrandAdapter(new ArrayList<>(), getActivity());
            rvBrand.setAdapter(carBrandAdapter);
            carBrandAdapter.setOnItemClickLitener(new CWCarBrandAdapter.OnItemClickLitener() {
                @Override
                public void OnItemClick(View view, int position, int viewType) {
                    // An item is treated as the no-limit choice when its id is zero or less or its
                    // name contains the no-limit brand text; the entry added during loading has id
                    // 0, so it matches.
                    boolean isNullChoice = false;
                    if ((carBrandAdapter.getItems().get(position).getId() <= 0
                            || Utils.toString(carBrandAdapter.getItems().get(position).getName()).contains("不限品牌"))) {
                        isNullChoice = true;
                    }

                    if (isNullChoice) {
                        // Picking no-limit selects every item whose name contains the no-limit
                        // text and clears all others, then resets count and the tips text.
                        for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                            if(Utils.toString(carBrandAdapter.getItems().get(i).getName()).contains("不限")){
                                carBrandAdapter.getItems().get(i).setSelected(true);
                            } else {
                                carBrandAdapter.getItems().get(i).setSelected(false);
                            }
                        }
                        count = 0;
                        tvBrandTips.setText("已选择" + count + "个品牌");
                        carBrandAdapter.notifyDataSetChanged();
                        return;
                    } else {
                        // Any real brand click first clears the no-limit entry; noBrandPosition
                        // stays 0 until a hots group loads, so before that this clears item 0.
                        if (carBrandAdapter.getItems().size() > CWCaBrandChoiceFragment.this.noBrandPosition) {
                            carBrandAdapter.getItems().get(noBrandPosition).setSelected(false);
                        }
                        for (int i = 0; i < carBrandAdapter.getItems().size(); i++) {
                            CWCarBrandChoice item = carBrandAdapter.getItems().get(i);
                            if (i == position) {
                                // At the limit a new brand is refused with a toast, but a selected
                                // one can still be dropped; for example, with count 5, tapping a
                                // selected brand deselects it and count becomes 4.
                                if (count >= 5) {
                                    if (!item.isSelected()) {
                                        Utils.toast(getActivity(), "最多只能选择5种品牌");
                                    } else {
                                        item.setSelected(false);
                                        count--;
                                    }
                                } else {
                                    item.setSelected(!item.isSelected());
                                    if (item.isSelected()) {
                                        count++;
                                    } else {
                                        count--;
                                    }
                                }
                                tvBrandTips.setText("已选择" + count + "个品牌");
                            }
                            // Writes the same object back to its index; the selection change has
                            // already been made on item.
                            carBrandAdapter.getItems().set(i, item);

                        }
                        carBrandAdapter.notifyDataSetChanged();
                        return;
                    }
                }

                @Override
                public void OnItemLongClick(View view, int position) {

                }
            });

            sideBar.setTextView(tvCurFlag);
            sideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    // Jumps to the first position the adapter reports for the first character of
                    // the touched letter; -1 means there is no such section and no scroll happens.
                    int position = 0;
                    if (carBrandAdapter != null)
                        position = carBrandAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        brandManager.scrollToPosition(position);
                    }
                }
            });
        } else {
            // On a repeat call the existing adapter is emptied before the fetch refills it, so
            // entries are not duplicated.
            carBrandAdapter.getItems().clear();
            carBrandAdapter.notifyDataSetChanged();
        }

        commonInfoHelper.getCarBrands(new CommonInfoHelper.CommonCallback<List<CWCarBrandGroup>>() {
            @Override
            public void report(ResponseInfo<List<CWCarBrandGroup>> responseInfo) {
                // Builds the items group by group, each with a header row of type 5; the hots
                // group's header is inserted at the top as 热门, and the other groups are appended
                // in order.
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    int hotCount = 0;
                    for (CWCarBrandGroup item : responseInfo.result) {
                        boolean isHot = Utils.toString(item.getGroupName()).equals("hots");
                        if (isHot) {
                            carBrandAdapter.getItems().add(0, new CWCarBrandChoice("热门", 5));
                        } else {
                            carBrandAdapter.getItems().add(new CWCarBrandChoice(Utils.toString(item.getGroupName()), 5));
                        }

                        List<CWCarBrand> brandList = item.getValues();
                        if (Utils.listIsValid(brandList)) {
                            for (CWCarBrand brand :
                                    brandList) {
                                int id = brand.getId();
                                String name = brand.getName();
                                String iconUrl = brand.getImgUrl();
                                String initial = brand.getGroupName();
                                int type = isHot ? 1 : 2;
                                CWCarBrandChoice carBrand = new CWCarBrandChoice(id, name, iconUrl, initial, type);

                                if (isHot) {
                                    // Hot brands go right after the hot header; for example, three
                                    // hot brands land at 1 to 3, then a blank header goes at 4 and
                                    // the no-limit entry (id 0, type 2) at 5, which becomes
                                    // noBrandPosition, and hotCount ends at 6.
                                    carBrandAdapter.getItems().add(++hotCount, carBrand);
                                } else {
                                    carBrandAdapter.getItems().add(carBrand);
                                }
                            }
                        }
                        if (isHot) {
                            carBrandAdapter.getItems().add(hotCount + 1, new CWCarBrandChoice("", 5));
                            noBrandPosition = hotCount + 2;
                            carBrandAdapter.getItems().add(noBrandPosition, new CWCarBrandChoice(0, "不限品牌", "", "不限", 2));
                            hotCount += 3;
                        }

                    }
                    // Applies the stored selection again using the same id, name and group-name
                    // match as setSelectedBrandChoiceList; count includes only matches with an id
                    // above 0, so a selected no-limit entry does not use up one of the five.
                    int position = -1;
                    CWCarBrandChoice curBrand = null;
                    count = 0;
                    if (Utils.listIsValid(selectedBrandChoiceList)) {
                        int index = 0;
                        for (CWCarBrandChoice item : carBrandAdapter.getItems()) {
                            boolean flag = false;
                            for (CWCarBrandChoice checkItem : selectedBrandChoiceList) {
                                if (checkItem.getId() == item.getId()
                                        && (Utils.toString(checkItem.getName()).equals(Utils.toString(item.getName())))
                                        && (Utils.toString(checkItem.getGroupName()).equals(Utils.toString(item.getGroupName())))) {
                                    if (curBrand == null) {
                                        position = index;
                                        curBrand = checkItem;
                                    }
                                    flag = true;
                                    break;
                                }
                            }
                            if (flag) {
                                item.setSelected(true);
                                if (item.getId() > 0) {
                                    count++;
                                }
                            }
                            index++;
                        }
                    }

                    carBrandAdapter.notifyDataSetChanged();
                    // Scrolls to the first matched item, if there is one.
                    if (position != -1) {
                        brandManager.scrollToPosition(position);
                    }

                }
            }
        });
    }

    /**
     * Number of brands selected; it drives the limit of 5 and the tips text.
     */
    int count = 0;

    /**
     * Index of the no-limit entry; it is set while the hots group loads and read by the click
     * handler to clear that entry when a real brand is picked.
     */
    private int noBrandPosition;

    /**
     * Item decoration that adds the same bottom gap, in pixels, under every item view it
     * decorates.
     */
    public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpace;

        public BootomSpaceItemDecoration(int bottomSpace) {
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }

    /**
     * Must be set before the user confirms, or the confirm button only rebuilds the list without
     * passing it on.
     */
    public void setListener(CWCarCategoryChoiceFragment.OnClickListener l) {
        this.mListener = l;
    }
}
