/*
 * Shows a dialog with ways to reach support: client manager, customer service and complaints phone
 * rows, and an online chat row. Each phone row shows only when its number passes
 * Utils.stringIsValid. The number is stored in the row's call button tag, so one click branch can
 * call any of the three. The chat row starts hidden and shows only if the public config returns a
 * usable URL. As with other CWBaseDialogFragment subclasses, initData fills the fields before
 * bindView builds the views from them.
 */
package com.beldetor.business.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonWebActivity;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.util.UmengUtils;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 联系客服
 */
public class CWContactCustomerServiceFragment extends CWBaseDialogFragment implements View.OnClickListener{
    private String clientManagerName;
    private String clientManagerTel;
    private String customerServiceMobile;
    private String complaintsMobile;
    /**
     * This URL is not an argument. It is set only by the public-config callback in initView.
     */
    private String onlineCallUrl;

    /**
     * This is created on the first call tap and reused for later taps.
     */
    private PermissionUtils permissionUtils = null;

    private LinearLayout llContent, llClientManager, llOnlineCall, llCustomerService, llComplaints;
    private ImageView ivClose;
    private TextView tvClientManagerInfo, tvClientManagerCall, tvOnlineCall, tvCustomerServiceMobile, tvCustomerServiceCall, tvComplaintsMobile, tvComplaintsCall;

    /**
     * Each value passes through Utils.toString before it is stored in the arguments.
     */
    public static CWContactCustomerServiceFragment newInstance(String clientManagerName, String clientManagerTel, String customerServiceMobile, String complaintsMobile) {
        Bundle args = new Bundle();
        args.putString("clientManagerName", Utils.toString(clientManagerName));
        args.putString("clientManagerTel", Utils.toString(clientManagerTel));
        args.putString("customerServiceMobile", Utils.toString(customerServiceMobile));
        args.putString("complaintsMobile", Utils.toString(complaintsMobile));
        CWContactCustomerServiceFragment fragment = new CWContactCustomerServiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_contact_customer_service;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        // Each key is read only when present, so a missing key leaves its field null.
        if(bundle.containsKey("clientManagerTel")) clientManagerTel= bundle.getString("clientManagerTel");
        if(bundle.containsKey("clientManagerName")) clientManagerName= bundle.getString("clientManagerName");
        if(bundle.containsKey("customerServiceMobile")) customerServiceMobile= bundle.getString("customerServiceMobile");
        if(bundle.containsKey("complaintsMobile")) complaintsMobile= bundle.getString("complaintsMobile");
    }


    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view == ivClose) {
            this.dismiss();
        } else if (view == tvCustomerServiceCall || view == tvComplaintsCall || view == tvClientManagerCall) {
            try {
                // The number comes from the tapped button's tag, set in initView, and is prefixed
                // with the tel scheme.
                String tel = Utils.toString(view.getTag());
                if (permissionUtils == null) {
                    permissionUtils = new PermissionUtils(context);
                }
                permissionUtils.callPhone("tel:" + tel);
            } catch (Exception ex) {
            }
            // Any exception while placing the call is ignored, and the dialog closes either way.
            this.dismiss();
        } else if (view == tvOnlineCall) {
            try {
                // If the config callback has not supplied a valid URL yet, no page opens. The
                // click event is still logged and the dialog still closes.
                if (Utils.stringIsValid(onlineCallUrl)) {
                    Intent intent = new Intent(context, CWCommonWebActivity.class);
                    intent.putExtra("url", onlineCallUrl);
                    intent.putExtra("isGoneTitle", false);
                    startActivity(intent);
                }
                UmengUtils.onClickEvent(context, "2021_main_mine_customerservice_web");
            } catch (Exception ex) {
            }
            this.dismiss();
        }
    }


    @Override
    protected void bindView() {
        initView();
    }

    private void initView() {
        llContent = findViewById(R.id.llContent);
        ivClose = findViewById(R.id.ivClose);

        llClientManager = findViewById(R.id.llClientManager);
        tvClientManagerInfo = findViewById(R.id.tvClientManagerInfo);
        tvClientManagerCall = findViewById(R.id.tvClientManagerCall);
        llOnlineCall = findViewById(R.id.llOnlineCall);
        tvOnlineCall = findViewById(R.id.tvOnlineCall);
        llCustomerService = findViewById(R.id.llCustomerService);
        tvCustomerServiceMobile = findViewById(R.id.tvCustomerServiceMobile);
        tvCustomerServiceCall = findViewById(R.id.tvCustomerServiceCall);
        llComplaints = findViewById(R.id.llComplaints);
        tvComplaintsMobile = findViewById(R.id.tvComplaintsMobile);
        tvComplaintsCall = findViewById(R.id.tvComplaintsCall);


        // The client manager row's visibility depends only on the phone number; the name feeds
        // only the label text.
        llClientManager.setVisibility(Utils.stringIsValid(clientManagerTel)? View.VISIBLE : View.GONE);
        tvClientManagerInfo.setText(String.format("%s %s", Utils.toString(clientManagerName), Utils.toString(clientManagerTel)));
        tvClientManagerCall.setTag(Utils.toString(clientManagerTel));

        llCustomerService.setVisibility(Utils.stringIsValid(customerServiceMobile)? View.VISIBLE : View.GONE);
        tvCustomerServiceMobile.setText(Utils.toString(customerServiceMobile));
        tvCustomerServiceCall.setTag(Utils.toString(customerServiceMobile));

        llComplaints.setVisibility(Utils.stringIsValid(complaintsMobile)? View.VISIBLE : View.GONE);
        tvComplaintsMobile.setText(Utils.toString(complaintsMobile));
        tvComplaintsCall.setTag(Utils.toString(complaintsMobile));

        // The row stays hidden until the config callback runs. A null response, or a URL that
        // Utils.stringIsValid rejects, keeps it hidden.
        llOnlineCall.setVisibility(View.GONE);
        try {
            CommonInfoHelper commonInfoHelper = new CommonInfoHelper(context);
            commonInfoHelper.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                @Override
                public void report(ResponseInfo<PublicConfig> info) {
                    onlineCallUrl = (info != null && info.result != null)? info.result.getKfUrl() : null;
                    llOnlineCall.setVisibility(Utils.stringIsValid(onlineCallUrl) ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception ex) {
        }

        // llContent sends its clicks to onClick but matches no branch there, so tapping the
        // content does not close the dialog.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvClientManagerCall.setOnClickListener(this);
        tvCustomerServiceCall.setOnClickListener(this);
        tvComplaintsCall.setOnClickListener(this);
        Utils.isFastDoubleClick(tvOnlineCall);
        tvOnlineCall.setOnClickListener(this);

    }


}
