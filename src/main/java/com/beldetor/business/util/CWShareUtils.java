/*
 * Builds WeChat share messages for a host Activity and shows a share board that routes the user's
 * tap to chat, timeline, mini program or feedback actions. The typed share overload first loads
 * the public config and then the share content from the server. It stores both in fields that the
 * later send methods read, and shows the board only after both requests return data. The string
 * overload fills carShare directly from its arguments. The send methods download a thumbnail on a
 * worker thread through Glide, shrink it with Luban when it is over a size limit, and fall back to
 * the launcher icon on failure before building a SendMessageToWX request. A single loading dialog
 * is shown before network work and closed when that work ends.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.beldetor.business.R;
import com.beldetor.business.activity.user.CWFeedbackActivity;
import com.beldetor.business.dto.common.CWCarShareRequest;
import com.beldetor.business.dto.common.CWMpShareRequest;
import com.beldetor.business.dto.common.CWParamsRequest;
import com.beldetor.business.entity.common.CWCarShare;
import com.beldetor.business.entity.common.CWCarShareOfWXMiniProgramObject;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.buryingpoint.CWBuryingPointUtils;
import com.beldetor.business.util.buryingpoint.CWClickType;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.util.share.CWShareBoardFragment;
import com.beldetor.business.util.share.CWTopShareBoardFragment;
import com.beldetor.business.util.share.ccbj.CCBJSharePhotoActivity;
import com.beldetor.business.webapi.common.CWCommonService;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.lidroid.xutils.http.ResponseInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xutils.ex.HttpException;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Holds per-instance state that asynchronous callbacks write. carShare, wxMiniProgramObject and
 * publicConfig are overwritten by every successful request, so overlapping shares on one instance
 * read whichever result arrived last.
 */
public class CWShareUtils {

    private final int THUMB_SIZE = 150;
    /**
     * Host used for dialogs, resources, Glide loads and starting screens; showing a board also
     * casts it to FragmentActivity.
     */
    private Activity activity;
    private CommonInfoHelper commonInfoHelper;
    private LoadingDialog progressDialog;
    private CWCommonService commonService;

    /**
     * Share content from getAuctionCarShare or built by the string overload; shareWX and
     * shareWXCircle return early while it is null.
     */
    private CWCarShare carShare;
    /**
     * Mini program data from the mpShare response, with user name and program type replaced by
     * config values when a config is loaded; shareWXMiniProgram reads it once the thumbnail is
     * ready.
     */
    private CWCarShareOfWXMiniProgramObject wxMiniProgramObject;
    /**
     * Set only by the typed share overload. It gates the photo option and supplies the mini
     * program identity fields.
     */
    private PublicConfig publicConfig;

    /**
     * Creates the helper, the service proxy and one loading dialog up front, so showLoading and
     * dismissLoading always act on the same dialog instance.
     */
    public CWShareUtils(Activity activity) {
        this.activity = activity;
        commonInfoHelper = new CommonInfoHelper(activity);
        commonService = ServiceUtils.getService(activity, CWCommonService.class);
        progressDialog = Utils.createProgressDialog(activity, "加载中....");
    }

