/*
 * Android screen where a dealer applies to top up a deposit paid offline. bindView builds the
 * views, then either shows the data passed in the intent or fetches it through userInfoService.
 * updateViewByData fills in the contact phone, the optional bank account and the deposit
 * explanation. The user enters an amount, picks a payment method and uploads proof images. The
 * fields position and childPosition are set before the base class's image picker opens, and report
 * reads them when the picked or uploaded image comes back. commit validates the form, sends the
 * request and closes the screen on success.
 */
package com.beldetor.business.activity.user;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.beldetor.business.R;
import com.beldetor.business.activity.common.photo.CWBasePhotoActivity;
import com.beldetor.business.dto.auction.CWArbitrateDetailModel;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.dto.user.CWDealerDepositApplyCreateRequest;
import com.beldetor.business.entity.user.CWUserDealerDepositV3;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.business.view.uploadfileview.UploadFile;
import com.beldetor.business.view.uploadfileview.UploadFileManageView;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.FloatUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;
import com.contrarywind.interfaces.IPickerViewData;
import com.lidroid.xutils.http.ResponseInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 申请入金
 */
public class CWInApplicationActivity extends CWBasePhotoActivity implements View.OnClickListener, AdapterView.OnItemClickListener, UploadFileManageView.OnDelItemOfSingle {
    private TextView tvCallPhoneIntro, tvCallPhone; //保证金充值咨询电话
    private View viewBankInfoSplit;
    private LinearLayout llBankInfo;  //银行账户信息
    private TextView tvBankUserName, tvBankName, tvBankNo;    //银行账户相关信息
    private TextView tvDCHIntro;    //充值说明
    private EditText etPayAmount;   //充值金额
    private TextView tvPayType;   //充值方式
    private LinearLayout llPayPics; //充值凭证（上传支付凭证图片）
    private TextView btnSubmit;

    /**
     * Comes from the intent extra or from loadData and stays null if neither supplies it, so every
     * read below checks for null first.
     */
    private CWUserDealerDepositV3 dataDetail;  //数据

    //通用信息
    private CWUserInfoService userInfoService;
    /**
     * Reused on every submit: commit re-links submitSubRequest into this wrapper and overwrites
     * its fields each time.
     */
    private CWParamsRequest submitRequest = new CWParamsRequest();  //充值请求实体
    private CWDealerDepositApplyCreateRequest submitSubRequest = new CWDealerDepositApplyCreateRequest();  //充值请求实体内部实体

    //pickerView
    private OptionsPickerView pvCustomOptions;  //充值类型相关
    /**
     * Filled with four fixed entries in createDepositTypeDialog; the picker's selected index is an
     * index into this list.
     */
    private List<PayType> payTypeList = new ArrayList<>();  //充值方式集合

