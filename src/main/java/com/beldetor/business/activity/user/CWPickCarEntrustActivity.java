/*
 * Collects a pick-up delegate's name, contact and two ID card photos for an auction item and
 * submits them as a help-car request. Tapping a photo row records which image view is the target.
 * It then either reopens the photo already stored for that slot, with a delete callback, or starts
 * a fresh pick. The overridden report method receives a URL and a local image path, creates the
 * request object if needed and stores the URL in the slot named by currentImage. Submit validates
 * the text fields and both URLs, then wraps the request and calls the auction service. The request
 * object is the state shared by report, the delete callbacks and submit.
 */
package com.beldetor.business.activity.user;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWAuctionItemDealHelpCarReqest;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xrefreshview.utils.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 帮我提车
 */
public class CWPickCarEntrustActivity extends CWBasePhotoActivity implements View.OnClickListener {

    /**
     * Obtained in initData; only submint uses it.
     */
    private CWAuctionService auctionService;

    /**
     * Created on the first submit and reused on later submits, so a retry after a failed call goes
     * through the same wrapper.
     */
    private CWParamsRequest paramsRequest;

    /**
     * Read from the "auctionItemID" intent extra, 0 when absent; copied into the request only at
     * submit time.
     */
    private int auctionItemID;

    /**
     * Null until report first gets a valid URL; holds both photo URLs between clicks and receives
     * name, mobile and item id at submit.
     */
    private CWAuctionItemDealHelpCarReqest auctionItemDealHelpCarReqest;

    private EditText etName, etContact;

