/*
 * Builds an AlertDialog for typing a car brand, series, year and model by hand, prefilled from the
 * constructor arguments. The constructor inflates the layout, wires the cancel and confirm buttons
 * and creates the dialog, so show() can be called any time afterwards. Confirm checks the fields
 * and packs them into an Intent as entities with id 0, plus otherType 1. It then sets that Intent
 * as result 100 on the hosting Activity and finishes that Activity. Cancel only hides the soft
 * keyboard and dismisses.
 */
package com.beldetor.business.activity.common.carselect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.CWCarBrand;
import com.beldetor.business.entity.common.CarModel;
import com.beldetor.business.entity.common.CarSeries;
import com.beldetor.library.util.Utils;

public class CarOtherTypeDialog {
    public static final String OTHER_TYPE = "otherType";

    private Context mContext;
    public View dialogView;
    public TextView tvDialogTitle;
    public EditText etOtherBrand;
    public EditText etOtherSeries;
    public EditText etOtherYear;
    public EditText etOtherModel;
    public TextView tvDialogTrue;
    public TextView tvDialogFalse;
    public AlertDialog dialog;

    private int otherType = 0;//车辆类型 0:不是其他车型，1：其他车型

    /**
     * Starts true and nothing in this class changes it, so each of the four fields must pass its
     * check before a result is sent.
     */
    private boolean needCompleted = true;

    /**
     * The context must be an Activity, because it is cast to one to get the inflater, hide the
     * keyboard, set the result and finish.
     */
    public CarOtherTypeDialog(Context context, String title, String carBrand, String carSeries, String carYear, String carModel) {
        super();
        this.mContext = context;

        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_add_car_model, null);
        tvDialogTitle = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        etOtherBrand = (EditText) dialogView.findViewById(R.id.etOtherBrand);
        etOtherSeries = (EditText) dialogView.findViewById(R.id.etOtherSeries);
        etOtherYear = (EditText) dialogView.findViewById(R.id.etOtherYear);
        etOtherModel = (EditText) dialogView.findViewById(R.id.etOtherModel);
        tvDialogTrue = (TextView) dialogView.findViewById(R.id.tvDialogTrue);
        tvDialogFalse = (TextView) dialogView.findViewById(R.id.tvDialogFalse);

        tvDialogTitle.setText(title);
        etOtherBrand.setText(Utils.toString(carBrand));//预设当前品牌数据
        etOtherSeries.setText(Utils.toString(carSeries));//预设当前车系数据
        etOtherYear.setText(Utils.toString(carYear));//预设当前年份数据
        etOtherModel.setText(Utils.toString(carModel));//预设当前车型数据

        tvDialogFalse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 隐藏软键盘
                if (mContext != null) {
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(((Activity) mContext).getWindow().getDecorView().getWindowToken(), 0);
                    }
                }

                dialog.dismiss();
            }
        });
        tvDialogTrue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String brandStr = etOtherBrand.getText().toString().trim();
                // Checks run in field order and stop at the first failure, so only one toast
                // appears per click and nothing is sent.
                if (!Utils.stringIsValid(brandStr) && needCompleted) {
                    Utils.toast(mContext, "品牌不能为空");
                    return;
                }

                String seriesStr = etOtherSeries.getText().toString().trim();
                if (!Utils.stringIsValid(seriesStr) && needCompleted) {
                    Utils.toast(mContext, "车系不能为空");
                    return;
                }

                int yearInt = Utils.toNumeric(etOtherYear.getText().toString().trim());
                // A year of 0 or below is rejected along with a missing one.
                if (yearInt <= 0 && needCompleted) {
                    Utils.toast(mContext, "年份不能为空或0");
                    return;
                }

                String modelStr = etOtherModel.getText().toString().trim();
                if (!Utils.stringIsValid(modelStr) && needCompleted) {
                    Utils.toast(mContext, "车型不能为空");
                    return;
                }

                Intent intent = new Intent();
                otherType = 1;
                // All three entities carry id 0, which sets them apart from series picked in
                // SeriesChoiceActivity, where only ids above 0 are opened.
                CWCarBrand carBrand = new CWCarBrand(0, brandStr);
                CarSeries carSeries = new CarSeries(0, seriesStr);
                CarModel carModel = new CarModel(0, modelStr, yearInt);
                intent.putExtra("carBrand", carBrand);
                // Series and model are only attached when present; while needCompleted is true
                // both checks have already passed, so here they always hold.
                if (Utils.stringIsValid(seriesStr)) {
                    intent.putExtra("carSeries", carSeries);
                }
                if (yearInt > 0 && Utils.stringIsValid(modelStr)) {
                    intent.putExtra("carModel", carModel);
                }
                intent.putExtra("otherType", otherType);
                ((Activity) mContext).setResult(100, intent);
                dialog.dismiss();
                ((Activity) mContext).finish();
            }
        });

        // Created last; the click listeners read the dialog field only when clicked, which is
        // after the constructor has assigned it.
        dialog = new AlertDialog.Builder(context)
                .setView(dialogView)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
