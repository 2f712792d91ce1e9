/*
 * Sends four kinds of auction bid through CWAuctionService and turns each reply into toasts,
 * dialogs and calls on an optional Callback: robot bids (a maximum price and a step), ordinary
 * bids, fixed-price bids and timed bids. Each bid method builds a request from the current user,
 * the network info and the device details, then reacts to the service's success, finish and
 * business-error callbacks. An error code of -200 opens a confirmation dialog. Choosing to
 * continue marks the item in ValueConst.BID_VEHICLE and resends the bid with isPersistInBid set,
 * in a retry chain limited by doCount. The commomDialog and dchRechargeFragment fields hold the
 * dialog of each kind most recently shown, and each new error replaces it.
 */
package com.beldetor.business.util.auction;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.beldetor.business.R;
import com.beldetor.business.constant.ValueConst;
import com.beldetor.business.dto.auction.CWAuctionBidPriceRequest;
import com.beldetor.business.dto.auction.CWAuctionBidYiKouJiaRequest;
import com.beldetor.business.dto.auction.CWAuctionRobotBidPriceRequest;
import com.beldetor.business.dto.auction.CWAuctionWtBidPriceRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.fragment.auction.CWAVAutomaticPriceFailFragment;
import com.beldetor.business.fragment.auction.CWDCHRechargeFragment;
import com.beldetor.business.webapi.auction.CWAuctionService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CommonNetworksInfo;
import com.beldetor.library.entity.TotalCountData;
import com.beldetor.library.helper.CommonNetworksHelper;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.CWCommomDialog;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Each instance is bound to one activity. A Callback is optional: every use of it is null-checked,
 * and without one the results are only shown to the user.
 */
public class CWASBidPriceUtils {
    /**
     * Used for everything visible: toasts, alerts, the confirmation dialog, and the fragment
     * manager that shows the fail and recharge fragments.
     */
    private FragmentActivity activity;
    /**
     * Application context taken from the activity, used for the service lookup, the current user,
     * network info and color resources rather than for UI.
     */
    private Context context;
    /**
     * The abnormal-price dialog from the latest -200 error. Each new -200 error tries to dismiss
     * it before building a replacement and storing it here.
     */
    private CWCommomDialog commomDialog;
    private Callback callback;
    /**
     * Recharge fragment shown by the robot bid's -10800 branch. It is dismissed and replaced the
     * same way as commomDialog.
     */
    private CWDCHRechargeFragment dchRechargeFragment;

