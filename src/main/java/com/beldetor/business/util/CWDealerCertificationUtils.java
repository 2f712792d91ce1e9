/*
 * Asks the server whether the current dealer should be prompted to move their account to a new
 * institution, and if so shows a confirmation dialog. Confirming sends the transfer request, and
 * the Callback receives SUCCESS when the server accepts it. Declining, or the server saying no
 * prompt is needed, yields NOT. The activity is held weakly, and every UI step first checks that
 * it is still alive. A single dialog is reused across calls, with pendingData carrying the latest
 * prompt data to its confirm handler.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.IntDef;

import com.beldetor.business.R;
import com.beldetor.business.dto.user.UserDealerInstitutionRequest;
import com.beldetor.business.entity.user.CWDealerRzMsgModel;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class CWDealerCertificationUtils {
    /**
     * These result codes are passed to Callback.onFinish: NOT when no transfer happens, SUCCESS
     * after the server accepts one.
     */
    @IntDef({CERTIFICATION_NOT, CERTIFICATION_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CertificationResult {
    }

    public static final int CERTIFICATION_NOT = 1;
    public static final int CERTIFICATION_SUCCESS = 2;

    /**
     * A weak reference does not keep a finished activity reachable. For that reason every UI step
     * checks it through isNotDestroyedOfActivity first.
     */
    private WeakReference<Activity> activity = null;
    private LoadingDialog progressDialog;
    private CWUserInfoService cwUserInfoService;
    /**
     * The account is captured once, at construction. The confirm request reads its user ID and
     * sends 0 when no user is logged in.
     */
    public CWAccount account;
    private Callback mCallback;


    public CWDealerCertificationUtils(Activity activity, LoadingDialog progressDialog, Callback mCallback) {
        this.activity = new WeakReference<>(activity);
        this.progressDialog = progressDialog;
        cwUserInfoService = ServiceUtils.getService(activity, CWUserInfoService.class);
        this.mCallback = mCallback;
        account = UserUtils.getCurrUser(activity);
    }

    private CWCommomDialog certificationDialog;
    private CWDealerRzMsgModel pendingData;

    public boolean isShowing() {
        return certificationDialog != null && certificationDialog.isShowing();
    }

    public void dismiss() {
        if (certificationDialog != null && certificationDialog.isShowing())
            certificationDialog.dismiss();
    }

    /**
     * Shows the progress dialog and asks the server whether a transfer prompt is needed. It then
     * either opens the prompt or reports CERTIFICATION_NOT, and does nothing if the activity is
     * already gone.
     */
    public void dealerRzMsg() {
        if (!isNotDestroyedOfActivity()) return;
        showProgressDialog();
        cwUserInfoService.dealerRzMsg(new BussinessCallBack<CWDealerRzMsgModel>() {

            @Override
            public void onSuccess(ResponseInfo<CWDealerRzMsgModel> responseInfo) {
                if (responseInfo != null && responseInfo.result != null) {
                    CWDealerRzMsgModel data = responseInfo.result;
                    // Only the value 1 opens the prompt. Any other value reports
                    // CERTIFICATION_NOT.
                    if (data.getIsMsg() == 1) { //是否弹框：1弹
                        //弹认证dialog
                        dealerRzDialog(data);
                    } else {
                        if (mCallback != null) mCallback.onFinish(CERTIFICATION_NOT);
                    }
                } else
                    dismissProgressDialogAndAlert("操作失败");
            }

            @Override
            public void onBussinessException(int errorNo, String errorMessage) {
                dismissProgressDialogAndAlert(errorMessage);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void dealerRzDialog(final CWDealerRzMsgModel data) {
        dismissProgressDialog();
        if (!isNotDestroyedOfActivity()) return;

        // The dialog is built once and reused. Its close listener reads the data from the latest
        // call, so confirming sends the NewInstitutionID that the text names.
        pendingData = data;
        if (certificationDialog == null) {
            certificationDialog = new CWCommomDialog(activity.get(), new CWCommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        // On confirm, sends the dealer's user ID together with the new institution
                        // ID, using 0 for either one when it is unavailable.
                        showProgressDialog();

                        UserDealerInstitutionRequest request = new UserDealerInstitutionRequest();
                        request.setDealerID(account != null ? account.getUserID() : 0);
                        request.setNewInstitutionID(pendingData != null ? pendingData.getNewInstitutionID() : 0);
                        cwUserInfoService.userDealerInstitution(request, new BussinessCallBack<Integer>() {
                            @Override
                            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                                // Any non-negative result counts as success. A negative or missing
                                // result shows an alert instead of calling back.
                                if (responseInfo != null && responseInfo.result != null && responseInfo.result >= 0) {
                                    if (mCallback != null) mCallback.onFinish(CERTIFICATION_SUCCESS);
                                } else dismissProgressDialogAndAlert("操作失败！");
                            }

                            @Override
                            public void onBussinessException(int errorNo, String errorMessage) {
                                dismissProgressDialogAndAlert(errorMessage);
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                                // This runs after both success and failure, so the prompt closes
                                // either way.
                                dismiss();
                            }
                        });
                    } else {
                        // The negative button reports CERTIFICATION_NOT.
                        if (mCallback != null) mCallback.onFinish(CERTIFICATION_NOT);
                    }
                }
            });
        }

        try {
            // Text, buttons and colors are set again on every call because the dialog instance is
            // shared. The dialog is not cancelable, so only its buttons or the back-key handler
            // below can close it.
            certificationDialog.setTitle("提示")
                    .setContent("尊敬的商户：您的账户已在“" + Utils.toString(data.getDealerInstitutionName()) + "”注册，您确认要转入“" + Utils.toString(data.getNewInstitutionName()) + "”吗？（转入将关闭“" + Utils.toString(data.getDealerInstitutionName()) + "”的账号）", activity.get().getResources().getColor(R.color.font_color_blank))
                    .setNegativeButton("不需转入", activity.get().getResources().getColor(R.color.font_color_blank))
                    .setPositiveButton("确认转入", activity.get().getResources().getColor(R.color.font_color_orange))
                    .setCancelable(false);

            certificationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    try {
                        // 如果对话框显示，则返回键，使对话框消失
                        if (i == KeyEvent.KEYCODE_BACK && isShowing()) {
                            dismiss();
                            return true;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }
            });

            // The activity is checked again here because it may have finished while the server
            // response was pending.
            if (isNotDestroyedOfActivity())
                certificationDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Any exception from the activity calls is printed, and the activity is then treated as
     * destroyed.
     */
    private boolean isNotDestroyedOfActivity() {
        try {
            return activity != null && activity.get() != null && !activity.get().isFinishing() && !activity.get().isDestroyed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private void showProgressDialog() {
        if (!isNotDestroyedOfActivity()) return;
        if (progressDialog != null) progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (!isNotDestroyedOfActivity()) return;
        if (progressDialog != null) progressDialog.dismiss();
    }

    private void alert(String message) {
        if (!isNotDestroyedOfActivity()) return;
        Utils.alert(activity.get(), Utils.toString(message));
    }

    /**
     * Used on every error path. Both steps skip silently when the activity is gone.
     */
    private void dismissProgressDialogAndAlert(String message) {
        dismissProgressDialog();
        alert(message);
    }

    /**
     * Receives the outcome. It is not called on request failures or when the prompt is dismissed
     * with the back key.
     */
    public interface Callback {
        void onFinish(@CertificationResult int result);
    }
}