    /**
     * Index of the UploadFileManageView inside llPayPics that a returned image belongs to; only
     * one view is built, so it is 0 in practice.
     */
    private int position;   //当前上传图片的pos
    private List<CWArbitrateDetailModel> payPicList = new ArrayList<>();  //充值凭证图片List（选择图片使用）
    /**
     * Index of the image being replaced inside that view; report appends a new entry when this is
     * -1.
     */
    private int childPosition = -1; //-1表示新增图片

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_in_application;
    }

    @Override
    protected void initData() {
        // When this extra is missing, bindView falls back to loading the data from the server.
        dataDetail = (CWUserDealerDepositV3) getIntent().getSerializableExtra("dataDetail");

    }

    @Override
    protected void bindView() {
        hasModel = false;
        hasMask = false;
        skipCropPicture = true;

        // The service must exist before loadData runs below.
        userInfoService = ServiceUtils.getService(context, CWUserInfoService.class);

        setTitle();

        // Must run before updateViewByData, which writes into the views looked up here.
        initView();

        //加载数据
        if (dataDetail != null) {
            updateViewByData();
        } else {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker is created in initView, so if it was never built the failure is swallowed
        // here.
        try {
            pvCustomOptions.dismiss();
            pvCustomOptions = null;
        } catch (Exception ex) {
        }
    }

    @Override
    protected void report(String ossImgPath, String filename) {
        // Called back by the base photo activity after an image is picked or uploaded, using the
        // position recorded by the last click.
        UploadFileManageView view = (UploadFileManageView) llPayPics.getChildAt(position);
        UploadFile uploadFile;

        // Replacing an existing image reuses its UploadFile; otherwise a fresh one is appended at
        // the end.
        if (childPosition >= 0) {
            uploadFile = (UploadFile) view.getDataList().get(childPosition);
        } else {
            uploadFile = new UploadFile();
        }
        if (Utils.stringIsValid(filename)) {
            uploadFile.setState(1);  //更新为展示自己照片
            uploadFile.setLocalFilePath(filename);
        }
        // This check runs after the local-path one, so when both values are present the state ends
        // as 3 with both the path and the URL set.
        if (Utils.stringIsValid(ossImgPath)) {
            uploadFile.setState(3);  //更新为展示服务端返回照片
            uploadFile.setUrl(ossImgPath);
        }

        if (childPosition >= 0) {
            view.updateData(uploadFile, childPosition);
        } else {//添加最后一个
            view.addData(uploadFile);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvCallPhone) {
            // With no data this dials "tel:" followed by an empty number.
            new PermissionUtils(context).callPhone("tel:" + Utils.toString(dataDetail != null ? dataDetail.getInstitutionTel() : ""));
        }
        if (v == tvPayType) {
            try {
                pvCustomOptions.show();
            } catch (Exception ex) {
            }
        }
        if (v == btnSubmit) {
            commit();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int childPosition, long id) {
        // The clicked view's tag holds the index of its UploadFileManageView; the cast assumes an
        // Integer tag.
        position = (int) view.getTag();
        this.childPosition = childPosition;

        final UploadFileManageView uploadFileManageView = (UploadFileManageView) llPayPics.getChildAt(position);
        clickImage(uploadFileManageView.getDataList(), this.childPosition, new PhotoDeleteCallBack() {
            @Override
            public void delete(int pos) {
                // Deletes the entry at the childPosition field recorded for this click rather than
                // the pos passed to the callback.
                uploadFileManageView.deleteFile(CWInApplicationActivity.this.childPosition);
            }
        });
    }
    @Override
    public void onDel(int nPosition) {
        UploadFileManageView view = (UploadFileManageView) llPayPics.getChildAt(nPosition);
        // The same index selects both the view inside llPayPics and the file within that view.
        view.deleteFile(nPosition);
    }

    private void setTitle() {
        CWActivityHeaderHelper headerHelper = new CWActivityHeaderHelper(this);
        headerHelper.initHeader("充值保证金", true, "申请存入历史", new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens the history screen with type 1.
                startActivity(new Intent(context, CWDepositInsLiuShuiActivity.class).putExtra("type",1));
            }
        });
    }

    private void initView() {
        tvCallPhoneIntro = findViewById(R.id.tvCallPhoneIntro);
        tvCallPhone = findViewById(R.id.tvCallPhone);
        viewBankInfoSplit = findViewById(R.id.viewBankInfoSplit);
        llBankInfo = findViewById(R.id.llBankInfo);
        tvBankUserName = findViewById(R.id.tvBankUserName);
        tvBankName = findViewById(R.id.tvBankName);
        tvBankNo = findViewById(R.id.tvBankNo);
        tvDCHIntro = findViewById(R.id.tvDCHIntro);
        etPayAmount = findViewById(R.id.etPayAmount);
        tvPayType = findViewById(R.id.tvPayType);
        llPayPics = findViewById(R.id.llPayPics);
        btnSubmit = findViewById(R.id.btnSubmit);

        //充值方式dialog
        createDepositTypeDialog();

        //创建上传图片框
        payPicList.clear();
        // A single placeholder category with an empty name, so exactly one upload view is built at
        // index 0, which commit reads as child 0.
        payPicList.add(new CWArbitrateDetailModel(""));

        llPayPics.removeAllViews();

        for (int i = 0; i < payPicList.size(); i++) {
            final UploadFileManageView uploadFileManageView = new UploadFileManageView(context, i, 2, 3, 1);
            uploadFileManageView.setTitleName(payPicList.get(i).getCategoryName());
            uploadFileManageView.setOnItemClickListener(this);
            uploadFileManageView.setOnDelItemOfSingleListener(this);

            uploadFileManageView.setTitleVisibility(View.GONE);
            uploadFileManageView.setEditTextVisibility(View.GONE);
            uploadFileManageView.setSplitLineVisibility(View.GONE);

            uploadFileManageView.setAddFileClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add button's tag gives the view index; childPosition is set to -1 so
                    // that report appends the image instead of replacing one.
                    position = (int) v.getTag();
                    childPosition = -1;
                    clickImage();
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llPayPics.addView(uploadFileManageView, params);
        }

        tvCallPhone.setOnClickListener(this);
        tvPayType.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    //创建充值方式dialog
    private void createDepositTypeDialog() {
        payTypeList.clear();
        payTypeList.add(new PayType(PayType.PAY_TYPE_ALIPAY, "支付宝转账"));
        payTypeList.add(new PayType(PayType.PAY_TYPE_WEIXIN, "微信支付转账"));
        payTypeList.add(new PayType(PayType.PAY_TYPE_YINLIAN, "银行转账"));
        payTypeList.add(new PayType(PayType.PAY_TYPE_OTHER, "其他"));

        pvCustomOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                int type = payTypeList.get(options1).getId();
                //将选中的充值方式显示出来
                tvPayType.setTag(type);
                tvPayType.setText(payTypeList.get(options1).getName());
            }
        })
                .setTitleText("充值方式")
                .setContentTextSize(20)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();
        // With the four entries above this branch is skipped, so no method is preselected and
        // commit rejects the form until the user picks one.
        if (payTypeList.size() == 1) {
            pvCustomOptions.setSelectOptions(0);

            tvPayType.setTag(payTypeList.get(0).getId());
            tvPayType.setText(payTypeList.get(0).getName());
        }
        // The picker gets its rows after build; each row's text comes from
        // PayType.getPickerViewText.
        pvCustomOptions.setPicker(payTypeList);
    }

    //加载数据
    private void loadData() {
        showProgressDialog();
        userInfoService.getUserDealerDepositV3(new BussinessCallBack<CWUserDealerDepositV3>() {
            @Override
            public void onBussinessException(int i, String s) {
                Utils.toast(context, s);
            }

            @Override
            public void onSuccess(ResponseInfo<CWUserDealerDepositV3> responseInfo) {
                // A null response leaves dataDetail null, and the screen then shows empty values.
                dataDetail = responseInfo != null ? responseInfo.result : null;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // This runs on success and on error alike, and any exception while filling the
                    // views is swallowed so the progress dialog is still dismissed.
                    updateViewByData();
                } catch (Exception ex) {
                }
                dismissProgressDialog();
            }
        });
    }

    //根据数据，更新界面
    private void updateViewByData() {
        //保证金充值咨询电话
        tvCallPhoneIntro.setText(String.format("保证金充值咨询电话%s", Utils.toString(dataDetail != null ? dataDetail.getInstitutionTel() : "")));
        //展示银行账户相关信息
        boolean showBankInfo = dataDetail != null && dataDetail.getIsShowBank() == 1;
        // The divider and the bank block are shown only when getIsShowBank returns 1.
        viewBankInfoSplit.setVisibility(showBankInfo ? View.VISIBLE : View.GONE);
        llBankInfo.setVisibility(showBankInfo ? View.VISIBLE : View.GONE);
        if (showBankInfo) {
            tvBankUserName.setText(Utils.toString(dataDetail != null ? dataDetail.getBankKhName() : ""));
            tvBankName.setText(Utils.toString(dataDetail != null ? dataDetail.getBankName() : ""));
            tvBankNo.setText(Utils.toString(dataDetail != null ? dataDetail.getBankNo() : ""));
        }
        //大昌行定制时展示充值说明
        boolean showDahangIntro = dataDetail != null && CustomizedConfigHelp.isDaChangHang2Customization(context);
        // The explanation appears only when data exists and the customization check passes.
        tvDCHIntro.setVisibility(showDahangIntro ? View.VISIBLE : View.GONE);
        //充值说明：当前拍卖保证金余额及达到8888元还需充值的金额
        if (dataDetail != null) {
            Double depositBuy = dataDetail.getDepositBuy();
            BigDecimal countMaxBidLimit = new BigDecimal("8888");

            // Going through toString avoids the binary expansion of the double. Example: a balance
            // of 3000.5 gives 8888 − 3000.5 = 5887.5, shown as "5887.5"; a balance of 9000 gives a
            // negative result, shown as "0".
            BigDecimal remainAmount = countMaxBidLimit.subtract(new BigDecimal(depositBuy.toString()));
            String remainAmountStr = remainAmount.compareTo(BigDecimal.ZERO) >= 0 ? FloatUtils.removeEndZeroOfDecimals(remainAmount.doubleValue()) : "0";

            // introStr holds the two rule lines plus the current balance; introStrTotal adds the
            // remaining top-up amount, and introStr.length() marks where the two colours split.
            String introStr = String.format("%s\n您当前拍卖保证金余额%s元，",
                    String.format("%s\n*拍卖保证金≥%s元：拍车不限出价台次，且可免三台过户押金；",
                            "*拍卖保证金<2000元：无法参与竞拍；", countMaxBidLimit.intValue()),
                    FloatUtils.removeEndZeroOfDecimals(depositBuy));
            String introStrTotal = String.format("%s充值%s元享无限拍车权益", introStr, remainAmountStr);

            //说明部分与充值提示部分使用不同颜色
            SpannableString str = new SpannableString(introStrTotal);
            // The rules and balance get the subtitle colour, and the remaining-amount sentence
            // gets the primary colour.
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.subtitle_button_icontxt)), 0, introStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.pri_color)), introStr.length(), introStrTotal.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDCHIntro.setText(str);
        }
    }

    //提交
    private void commit() {

        //充值金额
        if (Utils.stringIsNullOrEmpty(etPayAmount.getText().toString())) {
            // The empty check comes before parsing, so a blank field gets its own message.
            Utils.toast(context, "请输入您充值的金额！");
            return;
        }
        double amount = 0;
        try {
            // Non-numeric text such as "abc" makes parseDouble throw, which shows the second
            // message.
            amount = Double.parseDouble(etPayAmount.getText().toString());
        } catch (Exception e) {
            Utils.toast(context, "请正确输入您充值的金额！");
            return;
        }

        //充值方式
        int depositType = Utils.toNumeric(tvPayType.getTag());
        // Payment ids start at 1, so a value of 0 or less means no valid method has been picked.
        if (depositType <= 0) {
            Utils.toast(context, "请选择充值方式！");
            return;
        }

        //充值凭证（支付凭证）
        final UploadFileManageView uploadFileManageView = (UploadFileManageView) llPayPics.getChildAt(0);
        // Proof images are required; the request sends their URLs from getImageUrlList.
        if (!Utils.listIsValid(uploadFileManageView.getImageUrlList())) {
            Utils.toast(context, "请上传付款凭证!");
            return;
        }

        //参数实体
        submitRequest.setParam(submitSubRequest);
        // account comes from the base activity; without it the dealer id is 0.
        submitSubRequest.setDealerID((account != null ? account.getUserID() : 0));
        submitSubRequest.setOfflinePayType(depositType);
        submitSubRequest.setAmount(amount);
        submitSubRequest.setImgList(uploadFileManageView.getImageUrlList());

        showProgressDialog();
        userInfoService.dealerDepositApplyCreate(submitRequest, new BussinessCallBack<Integer>() {
            @Override
            public void onBussinessException(int i, String s) {
                Utils.toast(context, s);
            }

            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // The screen closes only on a non-null, non-negative result; otherwise it stays
                // open with no message.
                if (responseInfo.result != null && responseInfo.result >= 0) {
                    Utils.toast(context, "提交成功！");
                    finish();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure and closes the dialog opened before the request.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * 充值方式实体
     */
    private class PayType implements IPickerViewData {
        /**
         * These ids are what commit sends as the payment type and what the picker stores in
         * tvPayType's tag.
         */
        public final static int PAY_TYPE_ALIPAY = 1;
        public final static int PAY_TYPE_WEIXIN = 2;
        public final static int PAY_TYPE_YINLIAN = 3;
        public final static int PAY_TYPE_OTHER = 4;

        private int id;
        private String name;

        public PayType() {
        }

        public PayType(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        //pickerView中显示的名称
        @Override
        public String getPickerViewText() {
            return getName();
        }
    }
}
