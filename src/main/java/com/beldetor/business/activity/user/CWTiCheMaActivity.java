/*
 * Shows the pick-up code for one auction item, fetched from the user-info service by the item ID
 * passed in the intent. bindView finds the views, starts the request and sets the header, with a
 * progress dialog shown meanwhile. When the request finishes, whether or not it succeeded,
 * updateViewByData renders the response: a QR code image drawn with ZXing, the code text split
 * into pairs, and the contact, store and address labels. The tapped contact line dials the phone
 * number from the same response.
 */
package com.beldetor.business.activity.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.CWCommonBaseActivity;
import com.beldetor.business.dto.user.CWDealTiCheCodeDetailRequest;
import com.beldetor.business.entity.user.CWDealTiCheCodeDetail;
import com.beldetor.business.util.help.CWActivityHeaderHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.Hashtable;

public class CWTiCheMaActivity extends CWCommonBaseActivity implements View.OnClickListener{
    private TextView tvTiCheMa,tvContactUser,tvContactCall,tvContactMobile,tvContactStore,tvContactAddress;
    private ImageView ivTiCheMa;
    private int auctionItemID;
    /**
     * Set only by a successful response with a non-null result, so it stays null after a failed
     * first load and every view then falls back to empty text.
     */
    private CWDealTiCheCodeDetail detail;
    private CWUserInfoService cwUserInfoService;

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the calling screen even though the user simply backed out.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.cw_activity_tichema;
    }

    @Override
    protected void initData() {
        // Without the extra, auctionItemID keeps its default 0 and that value is sent in the
        // request.
        if (getIntent().hasExtra("auctionItemID")) {
            auctionItemID = getIntent().getIntExtra("auctionItemID", 0);
        }
    }

    @Override
    protected void bindView() {
        // The dialog must exist before getDealTiCheCodeDetail, which shows it at once.
        progressDialog = Utils.createProgressDialog(this, "加载中...");

        cwUserInfoService = ServiceUtils.getService(context, CWUserInfoService.class);

        // Views are looked up before the request starts, because its onFinish writes into them.
        initView();
        getDealTiCheCodeDetail();

        new CWActivityHeaderHelper(this).initHeader("提车码", true);
    }

    private void initView(){
        tvTiCheMa = findViewById(R.id.tvTiCheMa);
        ivTiCheMa = findViewById(R.id.ivTiCheMa);
        tvContactUser = findViewById(R.id.tvContactUser);
        tvContactCall = findViewById(R.id.tvContactCall);
        tvContactMobile = findViewById(R.id.tvContactMobile);
        tvContactStore = findViewById(R.id.tvContactStore);
        tvContactAddress = findViewById(R.id.tvContactAddress);

        // Only the call line reacts to taps; the other labels are display-only.
        tvContactCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tvContactCall){
            // Before the response arrives, or when it failed, an empty number is passed to the
            // dialer helper.
            Utils.call(context, detail != null ? Utils.toString(detail.getChkContactsTel()) :"");
        }
    }

    private void getDealTiCheCodeDetail() {
        progressDialog.show();
        CWDealTiCheCodeDetailRequest request = new CWDealTiCheCodeDetailRequest();
        request.setAuctionItemID(auctionItemID);
        cwUserInfoService.dealTiCheCodeDetail(request, new BussinessCallBack<CWDealTiCheCodeDetail>() {
            @Override
            public void onSuccess(ResponseInfo<CWDealTiCheCodeDetail> responseInfo) {
                // A null response or result leaves detail unchanged rather than clearing it.
                if (responseInfo != null && responseInfo.result != null) {
                    detail = responseInfo.result;
                }
            }

            @Override
            public void onBussinessException(int errCode, String errMsg) {
                Utils.toast(context, errMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and business errors, so the screen is always
                // redrawn from whatever detail holds.
                progressDialog.dismiss();

                updateViewByData();
            }
        });
    }

    private void updateViewByData() {
        // Empty error-correction and margin strings mean those hints are not set, so ZXing
        // defaults apply; a null or empty QR string yields a null bitmap, which clears the image.
        Bitmap bitmap = createQRCodeBitmap(detail != null ? Utils.toString(detail.getQrCode()) : "", 800, 800, "UTF-8", "", "", Color.BLACK, Color.WHITE);
        ivTiCheMa.setImageBitmap(bitmap);
        String tiCheCode = "";
        if(detail != null){
            // Six-character codes are grouped in pairs: "123456" gets a dash after i=1 and i=3,
            // but not after i=5 because that is the last character, giving "12-34-56".
            if(Utils.toString(detail.getTiCheCode()).length() == 6) {
                int len = detail.getTiCheCode().length();
                for (int i = 0; i < len; i++) {
                    tiCheCode += detail.getTiCheCode().charAt(i);
                    if((i + 1) != len && (i + 1) % 2 == 0) {
                        tiCheCode += "-";
                    }
                }
            }
            else {
                // Codes of any other length, including empty, are shown unchanged.
                tiCheCode = Utils.toString(detail.getTiCheCode());
            }
        }
        tvTiCheMa.setText(Utils.toString(tiCheCode));
        tvContactUser.setText("联系人："+ (detail != null ? Utils.toString(detail.getChkContacts()) :""));
        tvContactMobile.setText("手机号："+ (detail != null ? Utils.toString(detail.getChkContactsTel()) :""));
        tvContactStore.setText("门店名称："+(detail != null ? Utils.toString(detail.getInstitutionCarSourceName()) :""));
        tvContactAddress.setText("提车地址："+(detail != null ? Utils.toString(detail.getChkAddress()) :""));
    }

    private Bitmap createQRCodeBitmap(String content, int width, int height,
                                      String character_set, String error_correction, String margin,
                                      int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Returned instead of calling the encoder, which cannot encode empty content.
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            return null;
        }
        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错率设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            QRCodeWriter writer = new QRCodeWriter();
            // The encoder scales the QR modules to fill the requested width and height, so the
            // matrix has exactly width×height cells to read.
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE,
                    width, height, hints);
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // bitMatrix.get(x,y)方法返回true是黑色色块，false是白色色块
                    if (bitMatrix.get(x, y)) {
                        // Pixels are stored row by row: at width 800, cell (x=3, y=2) goes to
                        // index 2*800+3 = 1603.
                        pixels[y * width + x] = color_black;// 黑色色块像素设置
                    } else {
                        pixels[y * width + x] = color_white;// 白色色块像素设置
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array holds rows back to back with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when encoding or bitmap creation threw; the caller then shows no image.
        return null;
    }
}