    /**
     * Shows the dialog and then chains two requests: getPublicConfig, called with false, and then
     * getAuctionCarShare for shareType, shareObjID and the current group ID. Only shareType 1 or 2
     * opens the top board; any other type fetches the data and stops. The photo option is
     * showBtnOfCCBJ AND isOpenCcbj == 1, so true with isOpenCcbj 0 gives false.
     */
    public void share(final int shareType, final int shareObjID, final boolean showBtnOfCCBJ) {
        showLoading();

        //1.获取公共配置
        new CommonInfoHelper(activity).getPublicConfig(false, new CommonInfoHelper.CommonCallback<PublicConfig>() {
            @Override
            public void report(ResponseInfo<PublicConfig> responseInfo) {
                // Without a config the flow stops here: no share request is made and the dialog
                // opened above is closed.
                if (responseInfo == null || responseInfo.result == null) {
                    dismissLoading();
                    return;
                }

                publicConfig = responseInfo.result;
                CWParamsRequest<CWCarShareRequest> paramsRequest = new CWParamsRequest<>();
                paramsRequest.setParam(new CWCarShareRequest(shareType, shareObjID, UserUtils.getGroupID(activity)));

                //2.获取分享图文数据
                commonService.getAuctionCarShare(paramsRequest, new BussinessCallBack<CWCarShare>() {
                    @Override
                    public void onBussinessException(int resultCode, String errorMessage) {
                        // Only shows the server message; closing the dialog is left to onFinish
                        // below.
                        Utils.toast(activity, errorMessage);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<CWCarShare> responseInfo) {
                        // A null result returns without storing anything, so a carShare from an
                        // earlier call on this instance stays in place.
                        if (responseInfo == null || responseInfo.result == null) {
                            return;
                        }
                        
                        carShare = responseInfo.result;
                        
                        //3.显示分享面板
                        if (shareType == 1 || shareType == 2) {
                            try {
                                CWTopShareBoardFragment mShareBoardFragment = CWTopShareBoardFragment.newInstance(shareType, shareObjID, showBtnOfCCBJ && publicConfig != null && publicConfig.getIsOpenCcbj() == 1, carShare);
                                mShareBoardFragment.setListener(new CWTopShareBoardFragment.OnClickListener() {
                                    @Override
                                    public void onClick(int index, final int shareType, final int shareObjID, boolean isCCBJ) {
                                        // Read on every click so the dealer ID reflects whoever is
                                        // signed in at that moment; with no account, 0 is sent.
                                        final CWAccount currUser = UserUtils.getCurrUser(activity);
                                        switch (index) {
                                            // Calls mpShare for the item and branches on the
                                            // returned isMpShare flag. A value of 1 sends a mini
                                            // program card through shareWXMiniProgram. Any other
                                            // value closes the dialog and opens
                                            // CCBJSharePhotoActivity with the returned car image,
                                            // title, subtitle and code image URL.
                                            case 1:
                                                //进入瞧瞧吧选图界面
                                                showLoading();

                                                CWBuryingPointUtils.Companion.get().click(CWClickType.VEHICLE_DETAIL_ACTION_SHARE_CCBJ, shareObjID, null);

                                                //判断分享车辆的微信授权是否有效
                                                CWMpShareRequest quest = new CWMpShareRequest();
                                                quest.setAuctionItemID(shareObjID);
                                                quest.setDealerID(currUser != null ? currUser.getUserID() : 0);
                                                quest.setSourceType(1);

                                                CWParamsRequest<CWMpShareRequest> paramsRequest = new CWParamsRequest<>();
                                                paramsRequest.setParam(quest);

                                                commonService.mpShare(paramsRequest, new BussinessCallBack<CWCarShareOfWXMiniProgramObject>() {
                                                    @Override
                                                    public void onFailure(HttpException error, String msg) {
                                                        dismissLoading();
                                                        Utils.toast(activity, Utils.toString(msg));
                                                    }

                                                    @Override
                                                    public void onBussinessException(int resultCode, String errorMessage) {
                                                        dismissLoading();
                                                        Utils.toast(activity, Utils.toString(errorMessage));
                                                    }

                                                    @Override
                                                    public void onSuccess(ResponseInfo<CWCarShareOfWXMiniProgramObject> responseInfo) {
                                                        if (responseInfo == null || responseInfo.result == null) {
                                                            dismissLoading();
                                                            return;
                                                        }

                                                        // Kept in a field because shareWXMiniProgram takes
                                                        // only the type and ID and reads the rest later from
                                                        // the field.
                                                        wxMiniProgramObject = responseInfo.result;
                                                        // Config values replace the server's user name and
                                                        // program type only when a config has been loaded.
                                                        if (publicConfig != null) {
                                                            wxMiniProgramObject.setUserName(publicConfig.getWxKmcUserName());
                                                            wxMiniProgramObject.setMiniprogramType(publicConfig.getWxKmcEdition());
                                                        }

                                                        if (wxMiniProgramObject.getIsMpShare() == 1) {
                                                            shareWXMiniProgram(shareType, shareObjID);
                                                        } else {
                                                            dismissLoading();

                                                            Intent intent = new Intent(activity, CCBJSharePhotoActivity.class);
                                                            intent.putExtra("shareType", shareType);
                                                            intent.putExtra("shareObjID", shareObjID);
                                                            intent.putExtra("carImg", wxMiniProgramObject.getCarImg());
                                                            intent.putExtra("carName", wxMiniProgramObject.getImgTitle());
                                                            intent.putExtra("carInfo", wxMiniProgramObject.getImgSubTitle());
                                                            intent.putExtra("miniProgramImg", wxMiniProgramObject.getWxCodeImgUrl());

                                                            activity.startActivity(intent);
                                                        }
                                                    }

                                                    // Leaves the dialog alone; the branches above close
                                                    // it themselves, and the mini program branch does so
                                                    // only after compression.
                                                    @Override
                                                    public void onFinish() {
                                                        super.onFinish();
                                                    }
                                                });
                                                break;
                                            case 2:
                                                // Each share action records a tracking click with
                                                // the object ID before it sends anything.
                                                CWBuryingPointUtils.Companion.get().click(CWClickType.VEHICLE_DETAIL_ACTION_SHARE_WX_CIRCLE, shareObjID, null);
                                                //分享朋友圈
                                                shareWXCircle(shareType, shareObjID);
                                                break;
                                            case 3:
                                                CWBuryingPointUtils.Companion.get().click(CWClickType.VEHICLE_DETAIL_ACTION_SHARE_WX_FRIEND, shareObjID, null);
                                                //分享给朋友
                                                shareWX(shareType, shareObjID);
                                                break;
                                            // Opens feedback with type 2 and the object ID as
                                            // objId; no share is sent on this path.
                                            case 4:
                                                CWBuryingPointUtils.Companion.get().click(CWClickType.VEHICLE_DETAIL_ACTION_FEEDBACK, shareObjID, null);
                                                //意见反馈
                                                Intent intent = new Intent(activity, CWFeedbackActivity.class)
                                                        .putExtra("type", 2)
                                                        .putExtra("objId", shareObjID);
                                                activity.startActivity(intent);
                                                break;
                                        }
                                    }
                                });
                                // The cast requires the host to be a FragmentActivity. A failed
                                // cast or any show error is caught by the empty catch, so no board
                                // appears and nothing is reported.
                                mShareBoardFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
                            } catch (Exception ex) {
                            }
                        } else {
                            //别的页面类型暂时不分享
                        }
                    }

                    // Closes the dialog opened at the start once the share content request ends;
                    // the board's photo path reopens it on its own.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
            }
        });
    }

    /**
     * Builds carShare from the four given values and shows the plain share board with type 0,
     * object ID 0 and no photo option. It loads no config, so the mini program fields keep the
     * server values unless an earlier typed share on this instance stored publicConfig.
     */
    public void share(String shareImg, String shareUrl, String shareTitle, String shareContent) {
        carShare = new CWCarShare();
        carShare.setShareImg(shareImg);//分享的图标
        carShare.setShareUrl(shareUrl);//分享的链接
        carShare.setShareTitle(shareTitle);//分享的标题
        carShare.setShareContent(shareContent);//分享的内容

        try {
            // The board hands the type and object ID it was created with back to the listener,
            // here both 0.
            CWShareBoardFragment mShareBoardFragment = CWShareBoardFragment.newInstance(0, 0, false);
            mShareBoardFragment.setListener(new CWShareBoardFragment.OnClickListener() {
                @Override
                public void onClick(int index, final int shareType, final int shareObjID, boolean isCCBJ) {
                    // Cases 1 to 3 repeat the typed board's handling but record no tracking
                    // clicks; any other index does nothing.
                    CWAccount currUser = UserUtils.getCurrUser(activity);
                    switch (index) {
                        case 1:
                            //进入瞧瞧吧选图界面
                            showLoading();

                            //判断分享车辆的微信授权是否有效
                            CWMpShareRequest quest = new CWMpShareRequest();
                            quest.setAuctionItemID(shareObjID);
                            quest.setDealerID(currUser != null ? currUser.getUserID() : 0);
                            quest.setSourceType(1);

                            CWParamsRequest<CWMpShareRequest> paramsRequest = new CWParamsRequest<>();
                            paramsRequest.setParam(quest);

                            commonService.mpShare(paramsRequest, new BussinessCallBack<CWCarShareOfWXMiniProgramObject>() {
                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    dismissLoading();
                                    Utils.toast(activity, Utils.toString(msg));
                                }

                                @Override
                                public void onBussinessException(int resultCode, String errorMessage) {
                                    dismissLoading();
                                    Utils.toast(activity, Utils.toString(errorMessage));
                                }

                                @Override
                                public void onSuccess(ResponseInfo<CWCarShareOfWXMiniProgramObject> responseInfo) {
                                    if (responseInfo == null || responseInfo.result == null) {
                                        dismissLoading();
                                        return;
                                    }

                                    wxMiniProgramObject = responseInfo.result;
                                    // publicConfig is null here unless the typed overload ran
                                    // earlier on this same instance.
                                    if (publicConfig != null) {
                                        wxMiniProgramObject.setUserName(publicConfig.getWxKmcUserName());
                                        wxMiniProgramObject.setMiniprogramType(publicConfig.getWxKmcEdition());
                                    }

                                    if (wxMiniProgramObject.getIsMpShare() == 1) {
                                        shareWXMiniProgram(shareType, shareObjID);
                                    } else {
                                        dismissLoading();

                                        Intent intent = new Intent(activity, CCBJSharePhotoActivity.class);
                                        intent.putExtra("shareType", shareType);
                                        intent.putExtra("shareObjID", shareObjID);
                                        intent.putExtra("carImg", wxMiniProgramObject.getCarImg());
                                        intent.putExtra("carName", wxMiniProgramObject.getImgTitle());
                                        intent.putExtra("carInfo", wxMiniProgramObject.getImgSubTitle());
                                        intent.putExtra("miniProgramImg", wxMiniProgramObject.getWxCodeImgUrl());

                                        activity.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                }
                            });
                            break;
                        case 2:
                            //分享朋友圈
                            shareWXCircle(shareType, shareObjID);
                            break;
                        case 3:
                            //分享给朋友
                            shareWX(shareType, shareObjID);
                            break;
                    }
                }
            });
            mShareBoardFragment.show(((FragmentActivity) activity).getSupportFragmentManager(), "dialog");
        } catch (Exception ex) {
        }
    }

    //region 分享微信好友
    private void shareWX(int shareType, int shareObjID) {
        if (carShare == null) {
            return;
        }
        
        String shareImg = "";
        if (carShare.getIsMpShare() == 1) {
            shareImg = carShare.getMpShareImg();
        } else {
            shareImg = carShare.getShareImg();
        }
        // Swaps the exact 80-pixel resize query for a 150-pixel one, e.g.
        // "...?x-oss-process=image/resize,w_80,h_80" becomes "...w_150,h_150"; URLs without that
        // exact text are left as they are.
        if (Utils.toString(shareImg).contains("x-oss-process=image/resize,w_80,h_80")) {
            shareImg = shareImg.replace("x-oss-process=image/resize,w_80,h_80", "x-oss-process=image/resize,w_150,h_150");
        }
        
        // Only shareType 2 reports a hit; the JSON body is built by string concatenation, with
        // ShareType 3 on this chat path.
        if (shareType == 2) {
            commonInfoHelper.statisticsHits(1, "{\"AuctionItemID\":" + shareObjID + ",\"ShareType\":3}");
        }

        // The limit is compared with the file length divided by 1000, so a 45,000-byte download
        // (45) is compressed and a 25,000-byte one (25) is sent unchanged.
        compress(30, shareImg, new CompressCallback() {
            @Override
            public void onResult(byte[] imageData) {

                // Called from the compress worker thread or from Luban's listener; the dialog is
                // closed before the send is attempted, whatever its outcome.
                dismissLoading();
                try {
                    String APP_ID = activity.getResources().getString(R.string.weixin_app_id);
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);

                    WXMediaMessage msg;
                    String transactionType = "webpage";
                    // With isMpShare 1, carShare's own mini program fields build the card;
                    // otherwise a webpage card points at shareUrl.
                    if (carShare.getIsMpShare() == 1) {
                        transactionType = "miniProgram";

                        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
                        wxMiniProgramObject.webpageUrl = Utils.toString(carShare.getWebpageUrl()); // 兼容低版本的网页链接
                        wxMiniProgramObject.miniprogramType = carShare.getWxLmpEdition();// 正式版:0，测试版:1，体验版:2
                        wxMiniProgramObject.userName = carShare.getWxLmpUserName();     // 小程序原始id
                        wxMiniProgramObject.path = Utils.toString(carShare.getPath());            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                        msg = new WXMediaMessage(wxMiniProgramObject);
                    } else {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = Utils.toString(carShare.getShareUrl());
                        msg = new WXMediaMessage(webpage);
                    }

                    msg.title = Utils.toString(carShare.getShareTitle());
                    msg.description = Utils.toString(carShare.getShareContent());
                    msg.thumbData = imageData;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The transaction is the type name followed by the current millisecond count,
                    // e.g. "webpage" plus that count.
                    req.transaction = buildTransaction(transactionType);
                    req.message = msg;
                    // WXSceneSession targets a chat. shareWXCircle is identical apart from the hit
                    // code and the timeline scene.
                    req.scene = SendMessageToWX.Req.WXSceneSession;

                    // Any exception while building or sending, including a missing app ID
                    // resource, is swallowed, so a failed send gives the user no message.
                    api.sendReq(req);
                } catch (Exception ex) {
                }
            }
        });
    }
    //endregion

    //region 分享微信朋友圈
    private void shareWXCircle(int shareType, int shareObjID) {
        if (carShare == null) {
            return;
        }
        
        String shareImg = "";
        if (carShare.getIsMpShare() == 1) {
            shareImg = carShare.getMpShareImg();
        } else {
            shareImg = carShare.getShareImg();
        }
        if (Utils.toString(shareImg).contains("x-oss-process=image/resize,w_80,h_80")) {
            shareImg = shareImg.replace("x-oss-process=image/resize,w_80,h_80", "x-oss-process=image/resize,w_150,h_150");
        }

        if (shareType == 2) {
            commonInfoHelper.statisticsHits(1, "{\"AuctionItemID\":" + shareObjID + ",\"ShareType\":4}");
        }

        compress(30, shareImg, new CompressCallback() {
            @Override
            public void onResult(byte[] imageData) {

                dismissLoading();
                try {
                    String APP_ID = activity.getResources().getString(R.string.weixin_app_id);
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);

                    WXMediaMessage msg;
                    String transactionType = "webpage";
                    if (carShare.getIsMpShare() == 1) {
                        transactionType = "miniProgram";

                        WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
                        wxMiniProgramObject.webpageUrl = Utils.toString(carShare.getWebpageUrl()); // 兼容低版本的网页链接
                        wxMiniProgramObject.miniprogramType = carShare.getWxLmpEdition();// 正式版:0，测试版:1，体验版:2
                        wxMiniProgramObject.userName = carShare.getWxLmpUserName();     // 小程序原始id
                        wxMiniProgramObject.path = Utils.toString(carShare.getPath());            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                        msg = new WXMediaMessage(wxMiniProgramObject);
                    } else {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = Utils.toString(carShare.getShareUrl());
                        msg = new WXMediaMessage(webpage);
                    }

                    msg.title = Utils.toString(carShare.getShareTitle());
                    msg.description = Utils.toString(carShare.getShareContent());
                    msg.thumbData = imageData;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction(transactionType);
                    req.message = msg;
                    // WXSceneTimeline posts to the timeline instead of a chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;

                    api.sendReq(req);
                } catch (Exception ex) {
                }
            }
        });
    }
    //endregion

