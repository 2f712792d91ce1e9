/*
 * Lets the user resolve a vehicle VIN, either typed or filled in from a photo of a driving
 * license. initData binds the views and the models service, so both click paths need it to have
 * run first. Tapping the parse text sends the cleaned VIN with the current user's identity to the
 * models service, and a positive id in the reply opens CWCarConfigurationActivity. Tapping the
 * scan icon starts the base class photo flow; its image path comes back through report(), is
 * uploaded for recognition, and the recognized VIN is written into the input field. A single
 * loading dialog is created lazily and shared by both requests.
 */
package com.beldetor.business.fragment.models;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWCommonBasePhotoFragment;
import com.beldetor.business.activity.tool.chexingwuyou.CWCarConfigurationActivity;
import com.beldetor.business.dto.models.ResolveVinRequest;
import com.beldetor.business.dto.models.TaskStrRequest;
import com.beldetor.business.entity.models.AssessDrivingLicense;
import com.beldetor.business.webapi.common.models.ModelsService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

public class IdentifyFragmentCWCommon extends CWCommonBasePhotoFragment implements View.OnClickListener {

    private ModelsService service;

    private LoadingDialog progressDialog;
    private EditText etVin;
    private TextView tvParsing;
    private ImageView ivScanning;
    private CWAccount userNameInfo;

    @Override
    protected int getContentView() {
        return R.layout.fragment_identify;
    }

    @Override
    protected void bindView() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        etVin = (EditText) findViewById(R.id.etVin);
        tvParsing = (TextView) findViewById(R.id.tvParsing);
        ivScanning = (ImageView) findViewById(R.id.ivScanning);
        userNameInfo = UserUtils.getCurrUser(getActivity());
        service = ServiceUtils.getService(getActivity(), ModelsService.class);

        tvParsing.setOnClickListener(this);
        ivScanning.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvParsing) {
            parsingVin();
        } else if (v.getId() == R.id.ivScanning) {
            // Only starts the base photo flow; the chosen image path comes back later through
            // report(), not through this handler.
            clickImage("", "行驶证识别", true, true);
            hasModel = false;
        }
    }

    private void parsingVin() {
        // Created once and reused by both the VIN request and the image request; each request
        // shows it and dismisses it in onFinish.
        if (progressDialog == null)
            progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");

        ResolveVinRequest request = new ResolveVinRequest();
        request.setQueryUserName(userNameInfo.getUserLoginName());
        request.setQueryUserID(userNameInfo.getUserID() + "");
        request.setPersonMearchantID(Utils.toNumeric(userNameInfo.getBeldetorPersonMerchantID()));
        request.setUserType("Web");
        // Trims the input and removes every space character inside it, so " AB 12 3 " is sent as
        // "AB123".
        request.setVin(etVin.getText().toString().trim().replace(" ", ""));
        progressDialog.show();
        service.getResolveVIN(request, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int code, String msg) {
                Utils.toast(getActivity(), msg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Only a positive id opens the configuration screen; a null, zero or negative
                // result does nothing here beyond onFinish closing the dialog.
                if (responseInfo.result != null
                        && responseInfo.result > 0) {

                    Intent intent = new Intent(getActivity(), CWCarConfigurationActivity.class);
                    // The id goes as a string under the same extra key RecordFragment uses when it
                    // opens a saved history item.
                    intent.putExtra("carModelNowWorryId", Utils.toString(responseInfo.result));
                    startActivity(intent);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void report(String path, String identifiedResult) {
        // The recognition text supplied by the base class is ignored; only the image path is used,
        // and the VIN comes from the server reply instead.
        getDrivingLicenseInfo(path);
    }

    //验证行驶证
    protected void getDrivingLicenseInfo(String path) {
        if (progressDialog == null)
            progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");
        progressDialog.show();
        // The raw path is replaced by the result of Utils.getValidImagePath before it is wrapped
        // in the request.
        path = Utils.getValidImagePath(context, path, 1);
        service.getAssessDrivingLicenseInfo(new TaskStrRequest(path), new BussinessCallBack<AssessDrivingLicense>() {
            @Override
            public void onBussinessException(int code, String msg) {
                Utils.toast(getActivity(), msg);
            }

            @Override
            public void onSuccess(ResponseInfo<AssessDrivingLicense> responseInfo) {
                if (responseInfo.result != null)
                    updatePartViewByData(responseInfo.result);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                progressDialog.dismiss();
            }
        });
    }

    protected void updatePartViewByData(AssessDrivingLicense result) {
        if (result == null) return;
        // Replaces whatever the user typed with the recognized VIN; nothing is resolved until the
        // user taps parse.
        etVin.setText(Utils.toString(result.getData().getItem().getVin()));
        // Puts the cursor after the last character so further typing appends to the filled-in VIN.
        etVin.setSelection(etVin.getText().length());
    }

}
