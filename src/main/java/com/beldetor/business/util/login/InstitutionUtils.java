/*
 * Lets the user pick an institution in a dialog fragment and fetches the institution list for an
 * account. Call build first, because it creates the fragment for a company id; refreshDataSource
 * and show do nothing until the fragment exists. Set the callback before build, since build is
 * when it is passed to the fragment. refreshDataSource asks the user service whether the account
 * repeats in the current group. It sends the institution list, or null, to both the fragment and
 * the callback. destroy dismisses the fragment and drops it.
 */
package com.beldetor.business.util.login;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.business.dto.user.JudgeUserAccountWhetherRepeatRequest;
import com.beldetor.business.entity.user.Institution;
import com.beldetor.business.entity.user.JudgeUserAccountWhetherRepeat;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.List;

public class InstitutionUtils {
    private FragmentActivity act;

    private InstitutionChoiceFragment choiceFragment;
    private OnCallback mOnCallback;

    private CWUserInfoService userInfoService;
    public InstitutionUtils(FragmentActivity act) {
        this.act = act;
        userInfoService = ServiceUtils.getService(act.getApplicationContext(), CWUserInfoService.class);
    }

    public InstitutionUtils setOnCallback(OnCallback mOnCallback) {
        this.mOnCallback = mOnCallback;
        return this;
    }

    public InstitutionUtils build(int companyId) {
        // While the fragment is showing, build keeps it and ignores the new companyId.
        if (this.choiceFragment != null && this.choiceFragment.isVisible()) return this;

        this.choiceFragment = InstitutionChoiceFragment.newInstance(companyId);
        this.choiceFragment.setOnCallback(mOnCallback);
        return this;
    }

    /*
     * 刷新数据源
     * */
    public void refreshDataSource(String account) {
        try {
            if (this.act == null || this.act.isFinishing() || this.act.isDestroyed() || this.choiceFragment == null)
                return;
            // The request pairs the account with the group id stored for the application context.
            JudgeUserAccountWhetherRepeatRequest request = new JudgeUserAccountWhetherRepeatRequest(account, UserUtils.getGroupID(act.getApplicationContext()));
            userInfoService.judgeUserAccountWhetherRepeat(request, new BussinessCallBack<JudgeUserAccountWhetherRepeat>() {
                // Holds the success response so onFinish can decide; it stays null when the
                // request ends in a business error.
                private ResponseInfo<JudgeUserAccountWhetherRepeat> responseInfo;

                @Override
                public void onSuccess(ResponseInfo<JudgeUserAccountWhetherRepeat> responseInfo) {
                    this.responseInfo = responseInfo;
                }

                @Override
                public void onBussinessException(int errorCode, String strMessage) {
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    // The list is used only when whetherRepeat equals 1. A result of 0, or a
                    // failed request, sends null to both receivers.
                    boolean partner = responseInfo != null && responseInfo.result != null &&
                            responseInfo.result.getWhetherRepeat() == 1;
                    if (choiceFragment != null) {
                        choiceFragment.setDataSource(partner? responseInfo.result.getInstitutionList(): null);
                    }
                    if (mOnCallback != null) {
                        mOnCallback.onLoadDataSourceFinish(partner? responseInfo.result.getInstitutionList(): null);
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    public void show() {
        try {
            // Returns early if the activity is going away or the fragment is already visible, so
            // the dialog is never shown twice.
            if (this.act == null || this.act.isFinishing() || this.act.isDestroyed() || this.choiceFragment == null || this.choiceFragment.isVisible())
                return;
            this.choiceFragment.show(this.act.getSupportFragmentManager(), "InstitutionChoiceFragment");
        } catch (Exception e) {
        }
    }

    public void destroy() {
        try {
            // dismissAllowingStateLoss still dismisses after the activity has saved its state. If
            // build never ran, the null fragment throws and the catch ignores it.
            this.choiceFragment.dismissAllowingStateLoss();
            this.choiceFragment = null;
        } catch (Exception e) {
        }
    }

    public interface OnCallback {
        void onResult(Institution institution);
        /**
         * refreshDataSource calls this with the fetched list, or null.
         */
        void onLoadDataSourceFinish(List<Institution> dataSource);
    }

}
