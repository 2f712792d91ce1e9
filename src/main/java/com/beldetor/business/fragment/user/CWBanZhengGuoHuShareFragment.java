/*
 * Runs its whole job from onCreate. It builds the share request from the store id in the arguments
 * and the user's group id and sends it. Both callbacks close the fragment, and the share board
 * opens only when the response carries a result and the fragment is still attached to an activity.
 */
package com.beldetor.business.fragment.user;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.dto.common.CWCarShareRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.common.CWCarShare;
import com.beldetor.business.util.CWShareUtils;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * 办证过户门店分享: asks the server for the share text of the store (share type 3) and opens the
 * share board with it, then closes itself (it shows no window of its own).
 */
public class CWBanZhengGuoHuShareFragment extends DialogFragment {
    /**
     * Share type sent in the request to ask for the store's share content.
     */
    private static final int SHARE_TYPE_STORE = 3;

    public static CWBanZhengGuoHuShareFragment newInstance(int storeId) {
        CWBanZhengGuoHuShareFragment fragment = new CWBanZhengGuoHuShareFragment();
        Bundle args = new Bundle();
        args.putInt("storeId", storeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With showsDialog off, the fragment adds no dialog window, so nothing appears on screen
        // until the share board opens.
        setShowsDialog(false);
        CWParamsRequest<CWCarShareRequest> paramsRequest = new CWParamsRequest<>();
        // requireArguments throws when the fragment was not made through newInstance, so that
        // factory is required.
        paramsRequest.setParam(new CWCarShareRequest(SHARE_TYPE_STORE, requireArguments().getInt("storeId"), UserUtils.getGroupID(requireContext())));
        ServiceUtils.getService(requireContext(), CWCommonService.class).getAuctionCarShare(paramsRequest, new BussinessCallBack<CWCarShare>() {
            @Override
            public void onBussinessException(int resultCode, String errorMessage) {
                Utils.toast(getActivity(), errorMessage);
                // dismissAllowingStateLoss is used because the response can arrive after the
                // activity saved its state, when a plain dismiss would throw.
                dismissAllowingStateLoss();
            }

            @Override
            public void onSuccess(ResponseInfo<CWCarShare> responseInfo) {
                // A null response, a null result or a detached fragment skips sharing, but the
                // fragment is still dismissed below.
                if (responseInfo != null && responseInfo.result != null && getActivity() != null) {
                    CWCarShare share = responseInfo.result;
                    new CWShareUtils(getActivity()).share(share.getShareImg(), share.getShareUrl(), share.getShareTitle(), share.getShareContent());
                }
                dismissAllowingStateLoss();
            }
        });
    }
}
