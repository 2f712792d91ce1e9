/*
 * Shows a bottom dialog with linked wheel pickers for province, city and, when enabled, area, and
 * passes the chosen entries to an AddressUtils.OnWheelViewClick callback. After the view is
 * created, bindLayout wires the wheels. getProvinceCityArea then fetches the whole tree through
 * CommonInfoHelper, keeps it in provinceCityAreaList and fills the province wheel. Turning the
 * province wheel rebuilds the city list through updateCityList, which also rebuilds the area list;
 * turning the city wheel rebuilds only the area list. The three dataSource lists are flat copies
 * of one level each, and the confirm button reads them back by wheel index.
 */
package com.beldetor.business.util.login;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.beldetor.business.R;
import com.beldetor.business.entity.user.CWAddress;
import com.beldetor.business.entity.user.CWPublicArea;
import com.beldetor.business.entity.user.CWPublicCityArea;
import com.beldetor.business.entity.user.CWPublicProvinceCityArea;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class AddressChoiceFragment extends DialogFragment implements View.OnClickListener{
    private View mRootView;
    private FrameLayout flContent;
    private TextView tvMsg;
    private TextView tvOk;
    private WheelView wvOptionA;
    private WheelView wvOptionB;
    private WheelView wvOptionC;

    /**
     * Each list holds the entries of one wheel in the same order as that wheel's items, so a
     * wheel's getCurrentItem can be used directly as an index into its list.
     */
    private final ArrayList<CWAddress> dataSourceA=new ArrayList<>();
    private final ArrayList<CWAddress> dataSourceB=new ArrayList<>();
    private final ArrayList<CWAddress> dataSourceC=new ArrayList<>();
    /**
     * Full province → city → area tree from the last successful fetch; updateCityList and
     * updateAreaList walk it using the wheel indexes.
     */
    private final ArrayList<CWPublicProvinceCityArea> provinceCityAreaList =new ArrayList<>();

    private boolean canCanceled=true;//是否可以取消
    private boolean showArea=false;//是否显示区域
    private AddressUtils.OnWheelViewClick mOnWheelViewClick;
    /**
     * True while the slide-down animation runs, so a second dismiss call cannot start another
     * animation.
     */
    private boolean isAnimation=false;

    /**
     * The flags go into the arguments bundle so they survive re-creation of the fragment;
     * onCreateView reads them back.
     */
    public static AddressChoiceFragment newInstance(boolean canCanceled,boolean showArea) {
        Bundle args = new Bundle();
        args.putBoolean("canCanceled",canCanceled);
        args.putBoolean("showArea",showArea);
        AddressChoiceFragment fragment = new AddressChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public AddressChoiceFragment() {
    }

    public void setOnWheelViewClick(AddressUtils.OnWheelViewClick mOnWheelViewClick) {
        this.mOnWheelViewClick = mOnWheelViewClick;
    }

    @Override
    public void onStart() {
        super.onStart();//调整底部显示
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The listener sits on the window's decor view. Touches that a clickable child consumes
        // (flContent is made clickable in bindLayout) never reach it, so only touches on the
        // transparent area around the panel close the dialog. Returning true consumes the touch
        // even when the dialog may not be cancelled.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (canCanceled) {
                    dismiss();
                }
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        //不可取消时禁用返回键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (!canCanceled) {
                    return event.getKeyCode() == KeyEvent.KEYCODE_BACK;//拦截返回键
                } else {
                    return false;
                }
            }
        });

        // The arguments must be read here, before onViewCreated runs bindLayout, because
        // bindLayout uses showArea to decide whether the third wheel exists.
        Bundle arguments = getArguments();
        if(arguments!=null){
            if(arguments.containsKey("canCanceled")){
                canCanceled=arguments.getBoolean("canCanceled",true);
            }
            if(arguments.containsKey("showArea")){
                showArea=arguments.getBoolean("showArea",false);
            }
        }

        mRootView = inflater.inflate(R.layout.cw_fragment_address_choice, container, false);

        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindLayout must run first, because getProvinceCityArea shows the loading box and, in its
        // callback, sets adapters on the wheels that bindLayout looks up.
        bindLayout();
        getProvinceCityArea();
    }

    @Override
    public void onClick(View v) {
        // flContent also routes clicks here but is ignored. It is clickable only so that its
        // touches do not reach the decor view's dismiss listener.
        if(v==tvOk){
            CWAddress cwProvince=null;
            CWAddress cwCity=null;
            CWAddress cwArea=null;
            // Any failed index lookup is swallowed and leaves its value null. For example, a city
            // with no areas gives an empty dataSourceC, so get(0) throws and cwArea stays null
            // while province and city are kept. A province with no cities leaves cwCity null and
            // ends at the toast below.
            try {
                cwProvince=dataSourceA.get(wvOptionA.getCurrentItem());
                cwCity=dataSourceB.get(wvOptionB.getCurrentItem());
                if(showArea) {
                    cwArea = dataSourceC.get(wvOptionC.getCurrentItem());
                }
            } catch (Exception e) {
            }
            if(cwProvince==null || cwCity==null){
                Utils.toast(getContext(),"程序内部异常，请重新选择！");
                return;
            }
            // cwArea is always null when showArea is false.
            if(mOnWheelViewClick!=null) {
                mOnWheelViewClick.onClick(v, cwProvince,cwCity,cwArea);
            }
            // Closes without the slide-down animation, because only dismiss is overridden.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        if(isAnimation){
            return;
        }
        isAnimation = true;

        // The inherited dismiss runs only once the animation reports it has finished, at which
        // point isAnimation is also cleared.
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                AddressChoiceFragment.super.dismiss();
            }
        });
    }

    /**数据绑定*/
    private RelativeLayout rlBoxEmpty;
    private RelativeLayout rlBoxLoad;
    private FrameLayout flErrorView;
    private View viewBoxNoData;
    /**
     * Looks up the views, shows the loading box and gives each wheel an adapter over its own
     * dataSource list. The lists are still empty here; new adapters replace these once data
     * arrives. When showArea is false, the third wheel is hidden and gets no adapter.
     */
    private void bindLayout(){
        flContent = mRootView.findViewById(R.id.flContent);

        tvMsg = mRootView.findViewById(R.id.tvMsg);
        tvOk = mRootView.findViewById(R.id.tvOk);

        wvOptionA = mRootView.findViewById(R.id.wvOptionA);
        wvOptionB = mRootView.findViewById(R.id.wvOptionB);
        wvOptionC = mRootView.findViewById(R.id.wvOptionC);

        initDynamicBox();
        showDynamicBox(1);

        tvMsg.setText("经营地区选择");

        wvOptionA.setAdapter(new ArrayWheelAdapter<>(dataSourceA));
        wvOptionA.setCyclic(false);
        wvOptionA.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected( int index ) {
                // A new province resets the city wheel to its first entry and, when areas are
                // shown, rebuilds the area wheel for that city.
                updateCityList(index);
            }
        });

        wvOptionB.setAdapter(new ArrayWheelAdapter<>(dataSourceB));
        wvOptionB.setCyclic(false);
        wvOptionB.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected( int index ) {
                // Both indexes are needed because areas are nested under a city inside the
                // currently selected province.
                updateAreaList(wvOptionA.getCurrentItem(),index);
            }
        });

        wvOptionC.setVisibility(showArea?View.VISIBLE:View.GONE);
        if(showArea) {
            wvOptionC.setAdapter(new ArrayWheelAdapter<>(dataSourceC));
            wvOptionC.setCyclic(false);
        }

        flContent.setOnClickListener(this);

        tvOk.setOnClickListener(this);
    }

    /**
     * 数据为空的布局
     */
    private void initDynamicBox() {
        flErrorView = mRootView.findViewById(R.id.flErrorView);
        // Inflated once with no parent and reused; showDynamicBox attaches it to and detaches it
        // from flErrorView.
        viewBoxNoData = getLayoutInflater().inflate(R.layout.cw_layout_nodata_view, null);
        rlBoxEmpty = viewBoxNoData.findViewById(R.id.rlBoxEmpty);
        TextView tvBoxEmptyTitle = viewBoxNoData.findViewById(R.id.tvBoxEmptyTitle);
        tvBoxEmptyTitle.setText("抱歉，未获取到数据");
        tvBoxEmptyTitle.setTextSize(12);
        tvBoxEmptyTitle.setTextColor(ContextCompat.getColor(getContext(),R.color.intro_auxiliarytitle_auxiliarybutton_auxiliaryicontxt));
        tvBoxEmptyTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.list_nodata_bg, 0, 0);
        tvBoxEmptyTitle.setCompoundDrawablePadding(DisplayUtil.dip2px(getContext(), 18));

        TextView tvBoxEmptyAction = viewBoxNoData.findViewById(R.id.tvBoxEmptyAction);
        // Retry: switch back to the loading state and fetch again.
        tvBoxEmptyAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDynamicBox(1);
                getProvinceCityArea();
            }
        });
        rlBoxLoad = viewBoxNoData.findViewById(R.id.rlBoxLoad);
    }

    /**
     * 列表加载动画与无数据布局显示控制
     *
     * @param status 0 关闭
     *               1 列表请求中
     *               2 空白
     */
    private void showDynamicBox(int status) {
        // Guards against calls after the fragment has lost its context, for example a late network
        // callback.
        if (getContext() == null) return;
        // Removing first is required because viewBoxNoData can have only one parent; adding it
        // again while attached would throw.
        flErrorView.removeAllViews();

        if (status == 0) {
            flErrorView.setVisibility(View.GONE);
            return;
        } else {
            if (status == 2) {
                rlBoxEmpty.setVisibility(View.VISIBLE);
                rlBoxLoad.setVisibility(View.GONE);
            } else if (status == 1) {
                rlBoxEmpty.setVisibility(View.GONE);
                rlBoxLoad.setVisibility(View.VISIBLE);
            } else {
                rlBoxEmpty.setVisibility(View.GONE);
                rlBoxLoad.setVisibility(View.GONE);
            }
        }

        flErrorView.addView(viewBoxNoData);
        flErrorView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取省市区域数据
     */
    public void getProvinceCityArea() {
        int status=1;
        showDynamicBox(status);
        // tmpStatus starts as 2 (empty) and becomes 0 only for a valid result list. For example, a
        // result of three provinces fills dataSourceA with three entries, selects the first, loads
        // its cities and hides the box. A null info or invalid list leaves status 2, which shows
        // the retry action. The stored lists are cleared only when new valid data arrives.
        new CommonInfoHelper(getContext()).getProvinceAndCityAndArea(info->{
            try {
                int tmpStatus=2;
                if (info != null && Utils.listIsValid(info.result)) {
                    provinceCityAreaList.clear();
                    provinceCityAreaList.addAll(info.result);

                    dataSourceA.clear();
                    for (CWPublicProvinceCityArea tmp : info.result) {
                        dataSourceA.add(toAddress(tmp.getId(),tmp.getName()));
                    }
                    // Setting the adapter again and moving to item 0 makes the wheel show the new
                    // list from the top.
                    wvOptionA.setAdapter(new ArrayWheelAdapter<>(dataSourceA));
                    wvOptionA.setCurrentItem(0);
                    // The first province's cities are loaded directly here instead of relying on a
                    // selection event from the wheel.
                    updateCityList(0);
                    tmpStatus=0;
                }
                showDynamicBox(tmpStatus);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Rebuilds the city wheel for the given province and resets it to the first city. Both the
     * city and area lists are cleared first, so areas from the previous province never remain. An
     * out-of-range index or a province without cities is swallowed and leaves an empty city wheel.
     */
    private void updateCityList(int provinceIndex){
        dataSourceB.clear();
        dataSourceC.clear();
        List<CWPublicCityArea> valueList=null;
        try {
            CWPublicProvinceCityArea area=  provinceCityAreaList.get(provinceIndex);
            valueList = area.getValues();
        } catch (Exception ignored) {
        }

        if (Utils.listIsValid(valueList)) {
            for (CWPublicCityArea tmp : valueList) {
                dataSourceB.add(toAddress(tmp.getId(), tmp.getName()));
            }
        }
        wvOptionB.setAdapter(new ArrayWheelAdapter<>(dataSourceB));
        wvOptionB.setCurrentItem(0);
        if(showArea){
            updateAreaList(provinceIndex,0);
        }
    }

    /**
     * Looks up the province, then the city inside it. A missing level or an out-of-range index is
     * swallowed and gives an empty area wheel, which the confirm button reports as a null area.
     */
    private void updateAreaList(int provinceIndex,int cityIndex){
        dataSourceC.clear();
        List<CWPublicArea> valueList=null;
        try {
            CWPublicProvinceCityArea area=  provinceCityAreaList.get(provinceIndex);
            CWPublicCityArea cityArea=area.getValues().get(cityIndex);
            valueList = cityArea.getValues();
        } catch (Exception ignored) {
        }

        if (Utils.listIsValid(valueList)) {
            for (CWPublicArea tmp : valueList) {
                dataSourceC.add(toAddress(tmp.getId(), tmp.getName()));
            }
        }
        wvOptionC.setAdapter(new ArrayWheelAdapter<>(dataSourceC));
        wvOptionC.setCurrentItem(0);
    }

    /**
     * Turns the string id into the numeric code with Utils.toNumeric; the name is passed through
     * Utils.toString.
     */
    private CWAddress toAddress(String code,String name){
        CWAddress tmp=new CWAddress();
        tmp.setCode(Utils.toNumeric(code));
        tmp.setName(Utils.toString(name));
        return tmp;
    }

    private CWAddress toAddress(int code,String name){
        CWAddress tmp=new CWAddress();
        tmp.setCode(code);
        tmp.setName(Utils.toString(name));
        return tmp;
    }
}