    //region 分享微信小程序
    private void shareWXMiniProgram(int shareType, int shareObjID) {
        if (carShare == null || wxMiniProgramObject == null) {
            dismissLoading();
            return;
        }

        if (shareType == 2) {
            // ShareType 1 marks the mini program path in the hit body.
            commonInfoHelper.statisticsHits(1, "{\"AuctionItemID\":" + shareObjID + ",\"ShareType\":1}");
        }

        String shareImg = wxMiniProgramObject.getCarImg();

        compress(120, shareImg, new CompressCallback() {
            @Override
            public void onResult(byte[] imageData) {
                dismissLoading();

                // The field is checked again after the asynchronous download, before any of its
                // values are read.
                if (wxMiniProgramObject == null) {
                    return;
                }

                try {
                    String APP_ID = activity.getResources().getString(R.string.weixin_app_id);
                    IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);

                    // This local shadows the field, so every read of the server data goes through
                    // CWShareUtils.this.
                    WXMiniProgramObject wxMiniProgramObject = new WXMiniProgramObject();
                    wxMiniProgramObject.webpageUrl = Utils.toString(CWShareUtils.this.wxMiniProgramObject.getWebpageUrl()); // 兼容低版本的网页链接
                    wxMiniProgramObject.miniprogramType = CWShareUtils.this.wxMiniProgramObject.getMiniprogramType();// 正式版:0，测试版:1，体验版:2
                    wxMiniProgramObject.userName = CWShareUtils.this.wxMiniProgramObject.getUserName();     // 小程序原始id
                    wxMiniProgramObject.path = CWShareUtils.this.wxMiniProgramObject.getPath();            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                    // A server value of 1 turns withShareTicket on; any other value leaves it off.
                    wxMiniProgramObject.withShareTicket = CWShareUtils.this.wxMiniProgramObject.getWithShareTicket() == 1; //是否使用带 shareTicket 的分享

                    WXMediaMessage msg = new WXMediaMessage(wxMiniProgramObject);
                    // The title comes from the mini program data and the description from
                    // carShare.
                    msg.title = Utils.toString(CWShareUtils.this.wxMiniProgramObject.getTitle());
                    msg.description = Utils.toString(carShare.getShareContent());
                    msg.thumbData = imageData;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("miniProgram");
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession; //分享场景

                    api.sendReq(req);
                } catch (Exception ex) {
                }
            }
        });
    }
    //endregion

    //region 加载中
    private void showLoading() {
        try {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissLoading() {
        try {
            // Mirrors showLoading, but also closes while the activity is finishing; repeat calls do
            // nothing.
            if (activity != null && !activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region 辅助方法
    // 唯一标识 transaction
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    // 在子线程中下载并压缩图片，结果通过回调返回
    private void compress(int maxSize, String imageUrl, CompressCallback compressCallback) {
        new Thread(new CompressThread(maxSize, imageUrl, compressCallback)).start();
    }

    /**
     * Receives the thumbnail bytes, which are null if reading or encoding failed.
     */
    private interface CompressCallback {
        void onResult(byte[] imageData);
    }

    /**
     * Downloads imageUrl through Glide, compares the file size with maxSize and hands bytes from
     * the download, from Luban or from the icon to the callback.
     */
    private class CompressThread implements Runnable {
        private int maxSize;
        private String imageUrl;
        private CompressCallback compressCallback;

        public CompressThread(int maxSize, String imageUrl, CompressCallback compressCallback) {
            this.maxSize = maxSize;
            this.imageUrl = imageUrl;
            this.compressCallback = compressCallback;
        }

        @Override
        public void run() {
            try {
                // get() blocks this worker thread until Glide has the file on disk; a failed or
                // interrupted load throws into the catch below.
                FutureTarget<File> future = Glide.with(activity).downloadOnly().load(imageUrl).submit();
                File photoFile = future != null ? future.get() : null;

                // Missing or empty files fall back to the launcher icon encoded as PNG. Otherwise
                // length / 1000 above maxSize goes through Luban, and anything at or below it is
                // read as is.
                if (photoFile == null || !photoFile.exists() || photoFile.length() <= 0) {
                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                    compressCallback.onResult(bmpToByteArray(bitmap, true));

                } else if (photoFile.length() / 1000 > maxSize) {
                    //大于指定压缩大小，进行压缩
                    Luban.with(activity)
                            .load(photoFile)
                            .ignoreBy(maxSize)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Luban's output file is read whole into memory and passed on.
                                    compressCallback.onResult(fileToByteArray(file));
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A compression failure falls back to the icon, the same as a
                                    // failed download.
                                    Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                                    compressCallback.onResult(bmpToByteArray(bitmap, true));
                                }
                            }).launch();
                } else {
                    //小于指定的压缩大小，则不再压缩
                    compressCallback.onResult(fileToByteArray(photoFile));
                }
            } catch (Exception e) {
                // Any exception on the download path, including Glide load failures, ends with the
                // icon fallback.
                e.printStackTrace();
                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher);
                compressCallback.onResult(bmpToByteArray(bitmap, true));
            }
        }
    }

    /**
     * 文件转成数组
     */
    private byte[] fileToByteArray(File file) {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        try {
            fis = new FileInputStream(file);
            bos = new ByteArrayOutputStream();

            byte[] b = new byte[1024];
            int r = 0;
            while ((r = fis.read(b)) > 0) {
                bos.write(b, 0, r);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将Bitmap对象转成byte[]字符集合
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = null;
        byte[] result = null;
        try {
            output = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
            // Recycling comes after compress, so the pixels are still valid while they are
            // encoded.
            if (needRecycle) {
                bmp.recycle();
            }
            result = output.toByteArray();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    //endregion
}
