/*
 * Hosts a web page in an X5 WebView and answers the page's native requests. actionCallback takes
 * each action type and Uri from the page, reads its query parameters, and opens another screen,
 * starts a photo pick-and-upload through photoUtil, shares, or starts a payment; types it does not
 * match go to GoProtocolProcessUtils. Results reach the page in three ways: file-chooser answers
 * through webChromeClient, upload and payment outcomes through evaluateJavascript, and finished
 * payment screens through loadUrl calls in onActivityResult. setDefaultPararm has to run first,
 * because it registers the file-chooser launcher, reads the auction IDs and builds photoUtil,
 * which the photo and chooser paths rely on.
 */
package com.beldetor.business.activity.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.beldetor.business.activity.common.photo.PhotoUtil;
import com.beldetor.business.activity.tool.anjiwuliu.CWLogisticsActivity;
import com.beldetor.business.activity.tool.anjiwuliu.CWOrderLogisticsActivity;
import com.beldetor.business.activity.tool.weibao.CWPaymentConfirmationActivity;
import com.beldetor.business.activity.treasure.CWMyIntegralActivity;
import com.beldetor.business.entity.common.ImageInfo;
import com.beldetor.business.util.CWShareUtils;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.library.web.utils.ProgressDialogUtil;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.business.view.photobrowser.PhotoBrowserActivity;
import com.beldetor.library.R;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.entity.CWDealer;
import com.beldetor.library.helper.h5.BaseX5WebActivity;
import com.beldetor.library.helper.h5.CommonX5WebChromeClient;
import com.beldetor.library.helper.h5.UploadHandler;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.alipay.AliPayHelper;
import com.beldetor.library.util.alipay.entity.AliPayResult;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.weixinpay.WeiXinPayHelper;
import com.beldetor.library.util.weixinpay.dto.WeiXinPayReq;
import com.beldetor.library.view.multiphotoselector.MultiPhotoSelectorActivity;
import com.beldetor.library.view.xrefreshview.utils.LogUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request codes 209, 1051, 1054 and 240 link screens started from actionCallback to their handling
 * in onActivityResult; every other result is forwarded to photoUtil.
 */
public class CommonX5WebActivity extends BaseX5WebActivity implements View.OnClickListener {

    /**
     * Shared picker and uploader. The cameralbum action and fileChooserCallback each set its
     * listeners and upload flags again before use, so one mode's setup does not carry over into
     * the other.
     */
    protected PhotoUtil photoUtil;

    /**
     * 处理选择文件按钮
     */
    private UploadHandler uploadHandler;

    //拍照后临时保存文件，以用于裁剪
    private File sdcardTempFile;

    /**
     * Both IDs come from the launching intent, default to 0, and are passed on to nested pages and
     * to the payment screen.
     */
    protected int auctionItemID;
    protected int auctionSessionID;

    /**
     * Once true it stays true for the life of the activity; newPageCallback only checks again
     * while it is false.
     */
    private boolean isCustomerUrl;//是否客服页面（隐藏导航栏） islmpkf=1

    /**
     * Registered in setDefaultPararm and launched by the three-argument fileChooserCallback; its
     * result handler returns the chosen Uris to the page.
     */
    private ActivityResultLauncher launcherFileChooser;
    @Override
    protected int getContentView() {
        return R.layout.activity_common_x5web;
    }

