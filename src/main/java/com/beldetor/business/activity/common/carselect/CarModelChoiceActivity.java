/*
 * Lets the user pick a car brand, then a series of that brand, then a model of that series, from
 * three cascading lists whose data arrives asynchronously through CommonInfoHelper callbacks.
 * Preselections passed in the starting intent are kept in the current-brand, series and model
 * fields; each load marks the matching row, starts the next level's load, then clears that field
 * so later reloads select nothing. A pick from the lists, or a free-text entry from the dialog, is
 * returned through setResult(100, ...) with a carBrand extra, optional carSeries and carModel
 * extras, and otherType set to 0 for a list pick or 1 for a typed entry. A rightward swipe on the
 * series or model list slides that panel away.
 */
package com.beldetor.business.activity.common.carselect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.adapter.CarBrandAdapter;
import com.beldetor.business.adapter.CarModelsAdapter;
import com.beldetor.business.adapter.CarSeriesAdapter;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CWCarBrandGroup;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarModelGroup;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.business.entity.common.CarSeriesGroup;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.help.CommonInfoHelper.CommonCallback;
import com.beldetor.library.db.Databases;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;

/**
 * 选择车型页面，选择车资料（品牌、车系、车型）
 */
public class CarModelChoiceActivity extends Activity implements OnItemClickListener, OnTouchListener {
    /**
     * Its value equals the extra key that bindLayout reads and that both result paths write,
     * although those places use the literal string.
     */
    public static final String OTHER_TYPE = "otherType"; //自定义车型：0：未自定义，1：自定义

    private CarBrandAdapter carBrandAdapter; //品牌数据适配器
    private CarSeriesAdapter carSeriesAdapter; //车系数据适配器
    private CarModelsAdapter carModelsAdapter; //车型数据适配器

    /**
     * Set from the intent in bindLayout and consumed once by the first brand load, which compares
     * ids (only ids above 0 match) and then sets it to null; the add dialog later reuses it for
     * the typed brand.
     */
    private CWCarBrand currCarBrand; //当前选中的品牌
    /**
     * Checked by the first series response and then cleared, so a later brand click loads series
     * with no row preselected.
     */
    private CarSeries currCarSeries; //当前选中的车系
    /**
     * Checked by the first model response and then cleared; the add dialog reuses it for the typed
     * model.
     */
    private CarModel currCarModel; //当前选中的车型
    /**
     * The brand of the most recent series request, compared by reference in the callback so that a
     * response for an earlier brand is dropped.
     */
    private CWCarBrand seriesRequestBrand; //最近一次请求车系的品牌
    /**
     * Only ever 0 or 1 in this class: commitChoose resets it to 0, and the dialog's confirm sets
     * it to 1 before returning.
     */
    private int otherType = 0; //自定义车型的值
    /**
     * When true, commitChoose requires a checked series and model, and the dialog requires series,
     * year and model; when false, a brand alone is enough on both paths.
     */
    private boolean needCompleted = true;
    /**
     * When true, tapping a series calls commitChoose at once instead of waiting for a model tap.
     */
    private boolean needsCustomers = false;

    private ListView listViewBrand;  //品牌列表
    private ListView listViewSeries;  //车系列表
    private ListView listViewModel;  //车型列表

    private LinearLayout layoutSeries;
    private LinearLayout layoutModels;

    private TextView tvOtherBrand;

    private TextView tvOtherSeries;

    private TextView tvOtherModels;

    private LinearLayout layoutOtherBrand;

    private LinearLayout layoutOtherSeries;

    private LinearLayout layoutOtherModels;

    private CommonInfoHelper commonInfoHelper;

    private DbManager dbUtils;