    /**
     * Keeps the activity for UI work and derives the application context from it. The activity
     * must not be null, because it is dereferenced at once.
     */
    public CWASBidPriceUtils(FragmentActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * Returns this so the call can be chained after the constructor. Passing null is allowed and
     * just silences all notifications.
     */
    public CWASBidPriceUtils setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 机器人出价
     */
    public void auctionRobotBidPrice(final int sourceType, final int auctionItemId, final double bidMaxPrice, final double bidEachPrice) {
        // Starts the retry chain at doCount 0.
        auctionRobotBidPrice(sourceType, auctionItemId, bidMaxPrice, bidEachPrice, 0);
    }

    /**
     * doCount values 0 through 5 send a request and 6 returns at once, so one bid makes at most
     * six requests. On this path the cap returns without calling any Callback method.
     */
    public void auctionRobotBidPrice(final int sourceType, final int auctionItemId, final double bidMaxPrice, final double bidEachPrice, final int doCount) {
        if (doCount > 5) {
            return;
        }

        CommonNetworksInfo commonNetworks = CommonNetworksHelper.getCommonNetworksInfo(context);
        final CWAuctionService service = ServiceUtils.getService(context, CWAuctionService.class);
        final CWAccount account = UserUtils.getCurrUser(context);
        CWParamsRequest<CWAuctionRobotBidPriceRequest> param = new CWParamsRequest<>();
        final CWAuctionRobotBidPriceRequest requestData = new CWAuctionRobotBidPriceRequest();
        param.setParam(requestData);

        // Reads the per-item flag with a default of 0. In this file it becomes 1 only after the
        // user chooses to continue in the abnormal-price dialog. If the lookup throws, the flag
        // stays 0.
        int isPersistInBid = 0;
        try {
            isPersistInBid = ValueConst.BID_VEHICLE.get(auctionItemId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestData.setIsPersistInBid(isPersistInBid);

        // Requires a logged-in user, because the account is dereferenced without a null check.
        requestData.setDealerID(account.getUserID());
        requestData.setAuctionItemID(auctionItemId);
        requestData.setBidMaxPrice(bidMaxPrice);
        requestData.setBidEachPrice(bidEachPrice);

        // The device type is fixed at 1. The detail string comes from getDeceiveDetail, for
        // example "M1,30,11".
        requestData.setDeviceType(1);
        requestData.setDeviceTypeDetail(getDeceiveDetail());
        requestData.setSourceType(sourceType);
        // When no network info is available, the IP and city name are sent as empty strings
        // instead of null.
        requestData.setIp(null != commonNetworks ? commonNetworks.getClientIP() : "");
        requestData.setCityName(null != commonNetworks ? commonNetworks.getAddress() : "");
        service.auctionRobotBidPrice(param, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // A bid counts as placed only when the response exists and its result is positive.
                // A null response, or a result of zero or less, shows the failure toast and calls
                // bidFail.
                if (null != responseInfo && responseInfo.result > 0) {
                    String msg = "您出价成功!";
                    Utils.toast(activity, msg);

                    if (null != callback) {
                        callback.bidSuccess();
                    }

                } else {
                    String msg = "您出价失败!";
                    Utils.toast(activity, msg);

                    if (null != callback) {
                        callback.bidFail();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != callback) {
                    callback.bidFinish();
                }
            }

            @Override
            public void onBussinessException(int errorCode, String message) {
                // -100 shows the automatic-price fail fragment with the server's message. This
                // branch calls neither bidSuccess nor bidFail.
                if (errorCode == -100) {
                    CWAVAutomaticPriceFailFragment automaticPriceFailFragment = CWAVAutomaticPriceFailFragment.newInstance(message);
                    automaticPriceFailFragment.show(activity.getSupportFragmentManager(), "failDialog");
                } else if (errorCode == -200) {
                    // If the user has already agreed to continue for this item, the bid is resent
                    // at once without asking again.
                    int isBidded = 0;
                    try {
                        isBidded = ValueConst.BID_VEHICLE.get(auctionItemId, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isBidded == 1) {
                        // Example: the first request (doCount 0) gets -200 and the user continues,
                        // so doCount 1 is sent with isPersistInBid 1. If that also gets -200, the
                        // flag is already 1, so doCount 2 is sent without a dialog, and so on
                        // until doCount 6 ends the chain.
                        auctionRobotBidPrice(sourceType, auctionItemId, bidMaxPrice, bidEachPrice, doCount + 1);
                        return;
                    }

                    // When no dialog exists yet, dismiss throws a NullPointerException, which is
                    // caught. The finally block clears the field in every case before the new
                    // dialog is assigned.
                    try {
                        commomDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        commomDialog = null;
                    }
                    // Only an unconfirmed close resends the bid. The dialog's negative button
                    // reads "继续出价" (continue bidding) and its positive button reads "放弃出价" (give
                    // up bidding), so giving up leaves the item unmarked and sends nothing.
                    commomDialog = new CWCommomDialog(activity, new CWCommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirmed) {
                            if (!confirmed) {
                                try {
                                    // Marking the item makes the retry send isPersistInBid 1, and
                                    // it lets later -200 replies for the same item skip the
                                    // dialog.
                                    ValueConst.BID_VEHICLE.put(auctionItemId, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                auctionRobotBidPrice(sourceType, auctionItemId, bidMaxPrice, bidEachPrice, doCount + 1);
                            }
                        }
                    });
                    // The server's message becomes the dialog body. Utils.toString is applied to
                    // it before it is shown, and it is left-aligned.
                    commomDialog.setTitle("异常价格提醒")
                            .setContent(Utils.toString(message), context.getResources().getColor(R.color.title_nav), Gravity.LEFT)
                            .setNegativeButton("继续出价", context.getResources().getColor(R.color.title_nav))
                            .setPositiveButton("放弃出价", context.getResources().getColor(R.color.pri_color))
                            .setCancelable(false);
                    commomDialog.show();
                } else if (errorCode == -10800) {
                    // 显示充值对话框
                    try {
                        dchRechargeFragment.dismiss();
                    } catch (Exception e) {

                    } finally {
                        // Cleared in finally so the field never keeps a fragment that was
                        // dismissed or failed to dismiss.
                        dchRechargeFragment = null;
                    }
                    dchRechargeFragment = CWDCHRechargeFragment.newInstance(message);
                    dchRechargeFragment.show(activity.getSupportFragmentManager(), "CWDCHRechargeFragment");

                    if (null != callback) {
                        callback.bidFail();
                    }
                } else if (errorCode == -10900) {
                    // -10900 only hands the item id to onUpgrades. It shows no toast and does not
                    // call bidFail.
                    if (null != callback) {
                        callback.onUpgrades(auctionItemId);
                    }
                } else {
                    // Any other code shows the server's message as a toast and reports failure.
                    Utils.toast(activity, Utils.toString(message));

                    if (null != callback) {
                        callback.bidFail();
                    }
                }
            }

        });
    }

    /**
     * 普通出价
     */
    public void auctionBidPrice(final int sourceType, final int bidBtnSource, final int auctionItemId, final int bidPriceType, final double bidPrice) {
        // Starts the ordinary-bid retry chain at doCount 0.
        auctionBidPrice(sourceType, bidBtnSource, auctionItemId, bidPriceType, bidPrice, 0);
    }

    public void auctionBidPrice(final int sourceType, final int bidBtnSource, final int auctionItemId, final int bidPriceType, final double bidPrice, final int doCount) {
        // Same six-request cap as the robot bid. Here, however, reaching the cap also calls
        // bidFinish, so the listener sees the chain end.
        if (doCount > 5) {
            if (null != callback) {
                callback.bidFinish();
            }
            return;
        }

        CommonNetworksInfo commonNetworks = CommonNetworksHelper.getCommonNetworksInfo(context);
        final CWAuctionService service = ServiceUtils.getService(context, CWAuctionService.class);
        final CWAccount account = UserUtils.getCurrUser(context);
        CWParamsRequest<CWAuctionBidPriceRequest> param = new CWParamsRequest<>();
        final CWAuctionBidPriceRequest requestData = new CWAuctionBidPriceRequest();
        param.setParam(requestData);

        // Same per-item flag as the robot bid. It is 1 only after the user has agreed to continue
        // for this item.
        int isPersistInBid = 0;
        try {
            isPersistInBid = ValueConst.BID_VEHICLE.get(auctionItemId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestData.setIsPersistInBid(isPersistInBid);

        requestData.setDealerID(account.getUserID());
        requestData.setAuctionItemID(auctionItemId);
        requestData.setBidPrice(bidPrice);
        requestData.setBidPriceType(bidPriceType);
        requestData.setDeviceType(1);
        requestData.setDeviceTypeDetail(getDeceiveDetail());
        requestData.setSourceType(sourceType);
        // bidPriceType and bidBtnSource are passed to the server unchanged.
        requestData.setBidBtnSource(bidBtnSource);
        requestData.setIp(null != commonNetworks ? commonNetworks.getClientIP() : "");
        requestData.setCityName(null != commonNetworks ? commonNetworks.getAddress() : "");
        service.auctionBidPrice(param, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                // Starts from the failure message. A positive result switches it to the success
                // message, and an error message carried in a TotalCountData tag overrides either
                // one.
                String msg = "您出价失败!";
                boolean success = false;

                if (null != responseInfo && responseInfo.result > 0) {
                    msg = "您出价成功!";
                    success = true;
                }

                // The tag is read from the callback object itself. A non-empty error message
                // replaces the toast text even when the bid succeeded, but it does not change
                // which Callback method is called.
                if (this.getUserTag() instanceof TotalCountData) {
                    TotalCountData o = (TotalCountData) this.getUserTag();
                    if (null != o && Utils.stringIsValid(o.getErrorMsg())) {
                        msg = o.getErrorMsg();
                    }
                }

                Utils.toast(activity, msg);

                // The success flag alone decides between bidSuccess and bidFail.
                if (null != callback) {
                    if (success)
                        callback.bidSuccess();
                    else
                        callback.bidFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != callback) {
                    callback.bidFinish();
                }
            }

            @Override
            public void onBussinessException(int errorCode, String message) {
                // Same -100 handling as the robot bid: the fail fragment is shown and no bid
                // callback is called.
                if (errorCode == -100) {
                    CWAVAutomaticPriceFailFragment automaticPriceFailFragment = CWAVAutomaticPriceFailFragment.newInstance(message);
                    automaticPriceFailFragment.show(activity.getSupportFragmentManager(), "failDialog");
                } else if (errorCode == -200) {
                    // Same resend-or-ask logic as the robot bid, but each retry repeats the same
                    // price type and button source.
                    int isBidded = 0;
                    try {
                        isBidded = ValueConst.BID_VEHICLE.get(auctionItemId, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isBidded == 1) {
                        auctionBidPrice(sourceType, bidBtnSource, auctionItemId, bidPriceType, bidPrice, doCount + 1);
                        return;
                    }

                    // Clears any previous abnormal-price dialog before a new one is made. A
                    // NullPointerException on the first use is caught.
                    try {
                        commomDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        commomDialog = null;
                    }
                    // The continue choice marks the item and resends with doCount + 1, so the cap
                    // also holds for bids the user confirms.
                    commomDialog = new CWCommomDialog(activity, new CWCommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirmed) {
                            if (!confirmed) {
                                try {
                                    ValueConst.BID_VEHICLE.put(auctionItemId, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                auctionBidPrice(sourceType, bidBtnSource, auctionItemId, bidPriceType, bidPrice, doCount + 1);
                            }
                        }
                    });
                    commomDialog.setTitle("异常价格提醒")
                            .setContent(Utils.toString(message), context.getResources().getColor(R.color.title_nav), Gravity.LEFT)
                            .setNegativeButton("继续出价", context.getResources().getColor(R.color.title_nav))
                            .setPositiveButton("放弃出价", context.getResources().getColor(R.color.pri_color))
                            .setCancelable(false);
                    commomDialog.show();
                } else {
                    // Every code other than -100 and -200 shows a modal alert. bidFail is called
                    // only once that alert is closed, so the listener reacts after the user has
                    // read the message.
                    Utils.alert(activity, Utils.toString(message), new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            if (null != callback) {
                                callback.bidFail();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 一口价
     *
     * @param bidPrice      一口价的金额
     */
    public void auctionBidYiKouJia(final int sourceType, final int auctionItemId, final double bidPrice) {
        // The fixed-price bid has no doCount and sends no isPersistInBid, so a -200 reply falls
        // through to the generic alert instead of the confirmation dialog.
        CommonNetworksInfo commonNetworks = CommonNetworksHelper.getCommonNetworksInfo(context);
        final CWAuctionService service = ServiceUtils.getService(context, CWAuctionService.class);
        final CWAccount account = UserUtils.getCurrUser(context);
        CWParamsRequest<CWAuctionBidYiKouJiaRequest> param = new CWParamsRequest<>();
        final CWAuctionBidYiKouJiaRequest requestData = new CWAuctionBidYiKouJiaRequest();
        param.setParam(requestData);
        // Requires a logged-in user, because the account is dereferenced directly.
        requestData.setDealerID(account.getUserID());
        requestData.setAuctionItemID(auctionItemId);
        requestData.setBidPrice(bidPrice);
        requestData.setDeviceType(1);
        requestData.setDeviceTypeDetail(getDeceiveDetail());
        requestData.setSourceType(sourceType);
        requestData.setIp(null != commonNetworks ? commonNetworks.getClientIP() : "");
        requestData.setCityName(null != commonNetworks ? commonNetworks.getAddress() : "");
        // Uses the service's fixed-price endpoint. The success, tag-message and finish handling
        // match the ordinary bid.
        service.fixedBidPrice(param, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                String msg = "您出价失败!";
                boolean success = false;

                // A null response or a non-positive result counts as failure.
                if (null != responseInfo && responseInfo.result > 0) {
                    msg = "您出价成功!";
                    success = true;
                }

                // An error message in a TotalCountData tag overrides the toast text in both the
                // success and the failure case.
                if (this.getUserTag() instanceof TotalCountData) {
                    TotalCountData o = (TotalCountData) this.getUserTag();
                    if (null != o && Utils.stringIsValid(o.getErrorMsg())) {
                        msg = o.getErrorMsg();
                    }
                }

                Utils.toast(activity, msg);

                if (null != callback) {
                    if (success)
                        callback.bidSuccess();
                    else
                        callback.bidFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != callback) {
                    callback.bidFinish();
                }
            }

            @Override
            public void onBussinessException(int errorCode, String message) {
                // -100 shows the fail fragment. Every other code shows an alert and calls bidFail
                // after it closes.
                if (errorCode == -100) {
                    CWAVAutomaticPriceFailFragment automaticPriceFailFragment = CWAVAutomaticPriceFailFragment.newInstance(message);
                    automaticPriceFailFragment.show(activity.getSupportFragmentManager(), "failDialog");
                } else {
                    Utils.alert(activity, Utils.toString(message), new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            if (null != callback) {
                                callback.bidFail();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 限时拍出价
     *
     * @param bidPrice      出价金额
     */
    public void auctionXXPWTBidPrice(final int auctionItemId, final double bidPrice) {
        // Starts the timed-bid retry chain at doCount 0.
        auctionXXPWTBidPrice(auctionItemId, bidPrice, 0);
    }
    public void auctionXXPWTBidPrice(final int auctionItemId, final double bidPrice, final int doCount) {
        // Same six-request cap as the other retrying bids, with bidFinish called when the cap is
        // reached.
        if (doCount > 5) {
            if (null != callback) {
                callback.bidFinish();
            }
            return;
        }

        CommonNetworksInfo commonNetworks = CommonNetworksHelper.getCommonNetworksInfo(context);
        final CWAuctionService service = ServiceUtils.getService(context, CWAuctionService.class);
        final CWAccount account = UserUtils.getCurrUser(context);
        CWParamsRequest<CWAuctionWtBidPriceRequest> param = new CWParamsRequest<>();
        final CWAuctionWtBidPriceRequest requestData = new CWAuctionWtBidPriceRequest();
        param.setParam(requestData);

        // The per-item flag is read the same way as in the other retrying bids.
        int isPersistInBid = 0;
        try {
            isPersistInBid = ValueConst.BID_VEHICLE.get(auctionItemId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestData.setIsPersistInBid(isPersistInBid);

        requestData.setDealerID(account.getUserID());
        requestData.setAuctionItemID(auctionItemId);
        requestData.setBidPrice(bidPrice);
        // Unlike the other requests, this one sets no device type or source type. It sends a fixed
        // request source of "3" and passes the IP through setClientIP.
        requestData.setDeviceTypeDetail(getDeceiveDetail());
        requestData.setRequestSource("3");
        requestData.setClientIP(null != commonNetworks ? commonNetworks.getClientIP() : "");
        requestData.setCityName(null != commonNetworks ? commonNetworks.getAddress() : "");

        service.auctionWtBidPrice(param, new BussinessCallBack<Integer>() {
            @Override
            public void onSuccess(ResponseInfo<Integer> responseInfo) {
                String msg = "您出价失败!";
                boolean success = false;

                // Success again requires a non-null response with a positive result.
                if (null != responseInfo && responseInfo.result > 0) {
                    msg = "您出价成功!";
                    success = true;
                }

                // A TotalCountData tag message overrides the toast text, as in the ordinary bid.
                if (this.getUserTag() instanceof TotalCountData) {
                    TotalCountData o = (TotalCountData) this.getUserTag();
                    if (null != o && Utils.stringIsValid(o.getErrorMsg())) {
                        msg = o.getErrorMsg();
                    }
                }

                Utils.toast(activity, msg);

                if (null != callback) {
                    if (success)
                        callback.bidSuccess();
                    else
                        callback.bidFail();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != callback) {
                    callback.bidFinish();
                }
            }

            @Override
            public void onBussinessException(int errorCode, String message) {
                if (errorCode == -100) {
                    CWAVAutomaticPriceFailFragment automaticPriceFailFragment = CWAVAutomaticPriceFailFragment.newInstance(message);
                    automaticPriceFailFragment.show(activity.getSupportFragmentManager(), "failDialog");
                } else if (errorCode == -200) {
                    // Same resend-or-ask logic for error code -200. The retry carries only the
                    // item id and the price.
                    int isBidded = 0;
                    try {
                        isBidded = ValueConst.BID_VEHICLE.get(auctionItemId, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isBidded == 1) {
                        auctionXXPWTBidPrice(auctionItemId, bidPrice, doCount + 1);
                        return;
                    }

                    // Replaces any previous abnormal-price dialog. The missing-dialog case is
                    // absorbed by the catch.
                    try {
                        commomDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        commomDialog = null;
                    }
                    // Continuing marks the item and resends with doCount + 1. Giving up sends
                    // nothing more.
                    commomDialog = new CWCommomDialog(activity, new CWCommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirmed) {
                            if (!confirmed) {
                                try {
                                    ValueConst.BID_VEHICLE.put(auctionItemId, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                auctionXXPWTBidPrice(auctionItemId, bidPrice, doCount + 1);
                            }
                        }
                    });
                    commomDialog.setTitle("异常价格提醒")
                            .setContent(Utils.toString(message), context.getResources().getColor(R.color.title_nav), Gravity.LEFT)
                            .setNegativeButton("继续出价", context.getResources().getColor(R.color.title_nav))
                            .setPositiveButton("放弃出价", context.getResources().getColor(R.color.pri_color))
                            .setCancelable(false);
                    commomDialog.show();
                } else {
                    // Any other error code shows an alert, and bidFail runs after it is closed.
                    Utils.alert(activity, Utils.toString(message), new Utils.AlertCallback() {
                        @Override
                        public void afterAlert() {
                            if (null != callback) {
                                callback.bidFail();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * bidSuccess and bidFail come from the success handlers and the error branches. bidFinish
     * comes from onFinish and from the retry cap of the ordinary and timed bids. onUpgrades is
     * called only from the robot bid's -10900 branch.
     */
    public interface Callback {
        void bidSuccess();

        void bidFail();

        void bidFinish();

        void onUpgrades(int auctionItemId);
    }

    /**
     * Joins the device model, SDK level and release name with commas, for example "M1,30,11". Each
     * part is read in its own try block, so a failure drops only that part, and the result is
     * empty if all three fail.
     */
    private String getDeceiveDetail() {
        String buildStr = "";
        try {
            buildStr += Build.MODEL + ",";
        } catch (Exception e) {
        }
        try {
            buildStr += Build.VERSION.SDK_INT + ",";
        } catch (Exception e) {
        }
        try {
            buildStr += Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return buildStr;
    }
}
