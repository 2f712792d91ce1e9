/*
 * Shows a seller contact name and mobile number for one auction item in a dialog and records how
 * the user interacts with it. newInstance packs the item ID, name and number into arguments,
 * initData copies them into fields, and bindView obtains the service, fills the views and logs a
 * view event with isCall 0. Tapping the contact text starts a phone call through PermissionUtils
 * and logs isCall 1. Both events go through addLog, which sends a request through CWAuctionService
 * and ignores business errors.
 */
package com.beldetor.business.fragment.auction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWAuctionCarContactsLogRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.fragment.common.CWBaseDialogFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionUtils;

public class CWContactMobileFragment extends CWBaseDialogFragment implements View.OnClickListener {

    /**
     * Left at 0, and name and mobile at null, when the matching argument key is absent.
     */
    private int auctionItemID;
    private String contactName;
    private String contactMobile;

    //region 控件
    private LinearLayout llContent;
    private ImageView ivClose;
    private TextView tvContactName;
    private TextView tvContactMobile;
    private TextView tvContact;
    //endregion

    private CWAuctionService auctionService;

    /**
     * Created on the first contact tap and reused for later taps.
     */
    private PermissionUtils permissionUtils = null;

    public static CWContactMobileFragment newInstance(int auctionItemID, String contactName, String contactMobile) {
        Bundle bundle = new Bundle();
        bundle.putInt("auctionItemID", auctionItemID);
        bundle.putString("contactName", contactName);
        bundle.putString("contactMobile", contactMobile);

        CWContactMobileFragment fragment = new CWContactMobileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * llContent is registered as well but matches no branch, so tapping it does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        if (v == ivClose) {
            dismiss();
        } else if (v == tvContact) {
            try {
                if (permissionUtils == null) {
                    permissionUtils = new PermissionUtils(context);
                }
                permissionUtils.callPhone("tel:" + Utils.toString(contactMobile));
                // The call log is sent only when callPhone returns normally; an exception jumps
                // past it to the catch.
                addLog(1);//拨打电话
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_fragment_contact_mobile;
    }

    @Override
    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("auctionItemID")) {
                auctionItemID = args.getInt("auctionItemID");
            }
            if (args.containsKey("contactName")) {
                contactName = args.getString("contactName");
            }
            if (args.containsKey("contactMobile")) {
                contactMobile = args.getString("contactMobile");
            }
        }
    }

    @Override
    protected void bindView() {
        auctionService = ServiceUtils.getService(context, CWAuctionService.class);

        initView();
        // Must follow the service lookup above, because addLog calls auctionService; one view
        // event is logged each time bindView runs.
        addLog(0);//查看电话
    }

    private void initView() {
        llContent = (LinearLayout) findViewById(R.id.llContent);
        ivClose = (ImageView) findViewById(R.id.ivClose);

        tvContactName = (TextView) findViewById(R.id.tvContactName);
        tvContactMobile = (TextView) findViewById(R.id.tvContactMobile);
        tvContact = (TextView) findViewById(R.id.tvContact);

        // Name and number views are hidden when their value is not valid, so an absent argument
        // shows no empty row.
        tvContactName.setVisibility(Utils.stringIsValid(contactName) ? View.VISIBLE : View.GONE);
        tvContactName.setText(Utils.toString(contactName));
        tvContactMobile.setVisibility(Utils.stringIsValid(contactMobile) ? View.VISIBLE : View.GONE);
        tvContactMobile.setText(Utils.toString(contactMobile));

        //设置事件
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        Utils.isFastDoubleClick(tvContact);
        tvContact.setOnClickListener(this);
    }

    /**
     * 车商联系方式操作记录
     */
    private void addLog(int isCall) {
        CWAccount user = UserUtils.getCurrUser(context);

        CWAuctionCarContactsLogRequest dto = new CWAuctionCarContactsLogRequest();
        CWParamsRequest<CWAuctionCarContactsLogRequest> request = new CWParamsRequest<>();
        request.setParam(dto);
        // With no current user, the dealer ID is sent as 0 rather than skipping the log.
        dto.setDealerID(user != null ? user.getUserID() : 0);
        dto.setAuctionItemID(auctionItemID);
        dto.setIsCall(isCall);
        // The business-exception callback is empty, so a failed log is neither retried nor
        // reported to the user.
        auctionService.auctionCarContactsLogCreate(request, new BussinessCallBack<Integer>() {

            @Override
            public void onBussinessException(int errorCode, String errorMessage) {
            }
        });
    }
}