    /********* 监听触摸事件 **********/
    private int lastX;
    private int lastY;
    private int currX;
    private int currY;
    /**
     * Pixel threshold on raw screen coordinates: the horizontal move must exceed it and the
     * vertical drift must stay below it.
     */
    private final int minActionRangeX = 20;
    /**
     * Recomputed on each ACTION_UP as whether the finished gesture met the same rightward-swipe
     * rule.
     */
    private boolean isIntercepted = true;
    /**
     * Lets one gesture start at most one slide-out animation; reset on each ACTION_DOWN.
     */
    private boolean swipeHandled = false;
    /********* 监听触摸事件 **********/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model_choice);
        // Must run before anything below, because it reads the intent extras and looks up the list
        // and panel views used afterwards.
        bindLayout();
        commonInfoHelper = new CommonInfoHelper(this);

        dbUtils = Databases.create(this);
        // The header's save action takes the same path as a model tap: validate the checked rows,
        // then return them.
        new CWActivityHeaderHelper(this).initHeader("选择车型", true, "保存", new OnClickListener() {
            @Override
            public void onClick(View view) {
                commitChoose();
            }
        });

        // Only the series and model lists get the swipe handler; the brand list stays fixed.
        listViewModel.setOnTouchListener(this);
        listViewSeries.setOnTouchListener(this);

        layoutOtherBrand = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_sub_title, null);
        tvOtherBrand = (TextView) layoutOtherBrand.findViewById(R.id.tvInfoName);
        tvOtherBrand.setText("其他品牌");
        tvOtherBrand.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                CarModelChoiceActivity.this.showDialogToAddCarModel(null);
            }
        });

        layoutOtherSeries = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_sub_title, null);
        tvOtherSeries = (TextView) layoutOtherSeries.findViewById(R.id.tvInfoName);
        tvOtherSeries.setText("其他车系");
        tvOtherSeries.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing a brand makes the dialog prefill and lock the brand field.
                CWCarBrand currCarBrand = carBrandAdapter.getItem(carBrandAdapter.getCheckedPos());
                CarModelChoiceActivity.this.showDialogToAddCarModel(currCarBrand);
            }
        });

        layoutOtherModels = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_sub_title, null);
        tvOtherModels = (TextView) layoutOtherModels.findViewById(R.id.tvInfoName);
        tvOtherModels.setText("其他车型");
        tvOtherModels.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int checkedPos = carSeriesAdapter.getCheckedPos();
                // With no series checked this passes null, so the dialog opens with every field
                // editable, as it does for the brand footer.
                CarSeries currCarSeries = checkedPos == -1 ? null : carSeriesAdapter.getItem(checkedPos);
                CarModelChoiceActivity.this.showDialogToAddCarModel(currCarSeries);
            }
        });

        // Footers are added before any adapter is set (the init methods set adapters later), which
        // older ListView versions require. Each footer sits at position getCount(), which is why
        // onItemClick checks position < getCount().
        listViewBrand.addFooterView(layoutOtherBrand);
        listViewSeries.addFooterView(layoutOtherSeries);
        listViewModel.addFooterView(layoutOtherModels);

        // Starts the chain: the brand response may load series, and the series response may load
        // models.
        initBrandsLayout();
    }

    /**
     * Reads each extra only if present, so fields keep their declared defaults when the caller
     * leaves a key out.
     */
    private void bindLayout() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("carBrand")) {
                currCarBrand = (CWCarBrand) intent.getSerializableExtra("carBrand");
            }
            if (intent.hasExtra("carSeries")) {
                currCarSeries = (CarSeries) intent.getSerializableExtra("carSeries");
            }
            if (intent.hasExtra("carModel")) {
                currCarModel = (CarModel) intent.getSerializableExtra("carModel");
            }
            if (intent.hasExtra("otherType")) {
                otherType = intent.getIntExtra("otherType", 0);
            }
            if (intent.hasExtra("needCompleted")) {
                needCompleted = intent.getBooleanExtra("needCompleted", false);
            }
            if (intent.hasExtra("needsCustomers")) {
                needsCustomers = intent.getBooleanExtra("needsCustomers", false);
            }
        }

        listViewBrand = (ListView) findViewById(R.id.listViewBrand);
        listViewSeries = (ListView) findViewById(R.id.listViewSeries);
        listViewModel = (ListView) findViewById(R.id.listViewModel);

        layoutSeries = (LinearLayout) findViewById(R.id.layoutSeries);
        layoutModels = (LinearLayout) findViewById(R.id.layoutModels);
    }

    /**
     * 提交选择的车型
     */
    private void commitChoose() {
        // Brand is always required; series and model are checked only when needCompleted is set.
        // Example: with needCompleted false and only a brand checked, the result carries carBrand
        // and otherType 0 and nothing else.
        if (carBrandAdapter == null || carBrandAdapter.getCheckedPos() == -1) {
            Utils.toast(CarModelChoiceActivity.this, "你没有选择品牌");
        } else if ((carSeriesAdapter == null || carSeriesAdapter.getCheckedPos() == -1) && needCompleted) {
            Utils.toast(CarModelChoiceActivity.this, "你没有选择车系");
        } else if ((carModelsAdapter == null || carModelsAdapter.getCheckedPos() == -1) && needCompleted) {
            Utils.toast(CarModelChoiceActivity.this, "你没有选择车型");
        } else {
            // A list pick is never a typed entry, so 0 replaces any earlier value.
            otherType = 0;
            Intent intent = new Intent();
            intent.putExtra("carBrand", carBrandAdapter.getItem(carBrandAdapter.getCheckedPos()));
            // Series and model are included only when checked, which can happen only when
            // needCompleted is false.
            if (carSeriesAdapter != null && carSeriesAdapter.getCheckedPos() != -1) {
                intent.putExtra("carSeries", carSeriesAdapter.getItem(carSeriesAdapter.getCheckedPos()));
            }
            if (carModelsAdapter != null && carModelsAdapter.getCheckedPos() != -1) {
                intent.putExtra("carModel", carModelsAdapter.getItem(carModelsAdapter.getCheckedPos()));
            }
            intent.putExtra("otherType", otherType);
            // The dialog returns the same result code, so the caller handles both paths in one
            // place.
            setResult(100, intent);

            this.finish();
        }
    }

    /**
     * 获取车品牌
     */
    private void initBrandsLayout() {
        // Created once; a later call would append rows to the existing adapter without clearing
        // it.
        if (carBrandAdapter == null) {
            carBrandAdapter = new CarBrandAdapter(this, R.layout.item_car_brand, new ArrayList<CWCarBrand>());
            listViewBrand.setAdapter(carBrandAdapter);
            listViewBrand.setOnItemClickListener(this);
        }

        commonInfoHelper.getCarBrands(new CommonCallback<List<CWCarBrandGroup>>() {
            @Override
            public void report(ResponseInfo<List<CWCarBrandGroup>> responseInfo) {
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    for (CWCarBrandGroup brandGroup : responseInfo.result) {
                        // Each group name becomes a header row with id 0; onItemClick ignores rows
                        // whose id is not above 0, so headers cannot be picked.
                        carBrandAdapter.addRow(new CWCarBrand(0, null, brandGroup.getGroupName()));
                        List<CWCarBrand> carBrands = brandGroup.getValues();
                        if (Utils.listIsValid(carBrands)) {
                            for (CWCarBrand carBrand : carBrands) {
                                carBrandAdapter.addRow(carBrand);
                                // Ids of 0 or less never match, so a typed brand passed in (id 0)
                                // selects no row.
                                if (currCarBrand != null && currCarBrand.getId() > 0 && currCarBrand.getId() == carBrand.getId()) {
                                    // The row just added is at getCount() - 1, so that index is
                                    // the matching brand's position.
                                    carBrandAdapter.setCheckedPos(carBrandAdapter.getCount() - 1, false);
                                    listViewBrand.smoothScrollToPosition(carBrandAdapter.getCheckedPos());
                                }
                            }
                        }
                    }
                    carBrandAdapter.notifyDataSetChanged();
                }

                // Loads series for the preselected brand object itself, even if no row matched it.
                if (currCarBrand != null && currCarBrand.getId() > 0) {
                    CarModelChoiceActivity.this.initSeriesLayout(currCarBrand);
                }
                //检查完“用户的选择之后”要恢复默认值
                currCarBrand = null;
            }
        });
    }

    /**
     * 获取品牌下面的车系
     */
    private void initSeriesLayout(final CWCarBrand carBrand) {
        // Set before the request so that only this brand's response is accepted, even if the user
        // taps another brand while it is in flight.
        seriesRequestBrand = carBrand;
        layoutSeries.setVisibility(View.VISIBLE);
        // A new brand hides the model panel until a series is tapped.
        layoutModels.setVisibility(View.GONE);
        if (carSeriesAdapter == null) {
            carSeriesAdapter = new CarSeriesAdapter(this, R.layout.item_car_series, new ArrayList<CarSeries>());
            listViewSeries.setAdapter(carSeriesAdapter);
            listViewSeries.setOnItemClickListener(this);
        } else {
            // Old series are cleared straight away so rows from the previous brand are not shown
            // while the new request runs.
            carSeriesAdapter.clear();
            carSeriesAdapter.notifyDataSetChanged();
        }

        commonInfoHelper.getCarSeries(carBrand.getId(), carBrand.getName(), new CommonCallback<List<CarSeriesGroup>>() {
            @Override
            public void report(ResponseInfo<List<CarSeriesGroup>> responseInfo) {
                // Example: tap brand A, then brand B; if A's response arrives after B's request
                // started, seriesRequestBrand is B and A's rows are dropped.
                if (seriesRequestBrand != carBrand) {
                    return;
                }
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    for (CarSeriesGroup seriesGroup : responseInfo.result) {
                        // Header row with id 0, carrying the group's brand id.
                        carSeriesAdapter.addRow(new CarSeries(0, null, seriesGroup.getBrandId(), seriesGroup.getGroupName()));
                        List<CarSeries> series = seriesGroup.getValues();
                        if (Utils.listIsValid(series)) {
                            for (CarSeries oneSeries : series) {
                                carSeriesAdapter.addRow(oneSeries);
                                if (currCarSeries != null && currCarSeries.getId() > 0 && currCarSeries.getId() == oneSeries.getId()) {
                                    carSeriesAdapter.setCheckedPos(carSeriesAdapter.getCount() - 1, false);
                                    listViewSeries.smoothScrollToPosition(carSeriesAdapter.getCheckedPos());
                                }
                            }
                        }
                    }
                    carSeriesAdapter.notifyDataSetChanged();
                }
                // Continues the preselection chain only on the first series response, since the
                // field is cleared just below.
                if (currCarSeries != null && currCarSeries.getId() > 0) {
                    CarModelChoiceActivity.this.initModelsLayout(currCarSeries);
                }
                //检查完“用户的选择之后”要恢复默认值
                currCarSeries = null;
            }
        });
    }

    /**
     * 获取车系下的车型
     */
    private void initModelsLayout(CarSeries carSeries) {
        // Unlike the series load, this has no stale-response guard, so quick series taps could let
        // an older response add rows after a newer one.
        layoutModels.setVisibility(View.VISIBLE);

        if (carModelsAdapter == null) {
            carModelsAdapter = new CarModelsAdapter(this, R.layout.item_car_series, new ArrayList<CarModel>());
            listViewModel.setAdapter(carModelsAdapter);
            listViewModel.setOnItemClickListener(this);
        } else {
            // Clearing before the request stops the previous series' models from showing while the
            // new list loads.
            carModelsAdapter.clear();
            carModelsAdapter.notifyDataSetChanged();
        }

        commonInfoHelper.getCarModels(carSeries.getId(), new CommonCallback<List<CarModelGroup>>() {
            @Override
            public void report(ResponseInfo<List<CarModelGroup>> responseInfo) {
                if (responseInfo != null && Utils.listIsValid(responseInfo.result)) {
                    for (CarModelGroup seriesGroup : responseInfo.result) {
                        // Group header row with id 0, so it cannot be chosen as a model.
                        carModelsAdapter.addRow(new CarModel(0, null, seriesGroup.getSeriesId(), seriesGroup.getGroupName()));
                        List<CarModel> carModels = seriesGroup.getValues();
                        if (Utils.listIsValid(carModels)) {
                            for (CarModel carModel : carModels) {
                                carModelsAdapter.addRow(carModel);
                                if (currCarModel != null && currCarModel.getId() > 0 && currCarModel.getId() == carModel.getId()) {
                                    carModelsAdapter.setCheckedPos(carModelsAdapter.getCount() - 1, false);
                                    listViewModel.smoothScrollToPosition(carModelsAdapter.getCheckedPos());
                                }
                            }
                        }
                    }
                    carModelsAdapter.notifyDataSetChanged();
                }
                //检查完“用户的选择之后”要恢复默认值
                currCarModel = null;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The three lists share this handler, which dispatches on the id of the list that was
        // tapped.
        if (parent.getId() == R.id.listViewBrand) {
            // The bound excludes the footer row and the id test excludes group headers; only a
            // real brand is checked and its series loaded.
            if (position < carBrandAdapter.getCount() && carBrandAdapter.getItem(position).getId() > 0) {
                carBrandAdapter.setCheckedPos(position);
                CarModelChoiceActivity.this.initSeriesLayout(carBrandAdapter.getItem(position));
            }
            // These resets run on any brand-list tap, including a header, so the series and model
            // choices are dropped even when no new brand was checked.
            if (carSeriesAdapter != null) {
                carSeriesAdapter.setCheckedPos(-1); //品牌变化，清除选择的车系
            }
            if (carModelsAdapter != null) {
                carModelsAdapter.setCheckedPos(-1); //品牌变化，清除选择的车型
            }

        } else if (parent.getId() == R.id.listViewSeries) {
            if (position < carSeriesAdapter.getCount()) {
                CarSeries carSeries = carSeriesAdapter.getItem(position);
                if (carSeries.getId() > 0) {
                    // Models are requested before the row is marked as checked; both happen only
                    // for a real series (id above 0).
                    CarModelChoiceActivity.this.initModelsLayout(carSeries);
                    carSeriesAdapter.setCheckedPos(position);
                }
            }
            if (carModelsAdapter != null) {
                carModelsAdapter.setCheckedPos(-1); //车系变化，清除选择的车型
            }

            // For callers that want only brand and series; commitChoose still enforces
            // needCompleted.
            if (needsCustomers) {
                commitChoose();
            }

        } else if (parent.getId() == R.id.listViewModel) {
            // Only a real model row is checked; tapping a header or the footer leaves the previous
            // check in place.
            if (position < carModelsAdapter.getCount() && carModelsAdapter.getItem(position).getId() > 0) {
                carModelsAdapter.setCheckedPos(position);
            }
            // Called on every model-list tap, so if nothing is checked the user sees the
            // validation toast rather than a result.
            commitChoose();
        }
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not move when the list scrolls, so the distance is
                // measured against a fixed start point.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                swipeHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currX = (int) event.getRawX();
                currY = (int) event.getRawY();

                // 向右滑动时收起当前列表
                if (!swipeHandled && currX - lastX > minActionRangeX && Math.abs(currY - lastY) < minActionRangeX) {
                    swipeHandled = true;
                    // A swipe on the model list hides only the model panel; a swipe on the series
                    // list hides both panels.
                    if (view.getId() == R.id.listViewModel) {
                        TranslateAnimation animation = AnimationUtils.moveToViewRight();
                        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The panel becomes GONE only after it has slid off, so it does
                                // not vanish before the animation plays.
                                layoutModels.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        layoutModels.startAnimation(animation);
                    } else {
                        TranslateAnimation animation = AnimationUtils.moveToViewRight();
                        animation.setAnimationListener(new TranslateAnimation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                layoutSeries.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The model panel is hidden at once, not animated, so only the series
                        // panel is seen sliding out.
                        if (layoutModels.getVisibility() == View.VISIBLE) {
                            layoutModels.setVisibility(View.GONE);
                        }
                        layoutSeries.startAnimation(animation);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isIntercepted = currX - lastX > minActionRangeX && Math.abs(currY - lastY) < minActionRangeX;
                // A tap with no move leaves currX and currY at their values from the last move, so
                // these can hold stale positions until the next move.
                lastX = currX;
                lastY = currY;
                break;
        }
        // Returning false lets the ListView still handle the same events for scrolling and item
        // clicks.
        return false;
    }

    /**
     * The argument sets the mode: null leaves every field editable, a CWCarBrand prefills and
     * locks the brand, and a CarSeries locks both the brand and series fields.
     */
    private void showDialogToAddCarModel(Object currCarBrandOrCarSeries) {
        final View dialogMessageView = getLayoutInflater().inflate(R.layout.dialog_add_car_model, null);
        TextView tvDialogTitle = (TextView) dialogMessageView.findViewById(R.id.tvDialogTitle);
        final EditText etOtherBrand = (EditText) dialogMessageView.findViewById(R.id.etOtherBrand);
        final EditText etOtherSeries = (EditText) dialogMessageView.findViewById(R.id.etOtherSeries);
        final EditText etOtherYear = (EditText) dialogMessageView.findViewById(R.id.etOtherYear);
        final EditText etOtherModel = (EditText) dialogMessageView.findViewById(R.id.etOtherModel);
        TextView tvDialogTrue = (TextView) dialogMessageView.findViewById(R.id.tvDialogTrue);
        TextView tvDialogFalse = (TextView) dialogMessageView.findViewById(R.id.tvDialogFalse);

        final AlertDialog dialog = new AlertDialog.Builder(CarModelChoiceActivity.this)
                .setView(dialogMessageView)
                .create();

        if (currCarBrandOrCarSeries != null) {
            if (currCarBrandOrCarSeries instanceof CWCarBrand) {
                CWCarBrand carBrand = (CWCarBrand) currCarBrandOrCarSeries;
                tvDialogTitle.setText("请选择其他车系");
                etOtherBrand.setText(carBrand.getName());
                etOtherBrand.setEnabled(false);
            } else if (currCarBrandOrCarSeries instanceof CarSeries) {
                CarSeries carSeries = (CarSeries) currCarBrandOrCarSeries;
                tvDialogTitle.setText("请选择其他车型");
                // The brand field is filled from the series' group name, not from a brand object.
                etOtherBrand.setText(carSeries.getGroupName());
                etOtherSeries.setText(carSeries.getName());

                etOtherBrand.setEnabled(false);
                etOtherSeries.setEnabled(false);
            }
        }

        tvDialogFalse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvDialogTrue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String otherBrand = etOtherBrand.getText().toString().trim();
                // The brand is the only field required whatever needCompleted says.
                if ("".equals(otherBrand)) {
                    Utils.toast(CarModelChoiceActivity.this, "品牌不能为空");
                    return;
                }
                String otherSeries = etOtherSeries.getText().toString().trim();
                if ("".equals(otherSeries) && needCompleted) {
                    Utils.toast(CarModelChoiceActivity.this, "车系不能为空");
                    return;
                }
                // The year is taken as a number, and a result of 0 is rejected only when
                // needCompleted is set.
                int otherYear = Utils.toNumeric(etOtherYear.getText().toString().trim());
                if (otherYear == 0 && needCompleted) {
                    Utils.toast(CarModelChoiceActivity.this, "年份不能为空或0");
                    return;
                }
                String otherModel = etOtherModel.getText().toString().trim();
                if ("".equals(otherModel) && needCompleted) {
                    Utils.toast(CarModelChoiceActivity.this, "车型不能为空");
                    return;
                }

                Intent intent = new Intent();
                // Id 0 marks these as typed entries, distinct from the positive ids of list rows.
                currCarBrand = new CWCarBrand(0, otherBrand);
                currCarSeries = new CarSeries(0, otherSeries);
                currCarModel = new CarModel(0, otherModel, otherYear);
                otherType = 1;
                intent.putExtra("carBrand", currCarBrand);
                // Example: with needCompleted false and only a brand typed, the result holds
                // carBrand and otherType 1, with no series or model.
                if (!"".equals(otherSeries))
                    intent.putExtra("carSeries", currCarSeries);
                // A model is returned only when it has both a year above 0 and a name.
                if (otherYear > 0 && !"".equals(otherModel))
                    intent.putExtra("carModel", currCarModel);
                intent.putExtra("otherType", otherType);
                // Same result code as commitChoose; callers tell the two paths apart by otherType.
                setResult(100, intent);
                dialog.dismiss();
                CarModelChoiceActivity.this.finish();
            }
        });

        dialog.show();
    }
}
