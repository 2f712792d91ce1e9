/*
 * Lets the user pick plate regions as a two-level choice: a province list, and a city panel that
 * slides in for the tapped province and can be swiped away to the right. The caller's earlier
 * selection arrives in the intent under plateAddressList, is used to pre-mark cities, and is
 * edited in place as cities are toggled. The confirm button in the header sends that selection
 * back under the same key. Both lists are filled asynchronously through CommonInfoHelper, and a
 * request counter makes the city panel ignore replies for a province the user has already left.
 */
package com.beldetor.business.activity.auction;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.auction.CWCarPlateAddressAdapter;
import com.beldetor.business.adapter.auction.CWCarPlateAddressChildAdapter;
import com.beldetor.business.entity.common.CWCarPlateAddress;
import com.beldetor.business.entity.common.CWCarPlateAddressChild;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.base.BaseActivity;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the touch listener of the city list only, so onTouch sees gestures on that list
 * alone.
 */
public class CWCarPlateAddressChoiceActivity extends BaseActivity implements View.OnTouchListener  {
    private LinearLayout llSecond;
    private RecyclerView rvFirst, rvSecond;
    private LinearLayoutManager firstLineManager;
    private LinearLayoutManager secondLineManager;
    private CWCarPlateAddressAdapter firstAdapter;
    private CWCarPlateAddressChildAdapter secondAdapter;
    private CommonInfoHelper commonInfoHelper;
    /**
     * Working selection with one entry per province, each holding its chosen cities; it starts as
     * the list passed in and is what commitChoose returns.
     */
    private List<CWCarPlateAddress> selectedPlateAddressList;
    /**
     * Province whose cities are currently shown; it is set to null at the start of each province
     * tap, and city taps only change the selection while it is non-null with a positive ID.
     */
    private CWCarPlateAddress clickCarPlateAddress;
    private int clickFirstPosition = -1;
    /**
     * Raw screen coordinates of the gesture start and of the latest move, compared in onTouch.
     */
    private int lastX, lastY, currX, currY;
    /**
     * Pixel threshold used twice: the rightward travel must exceed it and the vertical drift must
     * stay below it.
     */
    private final int minActionRangeX = 20;
    private boolean isIntercepted = true;
    /**
     * Incremented on every city request; a reply is applied only if its captured id still equals
     * this, so a slow reply for an earlier province cannot fill the panel.
     */
    private int secondRequestId;
    /**
     * Set once the slide-out animation starts so later move events of the same swipe don't restart
     * it; cleared on touch down and whenever a city panel is opened.
     */
    private boolean isSlidingOut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cw_activity_car_plate_address_choice);
        initDatas();
        initLayout();
        // Created before initFirstLayout, which calls it right away to fetch the provinces.
        commonInfoHelper = new CommonInfoHelper(this);

        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader("添加车牌", true, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitChoose();
            }
        });

        initFirstLayout();
    }

    private void initDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("plateAddressList")) {
                // If the extra is absent the selection stays null and is created on the first city
                // tap.
                selectedPlateAddressList = (List<CWCarPlateAddress>) intent.getSerializableExtra("plateAddressList");
            }
        }
    }

    private void initLayout() {
        Intent intent = getIntent();

        rvFirst = (RecyclerView) findViewById(R.id.rvFirst);
        rvSecond = (RecyclerView) findViewById(R.id.rvSecond);
        llSecond = (LinearLayout) findViewById(R.id.llSecond);
    }

    private void initFirstLayout(){
        // Every call starts with the city panel hidden; the list and its listener are built only
        // once, and later calls just empty the list before reloading.
        llSecond.setVisibility(View.GONE);

        if(firstAdapter == null) {
            firstLineManager = new LinearLayoutManager(this);
            rvFirst.setLayoutManager(firstLineManager);
            rvFirst.addItemDecoration(new BootomSpaceItemDecoration(1));

            firstAdapter = new CWCarPlateAddressAdapter(new ArrayList<CWCarPlateAddress>(), this);
            rvFirst.setAdapter(firstAdapter);

            firstAdapter.setOnItemClickLitener(new CWCarPlateAddressAdapter.OnItemClickLitener() {
                @Override
                public void OnItemClick(View view, int position, int id) {
                    clickCarPlateAddress = null;
                    // Entries with a province ID of zero or less do nothing when tapped and leave
                    // clickCarPlateAddress null.
                    if (firstAdapter.getItems().get(position).getProvinceID() > 0) {
                        clickCarPlateAddress = firstAdapter.getItems().get(position);
                        clickFirstPosition = position;
                        // Tapping the province that is already selected does nothing while its city
                        // panel is shown, so its city list is not reloaded.
                        if(!firstAdapter.getItems().get(position).isSelected() || llSecond.getVisibility() != View.VISIBLE){
                            // Single choice: only the tapped row ends up selected, so the
                            // highlight moves off any province tapped before.
                            for (int i = 0; i < firstAdapter.getItems().size(); i++){
                                if(i == position){
                                    firstAdapter.getItems().get(i).setSelected(true);
                                }else {
                                    firstAdapter.getItems().get(i).setSelected(false);
                                }
                            }
                            firstAdapter.notifyDataSetChanged();
                            initSecondLayout(firstAdapter.getItems().get(position).getProvinceID());
                        }
                    }
                }

                @Override
                public void OnItemLongClick(View view, int position) {

                }
            });
        } else {
            firstAdapter.getItems().clear();
            firstAdapter.notifyDataSetChanged();
        }
        // Provinces are fetched asynchronously; the list is replaced only when the reply carries a
        // non-empty result, so a failed or empty reply leaves it empty.
        commonInfoHelper.getCarPlateAddress(new CommonInfoHelper.CommonCallback<List<CWCarPlateAddress>>() {
            @Override
            public void report(ResponseInfo<List<CWCarPlateAddress>> responseInfo) {
                if(responseInfo != null && Utils.listIsValid(responseInfo.result)){
                    firstAdapter.getItems().clear();
                    for(int i=0;i<responseInfo.result.size();i++){
                    }
                    firstAdapter.getItems().addAll(responseInfo.result);
                    firstAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initSecondLayout(final int provinceID) {
        // Showing the panel and clearing isSlidingOut here lets a panel hidden by a swipe reopen
        // and be swiped away again.
        llSecond.setVisibility(View.VISIBLE);
        isSlidingOut = false;
        final int requestId = ++secondRequestId;

        // The adapter, its click handler and the touch listener are set up on the first call only;
        // later calls reuse them and empty the list before the new request.
        if(secondAdapter == null){
            secondLineManager = new LinearLayoutManager(this);
            rvSecond.setLayoutManager(secondLineManager);
            rvSecond.addItemDecoration(new BootomSpaceItemDecoration(1));

            secondAdapter = new CWCarPlateAddressChildAdapter(new ArrayList<CWCarPlateAddressChild>(), this);
            rvSecond.setAdapter(secondAdapter);

            secondAdapter.setOnItemClickLitener(new CWCarPlateAddressChildAdapter.OnItemClickLitener() {
                @Override
                public void OnItemClick(View view, int parentPosition, int position) {
                    // parentPosition is the row index in the flat city list; out-of-range values
                    // are dropped.
                    if(secondAdapter!=null && parentPosition>=0 && parentPosition<secondAdapter.getItemCount()) {
                        if(secondAdapter.getItems().get(parentPosition) != null && secondAdapter.getItems().get(parentPosition).getProvinceID() > 0) {
                            // The 全部 row added when cities load stands for the whole province and
                            // is kept exclusive with the individual cities.
                            boolean isAllSelect = secondAdapter.getItems().get(parentPosition).getCityName().equals("全部");
                            boolean isSelected = secondAdapter.getItems().get(parentPosition).isSelected();
                            // Row state first: selecting a city clears the first 全部 row found,
                            // selecting 全部 leaves only 全部 rows selected, and tapping a selected
                            // row just clears it.
                            if(!isSelected){
                                if(!isAllSelect){
                                    for (int i = 0; i < secondAdapter.getItems().size(); i++) {
                                        if(secondAdapter.getItems().get(i).getCityName().equals("全部")){
                                            secondAdapter.getItems().get(i).setSelected(false);
                                            break;
                                        }
                                    }
                                    secondAdapter.getItems().get(parentPosition).setSelected(true);

                                    secondAdapter.notifyDataSetChanged();
                                }else {
                                    for (int i = 0; i < secondAdapter.getItems().size(); i++) {
                                        secondAdapter.getItems().get(i).setSelected(secondAdapter.getItems().get(i).getCityName().equals("全部")?true:false);
                                    }
                                    secondAdapter.notifyDataSetChanged();
                                }
                            } else {
                                secondAdapter.getItems().get(parentPosition).setSelected(false);
                                secondAdapter.notifyItemChanged(parentPosition);
                            }

                            // The working selection then mirrors the change under the province
                            // held in clickCarPlateAddress.
                            if(clickCarPlateAddress != null && clickCarPlateAddress.getProvinceID() > 0){
                                if(!Utils.listIsValid(selectedPlateAddressList)){
                                    selectedPlateAddressList = new ArrayList<>();
                                }
                                int plateAddressPosition = -1;
                                for(int i=0;i<selectedPlateAddressList.size();i++){
                                    if(selectedPlateAddressList.get(i).getProvinceID() == clickCarPlateAddress.getProvinceID()){
                                        plateAddressPosition = i;
                                        break;
                                    }
                                }

                                // A province not yet in the selection is added as the tapped
                                // province object itself, with its children reset to null before a
                                // fresh list is attached.
                                if(plateAddressPosition == -1) {
                                    selectedPlateAddressList.add(clickCarPlateAddress);
                                    selectedPlateAddressList.get(selectedPlateAddressList.size()-1).setAddressChild(null);
                                    plateAddressPosition = selectedPlateAddressList.size()-1;
                                }

                                if(selectedPlateAddressList.get(plateAddressPosition).getAddressChild() == null){
                                    selectedPlateAddressList.get(plateAddressPosition).setAddressChild(new ArrayList<CWCarPlateAddressChild>());
                                }

                                // Cities are matched by name only, within this province's entry.
                                int addressChildPosition = -1;
                                for(int i=0;i< selectedPlateAddressList.get(plateAddressPosition).getAddressChild().size();i++){
                                    if(selectedPlateAddressList.get(plateAddressPosition).getAddressChild().get(i).getCityName().equals(secondAdapter.getItems().get(parentPosition).getCityName())){
                                        addressChildPosition = i;
                                        break;
                                    }
                                }
                                // Adding keeps the same exclusivity as the rows: children [A, B]
                                // plus a tap on 全部 become [全部], and [全部] plus a tap on A become
                                // [A].
                                if(!isSelected) {
                                    if (isAllSelect) {
                                        for (int i = selectedPlateAddressList.get(plateAddressPosition).getAddressChild().size() - 1; i >= 0; i--) {
                                            if (!selectedPlateAddressList.get(plateAddressPosition).getAddressChild().get(i).getCityName().equals("全部")) {
                                                selectedPlateAddressList.get(plateAddressPosition).getAddressChild().remove(i);
                                            }
                                        }
                                    } else {
                                        for (int i = selectedPlateAddressList.get(plateAddressPosition).getAddressChild().size() - 1; i >= 0; i--) {
                                            if (selectedPlateAddressList.get(plateAddressPosition).getAddressChild().get(i).getCityName().equals("全部")) {
                                                selectedPlateAddressList.get(plateAddressPosition).getAddressChild().remove(i);
                                            }
                                        }
                                    }
                                    selectedPlateAddressList.get(plateAddressPosition).getAddressChild().add(secondAdapter.getItems().get(parentPosition));
                                } else {
                                    // Removing the last city leaves the province entry in the
                                    // selection with an empty child list.
                                    selectedPlateAddressList.get(plateAddressPosition).getAddressChild().remove(addressChildPosition);
                                }
                            }
                        }
                    }
                }

                @Override
                public void OnItemLongClick(View view, int position) {

                }
            });
            // The swipe-out gesture is watched on the city list only.
            rvSecond.setOnTouchListener(this);
        }else {
            secondAdapter.getItems().clear();
            secondAdapter.notifyDataSetChanged();
        }
        commonInfoHelper.getCarPlateAddress(provinceID, new CommonInfoHelper.CommonCallback<List<CWCarPlateAddress>>() {
            @Override
            public void report(ResponseInfo<List<CWCarPlateAddress>> responseInfo) {
                // Stale or empty replies are ignored and leave the panel as cleared above.
                if(requestId == secondRequestId && responseInfo != null && Utils.listIsValid(responseInfo.result)){
                    for(CWCarPlateAddress info:responseInfo.result){
                        // Only entries that have cities get rows; each group starts with a 全部 row
                        // built from the entry's province short name and ID, initially unselected.
                        if(Utils.listIsValid(info.getAddressChild())) {
                            CWCarPlateAddressChild allAreaAddressChild = new CWCarPlateAddressChild(info.getProvinceShort(), info.getProvinceID(), "全部", null, false);
                            if(info.getAddressChild() == null){
                                info.setAddressChild(new ArrayList<CWCarPlateAddressChild>());
                            }
                            info.getAddressChild().add(0, allAreaAddressChild);

                            // A row is pre-selected when any entry of the working selection has a
                            // child with the same province ID and city name, so a chosen 全部 is
                            // restored too.
                            if(Utils.listIsValid(selectedPlateAddressList)) {
                                for (CWCarPlateAddressChild addressChildInfo : info.getAddressChild()) {
                                    for (int i = 0; i < selectedPlateAddressList.size(); i++) {
                                        if(selectedPlateAddressList.get(i) != null && selectedPlateAddressList.get(i).getProvinceID() > 0 && Utils.listIsValid(selectedPlateAddressList.get(i).getAddressChild())) {
                                            for (int j = 0; j < selectedPlateAddressList.get(i).getAddressChild().size(); j++) {
                                                CWCarPlateAddressChild child = selectedPlateAddressList.get(i).getAddressChild().get(j);
                                                if(child.getProvinceID() == addressChildInfo.getProvinceID() && child.getCityName().equals(addressChildInfo.getCityName())){
                                                    addressChildInfo.setSelected(true);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Rows of all returned entries go into one flat list in reply order.
                            secondAdapter.getItems().addAll(info.getAddressChild());
                        }
                    }
                    secondAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void commitChoose(){
        // Utils.listIsValid decides; otherwise a toast is shown and the screen stays open.
        if(Utils.listIsValid(selectedPlateAddressList)){
            Intent   intent = new Intent();
            // Returned under the same key it was read from, so a caller can pass the result back
            // in next time.
            intent.putExtra("plateAddressList", (Serializable) selectedPlateAddressList);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Utils.toast(this, "你没有选择任何品牌或车系！");
        }
    }

    /**
     * Gives every row the same bottom offset in pixels, used here with 1 to leave a thin gap
     * between rows.
     */
    public class BootomSpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int bottomSpace;
        public BootomSpaceItemDecoration(int bottom){
            this.bottomSpace=bottom;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = bottomSpace;
        }
    }

    // A rightward swipe on the city list slides the second panel out and hides it
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                isSlidingOut = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currX = (int) event.getRawX();
                currY = (int) event.getRawY();

                // Example: a touch down at (100, 300) and a move to (125, 310) give dx 25 > 20 and
                // dy 10 < 20, so the panel slides out; a move to (115, 330) does not.
                if (currX-lastX > minActionRangeX && Math.abs(currY-lastY)<minActionRangeX) {
                    if(v.getId() == R.id.rvSecond && !isSlidingOut) {
                        isSlidingOut = true;
                        // The panel is hidden only when the animation ends, so it stays visible
                        // while it slides.
                        TranslateAnimation animation = AnimationUtils.moveToViewRight();
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                llSecond.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        llSecond.startAnimation(animation);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Records whether the finished gesture was not a rightward swipe, then moves the
                // start coordinates to the last move position.
                isIntercepted = !(currX-lastX > minActionRangeX && Math.abs(currY-lastY)<minActionRangeX);
                lastX = currX;
                lastY = currY;
                break;
            default:
                break;
        }
        // Returning false leaves scrolling and taps to the RecyclerView; this listener only
        // watches.
        return false;
    }
}