    @Override
    protected void setDefaultPararm() {
        super.setDefaultPararm();
        // Results from the system chooser are converted by uploadHandler and handed to
        // webChromeClient, null included, so the page's pending file request gets an answer.
        launcherFileChooser = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Intent data = result.getData();
                int resultCode = result.getResultCode();
                Uri[] results = null;
                if (uploadHandler != null) {
                    results = uploadHandler.onResultOnJianRong(resultCode, data);
                }
                webChromeClient.multiUploadImage(results);
                uploadHandler.clearUploadMessage();
            }
        });
        registerTakePhoto();
        registerStorage();

        this.auctionItemID = this.getIntent().getIntExtra("auctionItemID", 0);// 拍卖单元ID
        this.auctionSessionID = this.getIntent().getIntExtra("auctionSessionID", 0);// 拍卖专场ID

        // Only the initial url is checked here; later pages are checked in newPageCallback.
        isCustomerUrl = isLMPCustomerUrl(url);

        photoUtil = new PhotoUtil(this, false);
        photoUtil.setSkipCropPicture(true);
        photoUtil.setSkipEditPicture(true);

        // Installs the listeners that send picked files back to the web file chooser.
        setDefaultPhotoListeners();
    }

    /**
     * Sends photoUtil results to webChromeClient. The multi-select listener turns each path into a
     * file Uri in list order, and the single listener wraps localPath in a one-element array. An
     * empty multi list cancels the request, while an invalid localPath sends null.
     */
    private void setDefaultPhotoListeners() {
        photoUtil.setOnMultiReport(new PhotoUtil.OnMultiReport() {
            @Override
            public void setOnReport(ArrayList<String> fileNames) {
                if (Utils.listIsValid(fileNames)) {
                    Uri[] uris = new Uri[fileNames.size()];
                    for (int i = 0; i < fileNames.size(); i++) {
                        File file = new File(fileNames.get(i));
                        Uri uri = Uri.fromFile(file);
                        uris[i] = uri;
                    }
                    webChromeClient.multiUploadImage(uris);
                } else {
                    webChromeClient.cancel();
                }
            }
        });

        photoUtil.setOnReportListener(new PhotoUtil.OnReport() {
            @Override
            public void setOnReport(String serverPath, String localPath) {
                if (Utils.stringIsValid(localPath)) {
                    File file = new File(localPath);
                    Uri value = Uri.fromFile(file);
                    webChromeClient.multiUploadImage(new Uri[]{value});
                } else {
                    webChromeClient.multiUploadImage(null);
                }
            }

            // Reports with only a server path are ignored in this mode.
            @Override
            public void setOnReport(String serverPath) {

            }
        });
    }

    @Override
    public void actionCallback(String type, Uri uri) {
        super.actionCallback(type, uri);
        LogUtils.i("type=action" + type + " , uri = " + uri.toString());
        // This local url holds the whole action Uri string and hides the page url field, so the
        // go-protocol calls at the end receive the action and not the current page.
        String url = uri.toString();

        CWAccount user = UserUtils.getCurrUser(this);

        // A signed-out user gets an empty account with an empty dealer, so the reads below have
        // objects to read from; only merchantID is used later, by wltyorderpayment.
        if (user == null) {
            user = new CWAccount();
            user.setDealer(new CWDealer());
        }

        // 登录用户的名称
        String userLoginName = user != null ? Utils.toString(user.getUserLoginName()) : "";
        // 登录用户的会员ID
        String merchantID = user != null ? Utils.toString(user.getBeldetorPersonMerchantID()) : "";
        // 登录用户的商家ID
        String institutionID = user != null && user.getDealer() != null ? Utils.toString(user.getDealer().getInstitutionID()) : "";
        //客户类型
        String customerType = user != null && user.getDealer() != null ? Utils.toString(user.getDealer().getDealerType()) : "";

        if ("go=url".equals(type)) {
            String urls = uri.toString();
            if (!Utils.stringIsValid(urls)) {
                return;
            }
            // Opens a new instance of this activity so the linked page keeps the title setting and
            // the auction IDs.
            startActivity(new Intent(this, CommonX5WebActivity.class)
                    .putExtra("url", urls)
                    .putExtra("isGoneTitle", getGoneTitle())
                    .putExtra("auctionSessionID", auctionSessionID)
                    .putExtra("auctionItemID", auctionItemID)
            );
            return;
        }

        if ("cameralbum".equals(type)) {
            // Missing or non-numeric values go through Utils.toNumeric; ismutil 1 picks the
            // multi-photo screen and supportpdf 1 allows PDFs.
            int index = Utils.toNumeric(uri.getQueryParameter("index"));
            int ismutil = Utils.toNumeric(uri.getQueryParameter("ismutil"));
            int iscopper = Utils.toNumeric(uri.getQueryParameter("iscopper"));
            String folder = Utils.toString(uri.getQueryParameter("folder"));
            String browse = Utils.toString(uri.getQueryParameter("browse"));
            int supportPdf = Utils.toNumeric(uri.getQueryParameter("supportpdf"));
            String uploadUrl = Utils.toString(uri.getQueryParameter("uploadurl"));
            String callback = uri.getQueryParameter("callback");
            String paramsFileKey = Utils.toString(uri.getQueryParameter("paramsFileKey"));
            String paramsMap = Utils.toString(uri.getQueryParameter("paramsMap"));
            String fulluploadUrl = Utils.toString(uri.getQueryParameter("fulluploadurl"));
            // Builds the full endpoint from the base, adding a slash only when needed: uploadurl
            // "a/b" gives "a/b/api/File/PostFormData", and "a/b/" gives the same result without a
            // doubled slash.
            if (!Utils.stringIsValid(fulluploadUrl) && Utils.stringIsValid(uploadUrl)) {
                fulluploadUrl = String.format("%s%sapi/File/PostFormData", uploadUrl, uploadUrl.endsWith("/") ? "" : "/");
            }

            // paramsMap arrives as URL-encoded JSON, and each key becomes a string entry. If
            // decoding or parsing fails, mParams keeps what was filled so far, possibly nothing,
            // and an empty map falls back to the plain upload below.
            Map<String, Object> mParams = new ArrayMap<>();
            if (Utils.stringIsValid(paramsMap)) {
                try {
                    String paramsMapJson = URLDecoder.decode(paramsMap, "UTF-8");
                    JSONObject jsonObject = new JSONObject(paramsMapJson);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonObject.getString(key);
                        mParams.put(key, value);
                    }
                } catch (Exception e) {

                }
            }
            // Full-result mode needs both extra fields and a file key; otherwise only the upload
            // url is set.
            if (!mParams.isEmpty() && Utils.stringIsValid(paramsFileKey)) {
                photoUtil.setReturnUploadFullResult(true);
                photoUtil.setUploadUrl(fulluploadUrl, paramsFileKey, mParams);// 设置为完全自定义的model uploadUrl 适应各种接口
            } else {
                photoUtil.setUploadUrl(fulluploadUrl);//只上传图片上传文件关键字（fileKey）
            }
            // These flags stay set until fileChooserCallback resets them.
            photoUtil.setNeedUpload(true);
            photoUtil.setSupportPDF(supportPdf == 1);
            if (Utils.stringIsValid(folder)) {
                photoUtil.folder = folder;
            }

            // Replaces the default listeners. In this mode only the server path matters, and it
            // goes to the page's own callback function.
            photoUtil.setOnMultiReport(new PhotoUtil.OnMultiReport() {
                @Override
                public void setOnReport(ArrayList<String> fileNames) {

                }
            });
            photoUtil.setOnReportListener(new PhotoUtil.OnReport() {
                @Override
                public void setOnReport(String serverPath, String localPath) {

                }

                @Override
                public void setOnReport(String serverPath) {
                    // The page function named by callback gets the encoded server path and
                    // paramsMap as received, before the decoding done above; with callback "onUp"
                    // the script is onUp('<encoded path>', '<paramsMap>').
                    webView.evaluateJavascript(String.format("javascript:%s('%s', '%s')", callback, Uri.encode(serverPath, "UTF-8"), paramsMap), null);
                }
            });
            if (ismutil == 1) {//多选
                // The multi-select screen reports back through onActivityResult, which passes the
                // result to photoUtil.
                Intent intent = new Intent(this, MultiPhotoSelectorActivity.class);
                startActivityForResult(intent, MultiPhotoSelectorActivity.REQUEST_CODE_MULTI_PHOTO_SELECTOR);
            } else {//单选
                takePhoto(new PermissionCallback() {
                    @Override
                    public void agreed() {
                        // With no browse list the picker opens directly; otherwise the listed
                        // images are shown, starting at index.
                        if (Utils.stringIsNullOrEmpty(browse)) {
                            photoUtil.clickImage();
                        } else {
                            String[] browseArray = browse.split("\\|");// 字符"|"需要转义
                            List<ImageInfo> list = new ArrayList<>();
                            if (browseArray != null && browseArray.length > 0) {
                                for (String imgs : browseArray) {
                                    list.add(new ImageInfo(imgs));
                                }
                            }
                            if (Utils.listIsValid(list)) {
                                // Out-of-range indexes fall back to the first image: with 3
                                // images, index 5 or -1 gives 0 and index 2 stays 2.
                                int selectedIndex = index >= list.size() || index < 0 ? 0 : index;
                                photoUtil.clickImage(list, selectedIndex, null);
                            }
                        }
                    }

                    @Override
                    public void denied() {

                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
            return;
        }

        //图片浏览
        if ("photobrowser".equals(type)) {
            String images = Utils.toString(uri.getQueryParameter("images"));
            String[] imgArray = images.split("\\|");// 字符"|"需要转义
            if (imgArray != null && imgArray.length > 0) {
                // A numeric selectedIndex keeps the whole "|" list as imgUrls. Without one, only
                // the first entry is passed on, so "a|b" sends imgUrls "a", and the index is read
                // from the last entry's name.
                int selectedIndex = 0;
                String sI = uri.getQueryParameter("selectedIndex");
                if (sI != null && Utils.isNumeric(sI)) {
                    selectedIndex = Integer.parseInt(sI);
                } else {
                    images = imgArray[0];
                    // 取末张图片名第14位之后的字符作为索引
                    String lastNameString = imgArray[imgArray.length - 1].substring(14);
                    if (Utils.isNumeric(lastNameString)) {
                        selectedIndex = Integer.parseInt(lastNameString);
                    }
                }

                // The browser screen is tagged with this page's title text when the title view
                // exists, and with the default text otherwise.
                String tag = "图片浏览";
                if (findViewById(R.id.tvTitle) != null) {
                    tag = ((TextView) findViewById(R.id.tvTitle)).getText().toString();
                }

                Utils.startIntent(this, new Intent(this, PhotoBrowserActivity.class)
                        .putExtra("tag", tag).putExtra("imgUrls", images).putExtra("selectedIndex", selectedIndex));
            }
            return;
        }

        // Both type spellings lead to the same share call.
        if ("sharepage".equals(type) || "shrepage".equals(type)) {
            String imageurl = uri.getQueryParameter("imageurl");
            String shareUrl = uri.getQueryParameter("shareUrl");
            String title = uri.getQueryParameter("title");
            String desc = uri.getQueryParameter("desc");
            new CWShareUtils(this).share(imageurl, shareUrl, title, desc);
            return;
        }

        if ("spectrumreportpayment".equals(type)) {
            String orderno = uri.getQueryParameter("orderno");
            String brandId = uri.getQueryParameter("brandId");
            String brandImg = uri.getQueryParameter("brandImg");
            String brandName = uri.getQueryParameter("brandName");
            String servicePrice = uri.getQueryParameter("servicePrice");
            String vin = uri.getQueryParameter("vin");
            String servicePriceNO = uri.getQueryParameter("servicePriceNO");

            // With request code 209, onActivityResult calls gotoqueryrecord() on the page after a
            // successful return.
            startActivityForResult(new Intent(this, CWPaymentConfirmationActivity.class)
                            .putExtra("auctionItemID", auctionItemID)
                            .putExtra("orderNo", orderno)
                            .putExtra("brandId", brandId)
                            .putExtra("brandImg", brandImg)
                            .putExtra("brandName", brandName)
                            .putExtra("servicePriceNO", servicePriceNO)
                            .putExtra("vin", vin)
                            .putExtra("servicePrice", Utils.toNumeric(servicePrice))
                            .putExtra("sourceType", 2),
                    209
            );
            return;
        }

        if ("spectrumreportrecharge".equals(type)) {
            // A missing or non-numeric servicePrice leaves amount at 0, because the exception from
            // Float.valueOf is caught.
            float amount = 0f;
            String servicePrice = uri.getQueryParameter("servicePrice");
            try {
                amount = Float.valueOf(servicePrice);
            } catch (Exception e) {
                e.printStackTrace();
            }

            startActivity(new Intent(this, CWMyIntegralActivity.class).putExtra("amount", amount));
            return;
        }

        if ("wborderpayment".equals(type)) {
            //维保支付
            String orderno = uri.getQueryParameter("orderno");
            String brandId = uri.getQueryParameter("brandId");
            String brandImg = uri.getQueryParameter("brandImg");
            String brandName = uri.getQueryParameter("brandName");
            String vin = uri.getQueryParameter("vin");
            String servicePrice = uri.getQueryParameter("servicePrice");

            // With request code 1051, onActivityResult calls gotowbqueryrecord() on the page after
            // a successful return.
            startActivityForResult(new Intent(this, CWPaymentConfirmationActivity.class)
                            .putExtra("brandId", Utils.toNumeric(brandId))
                            .putExtra("brandImg", brandImg)
                            .putExtra("brandName", brandName)
                            .putExtra("vin", vin)
                            .putExtra("orderNo", orderno)
                            .putExtra("isVinForm", false)
                            .putExtra("isFromWBQuery", false)
                            .putExtra("servicePrice", servicePrice),
                    1051
            );
            return;
        }

        if ("recharge".equals(type)) {
            float amount = 0f;
            String servicePrice = uri.getQueryParameter("servicePrice");
            try {
                amount = Float.valueOf(servicePrice);
            } catch (Exception e) {

            }

            startActivity(new Intent(this, CWMyIntegralActivity.class).putExtra("amount", amount));
            return;
        }

        //物流详情界面 - 安吉物流
        if ("wltyorderpayment".equals(type)) {
            String orderno = uri.getQueryParameter("orderno");
            String amount = uri.getQueryParameter("amount");

            // The payment page url is built from merchantID, amount and order number. It opens
            // with request code 1053, which onActivityResult does not match, so its result only
            // reaches photoUtil.
            WorkHtmlModel htmlModel = new WorkHtmlModel(this);
            String mOrderUrl = htmlModel.getPaymentinfo(merchantID, amount, orderno);
            startActivityForResult(new Intent(this, CWOrderLogisticsActivity.class)
                            .putExtra("url", mOrderUrl),
                    1053
            );
            return;
        }

        //物流列表
        if ("anjilogisticslist".equals(type)) {
            Intent intent = new Intent(this, CWLogisticsActivity.class);
            intent.putExtra("flags", false);
            startActivity(intent);
            return;
        }

        //车心选支付
        if ("chexinorderpayment".equals(type)) {
            String orderno = uri.getQueryParameter("orderno");
            String brandId = uri.getQueryParameter("brandId");
            String brandImg = uri.getQueryParameter("brandImg");
            String brandName = uri.getQueryParameter("brandName");
            String servicePrice = uri.getQueryParameter("servicePrice");
            String vin = uri.getQueryParameter("vin");
            String servicePriceNO = uri.getQueryParameter("servicePriceNO");

            // Same extras as the spectrum branch but sourceType 3; request code 1054 leads to
            // gotoCheXinQueryList() on success.
            startActivityForResult(new Intent(this, CWPaymentConfirmationActivity.class)
                            .putExtra("auctionItemID", auctionItemID)
                            .putExtra("orderNo", orderno)
                            .putExtra("brandId", brandId)
                            .putExtra("brandImg", brandImg)
                            .putExtra("brandName", brandName)
                            .putExtra("servicePriceNO", servicePriceNO)
                            .putExtra("vin", vin)
                            .putExtra("servicePrice", Utils.toNumeric(servicePrice))
                            .putExtra("sourceType", 3),
                    1054
            );
            return;
        }

        //微信支付
        if ("wechatpay".equals(type)) {
            // wxReceiver is unregistered and then registered again for the callback action before
            // each request; its broadcast carries the payment outcome back.
            unregisterReceiver(wxReceiver);
            registerNewReceiver(wxReceiver, "code_wx_pay_callback");

            String appId = Utils.toString(uri.getQueryParameter("appId"));
            String nonceStr = Utils.toString(uri.getQueryParameter("nonceStr"));
            String packageStr = Utils.toString(uri.getQueryParameter("packageParams"));
            String partnerId = Utils.toString(uri.getQueryParameter("mchId"));
            String prepayId = Utils.toString(uri.getQueryParameter("prepayId"));
            String sign = Utils.toString(uri.getQueryParameter("sign"));
            String timeStamp = Utils.toString(uri.getQueryParameter("timestamp"));

            WeiXinPayReq req = new WeiXinPayReq();
            req.setAppId(appId);
            req.setNonceStr(nonceStr);
            req.setPackageValue(packageStr);
            req.setPartnerId(partnerId);
            req.setPrepayId(prepayId);
            req.setSign(sign);
            req.setTimeStamp(timeStamp);

            // A false return reports failure to the page at once; otherwise the result arrives
            // later through wxReceiver.
            if (!new WeiXinPayHelper(this, appId).payReq(req)) {
                setPayResult(false, "微信支付失败，请检查您的微信是否正常。");
            }

            return;
        }

        //支付宝支付
        if ("alipay".equals(type)) {
            // The fixed prefix is cut from the whole Uri string, leaving the order string; if the
            // string does not contain that prefix, it stays as it is.
            String orderStr = Utils.toString(uri.toString()).replace("beldetor://component?component=aliPay&orderStr=", "");

            try {
                // If decoding fails, the still-encoded string is sent.
                orderStr = URLDecoder.decode(orderStr, "utf-8");
            } catch (UnsupportedEncodingException e) {

            }

            // The outcome comes back as a message to handler, which reports it to the page.
            new AliPayHelper(this).alipayReq(orderStr, handler);
            return;
        }
        if (GoProtocolProcessUtils.isAsyncProcessGoPage(url)) {
            GoProtocolProcessUtils.asyncProcessGoPage(this, url, new GoProtocolProcessUtils.CallBack() {
                @Override
                public void onResult(Intent intent) {
                    // Real-name auth opens with request code 240 so a success can finish this
                    // page; wallet screens replace this page; other targets just open on top of
                    // it.
                    if (intent != null) {
                        String className = Utils.toString(intent.getComponent().getClassName());
                        if (className.contains("CWRealNameAuthActivity")) {
                            startActivityForResult(intent, 240);//实名认证
                        } else if (className.contains("CWWalletManagerActivity")
                                || className.contains("CWWalletCompanyAuditActivity")
                        ) {
                            startActivity(intent);//钱包
                            finish();
                        } else {
                            startActivity(intent);
                        }
                    }
                }

            });
            return;
        }

        // Synchronous go-protocol handling for everything left over.
        GoProtocolProcessUtils.processGo(this, url, true);
    }

    @Override
    public void fileChooserCallback(int fileChooserParams) {
        super.fileChooserCallback(fileChooserParams);
        LogUtils.i("type=" + fileChooserParams);
        setDefaultPhotoListeners();
        photoUtil.setNeedUpload(false);
        photoUtil.setReturnUploadFullResult(false);
        switch (fileChooserParams) {
            case CommonX5WebChromeClient.TYPE_CAMERA_ALBUM:
                clickImage(true);
                break;
            case CommonX5WebChromeClient.TYPE_ALBUM:
                toChoosePicture(true);
                break;
            case CommonX5WebChromeClient.TYPE_CAMERA:
                toCamera(true);
                break;
        }
    }

    @Override
    public void fileChooserCallback(WebView webView, final com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        super.fileChooserCallback(webView, filePathCallback, fileChooserParams);
        if (fileChooserParams == null) {
            webChromeClient.multiUploadImage(new Uri[0]);
            return;
        }

        // Created on first use and reused for later requests.
        if (uploadHandler == null) {
            uploadHandler = new UploadHandler(this);
        }

        Intent intent = uploadHandler.openFileChooser(filePathCallback, fileChooserParams);
        if (intent!=null){
            launcherFileChooser.launch(intent);
        }else {
            webChromeClient.multiUploadImage(new Uri[0]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == 209) {
            webView.loadUrl("javascript:gotoqueryrecord()");
            photoUtil.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (resultCode == RESULT_OK && requestCode == 1051) {
            webView.loadUrl("javascript:gotowbqueryrecord()");
            photoUtil.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (resultCode == RESULT_OK && requestCode == 1054) {
            webView.loadUrl("javascript:gotoCheXinQueryList()");
            photoUtil.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // On real-name success, RESULT_OK is passed to the caller and this page finishes; the code
        // below still runs, so photoUtil sees this result too.
        if (requestCode == 240 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

        photoUtil.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void newPageCallback(WebView webView,String pageUrl) {
        super.newPageCallback(webView,pageUrl);
        if(!isCustomerUrl){
            isCustomerUrl = isLMPCustomerUrl(pageUrl);
        }
        if(isCustomerUrl){
            hideElementsByClass(this.webView,"ccc-Navbar",500,50);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ProgressDialogUtil.release();
        try {
            launcherFileChooser.unregister();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each of these three helpers asks for a permission, runs the photoUtil action when it is
     * granted, and cancels the page's pending file request on cancel or denial, so the page still
     * gets an answer.
     */
    private void clickImage(boolean isNeedCallBack) {
        try {
            takePhoto(new PermissionCallback() {
                @Override
                public void agreed() {
                    photoUtil.clickImage();
                }

                @Override
                public void cancel() {
                    webChromeClient.cancel();
                }

                @Override
                public void denied() {
                    webChromeClient.cancel();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Album picking asks for storage permission rather than camera permission.
     */
    private void toChoosePicture(boolean isNeedCallBack) {
        try {
            takeStorage(new PermissionCallback() {
                @Override
                public void agreed() {
                    photoUtil.toChoosePicture();
                }

                @Override
                public void cancel() {
                    webChromeClient.cancel();
                }

                @Override
                public void denied() {
                    webChromeClient.cancel();
                }
            });
        } catch (Exception e) {
        }
    }

    private void toCamera(boolean isNeedCallBack) {
        try {
            takePhoto(new PermissionCallback() {
                @Override
                public void agreed() {
                    photoUtil.toCamera();
                }

                @Override
                public void cancel() {
                    webChromeClient.cancel();
                }

                @Override
                public void denied() {
                    webChromeClient.cancel();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Starts the system crop action for uri at a 4:3 ratio; 1280 by 960 keeps that ratio, since
     * 1280/960 = 4/3. The output goes to a new temp file kept in sdcardTempFile, not back to uri,
     * and the result returns with request code 40.
     */
    public void toCropPicture(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1280);
        intent.putExtra("outputY", 960);
        intent.putExtra("scale", true);
        uri = Uri.fromFile(sdcardTempFile = PictureActivity.createTmpFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // From Android N on, the read grant lets the crop app open the input uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Utils.startIntent(this, intent, 40);
    }

    /**
     * Acts only on the callback action when it carries the result extra; a missing boolean reads
     * as false.
     */
    private BroadcastReceiver wxReceiver = new BroadcastReceiver() {//微信支付广播
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "code_wx_pay_callback".equals(intent.getAction()) && intent.hasExtra("key_wx_pay_result")) {
                boolean paid = intent.getBooleanExtra("key_wx_pay_result", false);
                if (paid) {
                    setPayResult(paid, "支付完成");
                } else {
                    setPayResult(paid, "支付失败");
                }
            }
        }
    };

    /**
     * Bound to the main looper so setPayResult touches webView on the main thread. Messages with
     * what 2017 carry an AliPayResult: a null result counts as unpaid, and a non-empty memo
     * replaces the default failure text.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2017:
                    AliPayResult aliPayResult = (AliPayResult) msg.obj;
                    boolean paid = aliPayResult != null && aliPayResult.isHasPaid();

                    if (paid) {
                        setPayResult(paid, "支付完成");
                    } else {
                        setPayResult(paid, aliPayResult != null && Utils.stringIsValid(aliPayResult.getMemo()) ? aliPayResult.getMemo() : "支付失败");
                    }
                    break;
            }
        }
    };

    /**
     * Calls the page's payResult with paid printed as true or false, for example payResult(true,
     * '支付完成'); msg goes inside single quotes as it is.
     */
    private void setPayResult(boolean paid, String msg) {
        webView.evaluateJavascript(String.format("javascript:payResult(%s, '%s')", paid, msg), null);
    }

    /**
     * Case-insensitive search of the url for the islmpkf=1 flag; the match can sit anywhere in the
     * string.
     */
    private boolean isLMPCustomerUrl(String url) {
        return Utils.toString(url).toLowerCase().contains("islmpkf=1".toLowerCase());
    }

    /**
     * Runs a script that hides the first element with the given class. It tries once; if delayMs
     * is positive, it retries every delayMs ms until it succeeds or tries reaches retryCount, and
     * a retryCount of 0 or less means no limit. With delayMs 0 only the first try runs; 500 and 50
     * give at most 50 retries over about 25 seconds.
     */
    protected void hideElementsByClass(WebView webView, String className, int delayMs, int retryCount) {
        if (webView == null || className == null || className.trim().isEmpty()) return;
        // 简单防注入
        String escaped = className.replace("'", "\\'");
        String js =
                "(function(){" +
                        "  var tries = 0;" +
                        "  function hideOnce() {" +
                        "    try { " +
                        "      var el = document.querySelector('." + escaped + "');" +
                        "      if (el) { el.style.display='none'; return true; }" +
                        "      return false; " +
                        "    } catch(e) { return false; }" +
                        "  }" +
                        "  if (hideOnce()) return;" +
                        (delayMs > 0 ?
                                ("  var max = " + (retryCount <= 0 ? "Infinity" : Integer.toString(retryCount)) + ";" +
                                        "  var timer = setInterval(function(){ tries++; if (hideOnce() || tries>=max) clearInterval(timer); }, " + delayMs + ");")
                                : "") +
                        "})();";

        // The script returns nothing the app uses, so the callback ignores its value.
        webView.evaluateJavascript(js, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // no-op
            }
        });
    }
}