    private SimpleDraweeView ivBusin, ivIDNumber;
    /**
     * Set on each photo-row click before any picker opens, so report can route the result to the
     * right slot; null until the first click.
     */
    private SimpleDraweeView currentImage;// 当前Image

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_pick_car_entrust;
    }

    @Override
    protected void initData() {
        hasModel = false;
        hasMask = false;
        skipCropPicture = true;

        auctionItemID = getIntent().getIntExtra("auctionItemID", 0);
        auctionService = ServiceUtils.getService(context, CWAuctionService.class);

        initView();
    }

    private void initView() {
        ivBusin = (SimpleDraweeView) this.findViewById(R.id.ivBusin);
        ivIDNumber = (SimpleDraweeView) this.findViewById(R.id.ivIDNumber);
        etName = this.findViewById(R.id.etName);
        etContact = this.findViewById(R.id.etContact);



        // Clicks are keyed on the row ids, while report keys on the image view id held in
        // currentImage.
        this.findViewById(R.id.llBusin).setOnClickListener(this);
        this.findViewById(R.id.llIDNumber).setOnClickListener(this);

        this.findViewById(R.id.btnSubmit).setOnClickListener(this);

    }

    @Override
    protected void bindView() {
        CWActivityHeaderHelper cwActivityHeaderHelper = new CWActivityHeaderHelper(this);
        cwActivityHeaderHelper.initHeader("委托提车", true);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.llBusin) {

            currentImage = ivBusin;
            // With a front-side URL already stored, the existing photo is offered with a delete
            // option. The callback sets the URL to an empty string so submit rejects it again, and
            // blanks the preview. Without a URL a fresh pick starts.
            if (auctionItemDealHelpCarReqest != null && Utils.stringIsValid(auctionItemDealHelpCarReqest.getHelpCarIDCardZ())) {
                clickImage(auctionItemDealHelpCarReqest.getHelpCarIDCardZ(), new PhotoDeleteCallBack() {
                    @Override
                    public void delete(int position) {
                        auctionItemDealHelpCarReqest.setHelpCarIDCardZ("");
                        ivBusin.setImageURI("");
                    }
                });
            } else {
                clickImage();
            }
        } else if (v.getId() == R.id.llIDNumber) {
            currentImage = ivIDNumber;
            // Same handling for the back-side slot, which submit checks through getHelpCarIDCardF.
            if (auctionItemDealHelpCarReqest != null && Utils.stringIsValid(auctionItemDealHelpCarReqest.getHelpCarIDCardF())) {
                clickImage(auctionItemDealHelpCarReqest.getHelpCarIDCardF(), new PhotoDeleteCallBack() {
                    @Override
                    public void delete(int position) {
                        auctionItemDealHelpCarReqest.setHelpCarIDCardF("");
                        ivIDNumber.setImageURI("");
                    }
                });
            } else {
                clickImage();
            }

        } else if (v.getId() == R.id.btnSubmit) {//立即委托
            submint();
        }

    }

    /**
     * 立即委托
     */
    private void submint() {
        // Checks run in order and stop at the first failure, each with its own toast: name,
        // contact, any photo reported at all, front side, back side.
        if (Utils.stringIsNullOrEmpty(etName.getText().toString())) {
            Utils.toast(context, "请输入姓名");
            return;
        }
        if (Utils.stringIsNullOrEmpty(etContact.getText().toString())) {
            Utils.toast(context, "请输入联系方式");
            return;
        }


        if (auctionItemDealHelpCarReqest == null) {
            Utils.toast(context, "请上传身份证照片");
            return;
        }
        if (Utils.stringIsNullOrEmpty(auctionItemDealHelpCarReqest.getHelpCarIDCardZ())) {
            Utils.toast(context, "请上传身份证正面照片");
            return;
        }
        if (Utils.stringIsNullOrEmpty(auctionItemDealHelpCarReqest.getHelpCarIDCardF())) {
            Utils.toast(context, "请上传身份证反面照片");
            return;
        }

        // The dialog is shown only after validation passes; onFinish dismisses it whatever the
        // outcome.
        progressDialog.show();

        auctionItemDealHelpCarReqest.setAuctionItemID(auctionItemID);

        // Text is read at submit time, so edits made after picking photos still go into the
        // request.
        auctionItemDealHelpCarReqest.setHelpCarName(etName.getText().toString());
        auctionItemDealHelpCarReqest.setHelpCarMobile(etContact.getText().toString());

        if (paramsRequest == null) {
            paramsRequest = new CWParamsRequest();
            paramsRequest.setParam(auctionItemDealHelpCarReqest);

        }
        paramsRequest.setParam(auctionItemDealHelpCarReqest);

        auctionService.auctionItemDealHelpCar(paramsRequest, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String msg) {
                Utils.toast(context, msg);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Success needs a non-null result of at least 0; a null or negative result leaves
                // the screen open without a toast, and the dialog is still dismissed in onFinish.
                if (responseInfo.result != null && responseInfo.result >= 0) {
                    Utils.toast(context, "委托成功！");
                    // RESULT_OK tells the launching screen that the entrust request went through.
                    CWPickCarEntrustActivity.this.setResult(RESULT_OK);
                    finish();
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
    protected void report(String url, String imagePath) {
        // A missing or invalid URL is ignored without creating the request, so the slot keeps its
        // earlier value.
        if (!Utils.stringIsValid(url)) return;
        if (auctionItemDealHelpCarReqest == null) {
            auctionItemDealHelpCarReqest = new CWAuctionItemDealHelpCarReqest();
        }

        LogUtils.i("imagePath=" + imagePath);

        // The preview uses a file-scheme URI built from the local path, while the request stores
        // the url argument.
        Uri uri = new Uri.Builder().scheme("file").path(imagePath)
                .build();
        // Routing depends on currentImage, which the last photo-row click set.
        int imageId = currentImage.getId();
        if (imageId == R.id.ivBusin) {
            ivBusin.setImageURI(uri);
            auctionItemDealHelpCarReqest.setHelpCarIDCardZ(url);
        } else if (imageId == R.id.ivIDNumber) {
            ivIDNumber.setImageURI(uri);
            auctionItemDealHelpCarReqest.setHelpCarIDCardF(url);
        }
    }
}
