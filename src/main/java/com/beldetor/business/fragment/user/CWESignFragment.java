/*
 * Bottom dialog that shows the current user's signing account (name, ID number and mobile) and
 * offers actions to close the dialog, deregister the account or phone the site's service number.
 * newInstance stores the account as an argument, onCreateView reads it back and builds the
 * progress dialog, and onViewCreated binds the views and fills in the details. Deregistration runs
 * through cancelSignUser, which refreshes the stored user info before it reports back through
 * mListener. Every close goes through the animated dismiss, which isAnimation guards against
 * repeats.
 */
package com.beldetor.business.fragment.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.dto.auction.CWCancelSignUserRequest;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.entity.user.CWSignAccount;
import com.beldetor.business.util.CWGetUserInfoDealer;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

//e签宝账号
public class CWESignFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Receives cancelSignUser(true) only after a deregistration succeeds and the user info has
     * been refreshed. It may stay null, and then the result is shown only as an alert.
     */
    private OnClickListener mListener;

    private View mRootView;
    /**
     * Set while the slide-down animation runs, so repeated dismiss calls (close button, outside
     * touch, success alert) start the animation only once.
     */
    private boolean isAnimation = false;
    private LoadingDialog progressDialog;
    private CWAuctionService service;
    private CWAccount account;

    private LinearLayout llContent;
    private TextView tvMsg;
    private ImageView ivClose;
    private TextView tvName;
    private TextView tvIDNumber;
    private TextView tvPhone;
    private TextView tvCancellation;
    private TextView tvCallPhone;

    /**
     * Read from the "signAccount" argument in onCreateView. It is null when newInstance got null
     * or the fragment has no arguments, and then every detail field is given an empty string.
     */
    private CWSignAccount signAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getArguments() != null) {
            if (getArguments().containsKey("signAccount")) {
                signAccount = (CWSignAccount) getArguments().getSerializable("signAccount");
            }
        }

        // Created here, before any click can reach cancelSignUser, which shows this dialog and
        // hides it around the network call.
        progressDialog = Utils.createNotCanceledDialog(getActivity(), "加载中...");
        mRootView = inflater.inflate(R.layout.cw_fragment_e_sign,
                container, false);
        // The entry slide-up pairs with the slide-down in dismiss.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view);

        service = ServiceUtils.getService(getActivity(), CWAuctionService.class);
        account = UserUtils.getCurrUser(getActivity());

        // llContent gets this listener although onClick has no branch for it. Being clickable, it
        // consumes touches on the panel, so they don't fall through to the decor view's
        // dismiss-on-touch listener set in onStart.
        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvCancellation.setOnClickListener(this);
        tvCallPhone.setOnClickListener(this);

        tvMsg.setText("e签宝账号");
        tvMsg.setVisibility(View.VISIBLE);

        // Each field falls back to an empty string when no account was supplied.
        String name = signAccount != null ? signAccount.getName() : "";
        String idNumber = signAccount != null ? signAccount.getIdNumber() : "";
        String mobile = signAccount != null ? signAccount.getMobile() : "";
        tvName.setText(Utils.toString(name));
        tvIDNumber.setText(Utils.toString(idNumber));
        tvPhone.setText(Utils.toString(mobile));
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is full-screen, transparent and anchored to the bottom. Any touch that no
        // child consumes reaches the decor view and closes the dialog.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ivClose) {
            dismiss();
        }
        else if(v.getId() == R.id.tvCancellation) {
            // Deregistration is sent only after the user confirms in this alert; choosing cancel
            // does nothing.
            Utils.fullAlert(getActivity(), "注销提醒", "您确定注销e签宝账号吗？", "确定", "取消", new Utils.AlertFullCallback() {
                @Override
                public void okAlert() {
                    cancelSignUser();
                }

                @Override
                public void cancelAlert() {
                }
            });
        }
        else if(v.getId() == R.id.tvCallPhone) {
            try {
                CommonInfoHelper helper = new CommonInfoHelper(getActivity());
                // The service phone number is fetched from the public configuration at tap time.
                // If the response, its result or the number is missing or invalid, nothing is
                // dialled.
                helper.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                    @Override
                    public void report(ResponseInfo<PublicConfig> responseInfo) {
                        try {
                            if(responseInfo != null && responseInfo.result != null) {
                                if(Utils.stringIsValid(responseInfo.result.getSiteTel())) {
                                    String phone = responseInfo.result.getSiteTel();
                                    Utils.call(getActivity(), phone);
                                }
                            }
                        }
                        catch (Exception ex) {ex.printStackTrace();}
                    }
                });
            }
            catch (Exception ex) {}
        }
    }

    @Override
    public void dismiss() {
        // Calls made while the animation runs are ignored. The real DialogFragment dismiss runs in
        // onFinish, once the view has slid down.
        if (isAnimation)
            return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView,
                new AnimationUtils.AnimationListener() {
                    @Override
                    public void onFinish() {
                        isAnimation = false;
                        CWESignFragment.super.dismiss();
                    }
                });
    }

    private void bindLayout(View view) {
        llContent = (LinearLayout) view.findViewById(R.id.llContent);
        tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        tvName = (TextView) view.findViewById(R.id.tvName);
        tvIDNumber = (TextView) view.findViewById(R.id.tvIDNumber);
        tvPhone = (TextView) view.findViewById(R.id.tvPhone);
        tvCancellation = (TextView) view.findViewById(R.id.tvCancellation);
        tvCallPhone = (TextView) view.findViewById(R.id.tvCallPhone);
    }

    /**
     * Shows the blocking progress dialog and sends the cancel request for the current user. On
     * success it refreshes the stored user info, then notifies mListener, hides the progress and
     * shows the success alert, whose confirmation closes this dialog. On a business error the
     * progress is hidden, the server message is shown and the dialog stays open.
     */
    private void cancelSignUser() {
        try {
            progressDialog.show();
            // With no logged-in account, the request carries an empty user id.
            String UserId = account != null ? Utils.toString(account.getUserID()) : "";
            CWCancelSignUserRequest request = new CWCancelSignUserRequest();
            request.setThirdPartyUserId(Utils.toString(UserId));
            request.setAccountType(1);
            service.cancelSignUser(request, new BussinessCallBack<Integer>() {
                @Override
                public void onBussinessException(int errorCode, String message) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Utils.alert(getActivity(), Utils.toString(message));
                }

                @Override
                public void onSuccess(ResponseInfo<Integer> responseInfo) {
                    // The listener, progress and alert all wait for updateUserInfo's callback, so
                    // the caller already has the refreshed user data when cancelSignUser(true)
                    // arrives.
                    CWGetUserInfoDealer dealer = new CWGetUserInfoDealer(getActivity(), new CWGetUserInfoDealer.Callback() {
                        @Override
                        public void callback() {
                            if (mListener != null)
                                mListener.cancelSignUser(true);
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            Utils.alert(getActivity(), "注销成功", new Utils.AlertCallback() {
                                @Override
                                public void afterAlert() {
                                    dismiss();
                                }
                            });
                        }
                    });
                    dealer.updateUserInfo();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The account is stored as a Serializable argument, so it is kept with the fragment's
     * arguments and read back in onCreateView.
     */
    public static CWESignFragment newInstance(CWSignAccount signAccount) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("signAccount", signAccount);
        CWESignFragment fragment = new CWESignFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    public interface OnClickListener {
        void cancelSignUser(boolean deal);
    }
}
