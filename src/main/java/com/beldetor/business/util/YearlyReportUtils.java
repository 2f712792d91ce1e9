/*
 * Builds a shareable yearly report image for the signed-in dealer and saves it to the device
 * gallery. start() asks for storage permission. loadDownloadUrl() then fetches the group's app
 * download address and turns it into a QR code on a background thread. getDetail() fetches the
 * annual statistics, and process2() fills an inflated layout with a styled summary, the grade
 * artwork and the QR code. After a fixed delay the layout is captured to a bitmap, written to a
 * temporary PNG, copied into MediaStore, and the optional Callback is told the flow is over. The
 * QR code is passed between these asynchronous steps through the qrBitmap field, so each step must
 * run after the one before it.
 */
package com.beldetor.business.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beldetor.business.R;
import com.beldetor.business.activity.common.PictureActivity;
import com.beldetor.business.entity.common.InstitutionAppDownloadUrl;
import com.beldetor.business.entity.user.StatisticsDealerAnnualBulletin;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.business.webapi.user.CWUserInfoService;
import com.beldetor.library.constant.PathConst;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.service.BussinessCallBack;
import com.beldetor.library.service.ServiceUtils;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.util.permission.PermissionUtils;
import com.beldetor.library.view.qrcode.activity.CWCodeUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.http.ResponseInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * Each instance drives one report run and keeps state between its asynchronous steps, so create a
 * new one per run rather than calling start() again while a run is in flight.
 */
public class YearlyReportUtils {
    /**
     * Used for resources, layout inflation, toasts, the ContentResolver and the media-scan
     * broadcast, including from the delayed capture, so the activity must still be alive two
     * seconds after the layout is added.
     */
    private Activity activity;
    private CWUserInfoService service;

    private PermissionUtils permissionUtils;

    /**
     * Written on the main thread in onPostExecute just before getDetail() runs, and read later by
     * process2() and process(); it stays null when both QR generators fail.
     */
    private Bitmap qrBitmap;

    /**
     * Returns this so the callback can be chained onto the constructor before start(); the
     * callback is optional because every notification below is null-checked.
     */
    public YearlyReportUtils setCallback(Callback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * onResult() carries no status: it fires after a save, after a failure, and when permission is
     * refused, so callers can only learn that the flow has ended.
     */
    public interface Callback {
        void onResult();
    }

    private Callback mCallback;

    public YearlyReportUtils(Activity activity){
        this.activity = activity;
        // The service proxy is built once here and later used by getDetail() for the statistics
        // request.
        service = ServiceUtils.getService(activity, CWUserInfoService.class);
        permissionUtils = new PermissionUtils(activity);
    }

    /**
     * Entry point. When both storage permissions are granted the flow continues with
     * loadDownloadUrl(); when they are cancelled or denied it ends at once through the callback
     * and makes no network request.
     */
    public void start(){
        permissionUtils.requestPermission(new PermissionCallback() {
            @Override
            public void agreed() {
                loadDownloadUrl();
            }
            @Override
            public void cancel() {
                if(mCallback != null) {
                    mCallback.onResult();
                }
            }
            @Override
            public void denied() {
                if(mCallback != null) {
                    mCallback.onResult();
                }
            }
        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Exceptions thrown while the download-address request is being set up end the flow through
     * the callback. Exceptions raised later inside the report() callback are not caught by this
     * try.
     */
    private void loadDownloadUrl(){
        try{
            int groupId = UserUtils.getGroupID(activity);
            CommonInfoHelper commonInfoHelper = new CommonInfoHelper(activity);
            commonInfoHelper.getInstitutionPublicGelAppDownloadUrl(groupId, new CommonInfoHelper.CommonCallback<InstitutionAppDownloadUrl>(){

                @Override
                public void report(ResponseInfo<InstitutionAppDownloadUrl> rInfo) {
                    // QR generation runs off the main thread. The response body, or null when
                    // rInfo itself is null, is passed in as the single task parameter.
                    new AsyncTask<InstitutionAppDownloadUrl, String, Bitmap>() {
                        @Override
                        protected Bitmap doInBackground(InstitutionAppDownloadUrl... params) {
                            Bitmap qrcode = null;
                            try{
                                String appDownloadUrl = null;

                                InstitutionAppDownloadUrl result = null;
                                if(params != null && params.length > 0){
                                    result = params[0];
                                }

                                if(result != null) {
                                    appDownloadUrl = result.getAppDownloadUrl();
                                    result.getLogoUrl();
                                }

                                // A missing response, or an address that fails
                                // Utils.stringIsValid, falls back to the fixed address below, so a
                                // QR code is still produced in that case.
                                if(!Utils.stringIsValid(appDownloadUrl)) {
                                    appDownloadUrl = "http://appstore.example/AppStore.html";
                                }

                                try{
                                    // The first attempt uses CWCodeUtils at 180x180 pixels. Any
                                    // exception from it is swallowed so that the zxing path below
                                    // can act as the fallback.
                                    qrcode = CWCodeUtils.createImage(appDownloadUrl, 180, 180, null);
                                }catch(Exception e){

                                }

                                if(qrcode == null) {
                                    // The fallback renders 400x400 pixels with a UTF-8 character
                                    // set. Because the error-correction and margin arguments are
                                    // empty strings, createQRCodeBitmap leaves those hints out and
                                    // zxing uses its defaults.
                                    qrcode = createQRCodeBitmap(appDownloadUrl, 400, 400, "UTF-8","", "", Color.BLACK, Color.WHITE);
                                }

                            }catch(Exception e){

                            }
                            return qrcode;
                        }

                        @Override
                        protected void onPostExecute(Bitmap qrcode) {
                            try {
                                // onPostExecute runs on the main thread, so the field is written
                                // before getDetail() starts the next request. A null result is
                                // stored unchanged.
                                qrBitmap = qrcode;
                            }catch(Exception e){

                            }

                            // The statistics request starts only after the QR step has finished;
                            // this ordering is what makes qrBitmap ready when process2() reads it.
                            getDetail();
                        }
                    }.execute(rInfo != null ? rInfo.result : null);
                }
            });
        }catch(Exception e){
            if(mCallback != null){
                mCallback.onResult();
            }
        }
    }
    /**
     * onSuccess keeps the response body in the anonymous class's own field, and onFinish hands it
     * to process2(). If onSuccess did not run, the field is still null and process2() only fires
     * the callback.
     */
    private void getDetail(){
        service.statisticsDealerAnnualBulletin(new BussinessCallBack<StatisticsDealerAnnualBulletin>(){
            private StatisticsDealerAnnualBulletin data;

            @Override
            public void onBussinessException(int code, String message) {
                // A business error only shows the server's message as a toast; the flow still
                // reaches process2() from onFinish.
                Utils.toast(activity, message);
            }

            @Override
            public void onSuccess(ResponseInfo<StatisticsDealerAnnualBulletin> rInfo) {
                super.onSuccess(rInfo);
                data = rInfo != null ? rInfo.result : null;
            }
            @Override
            public void onFinish() {
                super.onFinish();
                process2(data);
            }
        });
    }

    /**
     * Renders the report by drawing directly onto a 750x1624 canvas rather than through a laid-out
     * view. It returns without notifying the callback when the data is null, and after saving it
     * neither shows a toast nor fires the callback.
     */
    private void process(StatisticsDealerAnnualBulletin result){
        if(result == null){
            return;
        }

        String appName = activity.getString(R.string.app_name);
        // The grade picks both the sentence template (grade 1 or any other value) and the header
        // artwork (grades 1 to 4).
        int dealerDrade = Utils.toNumeric(result.getDealerDrade());

        // segments alternate between normal and highlighted style
        SpannableString ss;
        if(dealerDrade == 1){
            String s1_1 = "\t\t在" + result.getRegTimeYears();
            String s1_2 = s1_1 + "年内的时间里，您累计看了";
            String s2 = s1_2 + result.getLgWgCount();
            String s3_1 = s2 + "台车辆信息，车辆排起来可以占满";

            String s3_2 = s3_1 + result.getLgWgCountLqc();

            String s3 = s3_2 + "个篮球场。";
            // Each span boundary is the length of one of the growing prefix strings, so span k
            // covers [prefix(k-1).length, prefix(k).length). Fixed text gets the default size and
            // each inserted value gets the big size.
            ss = new SpannableString(s3);
            int pos = 0;
            // The first span covers the two leading tabs plus one character. For example, if
            // getRegTimeYears() gives "3", s1_1 has length 4, so [0,3) is default size and [3,4)
            // is big.
            int length = 3;
            int textSizeDefault = 32;
            int textSizeBig = 48;
            ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s1_1.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s1_2.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s2.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s3_1.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s3_2.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s3.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // This second pass reuses the same boundaries for colour: fixed text is pure_white and
            // the inserted values are pri_color.
            pos = 0;
            length = 3;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s1_1.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s1_2.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s2.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s3_1.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s3_2.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s3.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }else{
            String s1 = "\t\t截止到" + result.getRegTimeYears();
            String s2 = s1 + "年，您在" + appName + "累计成交车辆";
            String s3 = s2 + result.getLgSucCount();
            String s4 = s3 + "辆，累计成交金额";
            String s5 = s4 + result.getLgSucAmount();
            String s6 = s5 + "万元，超过了平台";
            String s7 = s6 + result.getLgSucAmountRank();
            String s8 = s7 + "的用户。";
            ss = new SpannableString(s8);
            int pos = 0;
            // Here the fixed lead-in is the two tabs plus three characters, so it is 5 long. With
            // a year value of "5", s1 has length 6 and the big span is [5,6).
            int length = 5;
            int textSizeDefault = 32;
            int textSizeBig = 48;
            ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s1.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s2.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s3.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s4.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s5.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s6.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s7.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos += length;
            length = s8.length() - pos;
            ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            pos = 0;
            length = 5;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s1.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s2.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s3.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s4.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s5.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s6.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s7.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pos += length;
            length = s8.length() - pos;
            ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // For grades outside 1 to 4 no artwork is decoded and img1 stays null.
        Bitmap img1 = null;
        if(dealerDrade == 1){
            img1 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yearly_report_xinxiu);
        }else if(dealerDrade == 2){
            img1 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yearly_report_daren);
        }else if(dealerDrade == 3){
            img1 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yearly_report_daka);
        }else if(dealerDrade == 4){
            img1 = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yearly_report_wangzhe);
        }

        int backgroundWidth =  750;
        int backgroundHeight = 1624;
        Bitmap bitmap = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Bitmap bgBitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yearly_report_bg);
        Matrix bgMatrix = new Matrix();
        // The background is scaled independently on each axis to exactly 750x1624, so its aspect
        // ratio is not kept.
        bgMatrix.postScale(((float)backgroundWidth) / bgBitmap.getWidth(), ((float)backgroundHeight) / bgBitmap.getHeight());
        bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, bgBitmap.getWidth(), bgBitmap.getHeight(), bgMatrix, true);
        canvas.drawBitmap(bgBitmap, 0f, 0f, null);

        int logoWidth = 500;
        int logoHeight = 500;
        Matrix logoMatrix = new Matrix();
        // The header is forced to 500x500 and drawn at x=125, which centres it because (750-500)/2
        // = 125.
        logoMatrix.postScale(((float)logoWidth) / img1.getWidth(), ((float)logoHeight) / img1.getHeight());
        img1 = Bitmap.createBitmap(img1, 0, 0, img1.getWidth(), img1.getHeight(), logoMatrix, true);
        canvas.drawBitmap(img1, 125, 200, null);

        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(8F);
        paint.setColor(Color.parseColor("#FFFFFF"));
        int fontSize = 32;
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.LEFT);

        // The sentence is drawn as one unwrapped line whose baseline is at y=881, starting at
        // x=100; currentX moves right run by run.
        float offsetY = 881, currentX = 100;
        int endIndex;
        for (int startIndex = 0; startIndex < ss.length(); startIndex = endIndex) {
            // The size and colour spans share their boundaries, so each step of this loop covers
            // one run with uniform styling.
            endIndex = ss.nextSpanTransition(startIndex, ss.length(), CharacterStyle.class);// 下一个样式的起始位置,即上一个样式的终止位置

            // The width is measured with the paint's own size of 32, and currentX advances by it
            // so that the next run starts where this one ended.
            float ss_textWidth = paint.measureText(ss, startIndex, endIndex);// 获得指定长度的宽度
            //单独绘制,并对各节进行着色
            ForegroundColorSpan[] foreSpans = ss.getSpans(startIndex, endIndex, ForegroundColorSpan.class);
            // The run's colour is applied for this one draw and then restored, so runs with no
            // colour span keep the paint's white.
            if (foreSpans.length > 0) {
                int oldColor = paint.getColor();
                paint.setColor(foreSpans[0].getForegroundColor());
                canvas.drawText(ss, startIndex, endIndex, currentX, offsetY, paint);
                paint.setColor(oldColor);
            } else {
                canvas.drawText(ss, startIndex, endIndex, currentX, offsetY, paint);
            }
            currentX += ss_textWidth;
        }

        // A 180-pixel code from CWCodeUtils is centred here, since (750-180)/2 = 285.
        canvas.drawBitmap(qrBitmap, 285, 1172, null);

        String txtQRIntro = "扫描下载" + appName + " | 领取专属年度报告";

        fontSize = 30;
        paint.setTextSize(fontSize);
        paint.setTextAlign(Paint.Align.LEFT);

        // 居中绘制二维码说明文字
        float qrIntroWidth = paint.measureText(txtQRIntro);
        int maxWidth = 570;
        // The caption is laid out within 570 pixels, so longer text wraps. The translation uses
        // the caption's full single-line width, so the text is centred when it fits on one line.
        StaticLayout textLayout1 = new StaticLayout(txtQRIntro, paint, maxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        // save() and restore() keep the caption's translation from affecting anything drawn later
        // on this canvas.
        canvas.save();
        canvas.translate((backgroundWidth - qrIntroWidth) / 2 , 1379);
        textLayout1.draw(canvas);
        canvas.restore();

        File file = null;// 将要保存图片的路径

        try {
            file = PictureActivity.createTmpFile(".png");
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            try {
                // The report bitmap is recycled in finally whether or not the write succeeded, so
                // it must not be used after this block.
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                    bitmap = null;
                }
            }catch(Exception e){

            }
        }

        // savePhoto() copies the PNG into MediaStore; the temporary file is then deleted, so the
        // gallery entry becomes the only copy.
        savePhoto(file);
        if (file != null) {
            file.delete();
        }
    }

    /**
     * This is the renderer the flow actually calls. A null result ends the flow through the
     * callback. Otherwise the styled text, artwork and QR code are placed into an inflated layout
     * that is captured later, and any exception while building it also ends the flow through the
     * callback.
     */
    private void process2(StatisticsDealerAnnualBulletin result){
        if(result == null){
            if(mCallback != null){
                mCallback.onResult();
            }
            return;
        }

        try {
            String appName = activity.getString(R.string.app_name);
            int dealerDrade = Utils.toNumeric(result.getDealerDrade());

            SpannableString ss;
            if(dealerDrade == 1){
                String s1_1 = "\t\t在" + result.getRegTimeYears();
                String s1_2 = s1_1 + "年内的时间里，您累计看了";
                String s2 = s1_2 + result.getLgWgCount();
                String s3_1 = s2 + "台车辆信息，车辆排起来可以占满";

                String s3_2 = s3_1 + Utils.toString(result.getLgWgCountLqc());

                String s3 = s3_2 + "个篮球场。";
                ss = new SpannableString(s3);
                int pos = 0;
                int length = 3;
                // These sizes are double those used in process(), because here the text is laid
                // out by a TextView rather than drawn at canvas scale.
                int textSizeDefault = 64;
                int textSizeBig = 96;
                ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s1_1.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s1_2.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s2.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s3_1.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s3_2.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s3.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos = 0;
                length = 3;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s1_1.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s1_2.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s2.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s3_1.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s3_2.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s3.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                // In this template the whole lead-in, app name included, is one default-size span.
                // The highlighted values are the deal count, the amount together with its unit
                // character, and the rank.
                String s1 = "\t\t截止到" + "2021" + "年，您在" + Utils.toString(appName) + "累计成交车辆";
                String s2 = s1 + Utils.toString(result.getLgSucCount());
                String s3 = s2 + "辆，累计成交金额";
                String s4 = s3 + Utils.toString(result.getLgSucAmount()) + "元";
                String s5 = s4 + "，超过了平台";
                String s6 = s5 + Utils.toString(result.getLgSucAmountRank());
                String s7 = s6 + "的用户。";
                ss = new SpannableString(s7);
                int pos = 0;
                // Because the first boundary comes from s1.length() rather than a fixed count,
                // changing the lead-in text keeps the spans aligned.
                int length = s1.length();
                int textSizeDefault = 64;
                int textSizeBig = 96;
                ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s2.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s3.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s4.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s5.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s6.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeBig), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos += length;
                length = s7.length() - pos;
                ss.setSpan(new AbsoluteSizeSpan(textSizeDefault), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                pos = 0;
                length = s1.length();
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s2.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s3.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s4.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s5.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s6.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pri_color)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                pos += length;
                length = s7.length() - pos;
                ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.pure_white)), pos, pos + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            Bitmap bitmap = null;
            if(dealerDrade == 1){
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yearly_report_xinxiu);
            }else if(dealerDrade == 2){
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yearly_report_daren);
            }else if(dealerDrade == 3){
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yearly_report_daka);
            }else if(dealerDrade == 4){
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.yearly_report_wangzhe);
            }

            // Inflating with a null root means the layout's own root parameters are not applied;
            // addView gives the view the parent's default parameters.
            final View view =  activity.getLayoutInflater().inflate(R.layout.layout_yearly_report, null);

            ((ViewGroup) (activity.findViewById(R.id.webviewDetail).getParent())).addView(view, 0);
            final LinearLayout llContent = view.findViewById(R.id.llContent);
            final ImageView ivTop = view.findViewById(R.id.ivTop);
            final TextView tvContent = view.findViewById(R.id.tvContent);
            final ImageView ivQR = view.findViewById(R.id.ivQR);
            final TextView tvQRIntro = view.findViewById(R.id.tvQRIntro);

            ivTop.setImageBitmap(bitmap);
            tvContent.setText(ss);
            // ivQR shows qrBitmap as it was set by onPostExecute, which may be null.
            ivQR.setImageBitmap(qrBitmap);
            tvQRIntro.setText("扫描下载" + appName + " | 领取专属年度报告");

            // wait for the layout to be drawn before capturing it
            Handler handler = new Handler();
            // The delay is a fixed 2000 ms rather than a layout callback. When it expires, the
            // runnable captures llContent and then detaches the inflated view from whatever parent
            // it has.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // viewSaveToImage() fires the callback itself, so the report view is removed
                    // only after the callback has returned.
                    viewSaveToImage(llContent);
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        parent.removeView(view);
                    }
                }
            }, 2000);
        }catch(Exception e){
            if(mCallback != null){
                mCallback.onResult();
            }
        }
    }

    // 根据字符串生成二维码
    private Bitmap createQRCodeBitmap(String content, int width, int height, String character_set, String error_correction, String margin,
                                            int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            // Empty content yields null instead of a blank bitmap; the caller then keeps a null QR
            // code.
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            // Only negative sizes are rejected here; a zero size passes this check.
            return null;
        }
        try {
            // 设置二维码参数（编码内容，编码类型，生成图片宽度，生成图片高度，设置参数）
            Hashtable<EncodeHintType, String> configs = new Hashtable<EncodeHintType, String>();
            // 设置编码字符集
            if (!TextUtils.isEmpty(character_set)) {
                // The hints are added only when non-empty, so passing "" for any of them leaves
                // zxing's default for that hint.
                configs.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 设置容错等级 纠错级别 ErrorCorrectionLevel 枚举类型
            if (!TextUtils.isEmpty(error_correction)) {
                configs.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 设置空白边距的宽度
            if (!TextUtils.isEmpty(margin)) {
                configs.put(EncodeHintType.MARGIN, margin);
            }
            // 开始利用二维码工具生成二维码
            BitMatrix encode = new QRCodeWriter()
                    .encode(content, BarcodeFormat.QR_CODE, width, height, configs);
            // 利用二维码数据创建Bitmap图片，分别设为黑白
            int[] pixels = new int[width * height];
            // Row i and column j fill a row-major array; encode.get takes the column first. For a
            // width of 400, row 2 and column 5 land at index 2*400+5 = 805, which matches the
            // stride given to setPixels.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = color_black;
                    } else {
                        pixels[i * width + j] = color_white;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * On both success and failure this ends the flow through the callback. The saved toast is
     * shown only when savePhoto returns an entry URI.
     */
    private void viewSaveToImage(View view) {
        // The drawing cache is turned on here with a white background and destroyed after the
        // bitmap has been written.
        try {
            view.setDrawingCacheEnabled(true);
            view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            view.setDrawingCacheBackgroundColor(Color.WHITE);

            // 把一个View转换成图片
            Bitmap bitmap = loadBitmapFromView(view);

            File file = null;// 将要保存图片的路径
            try {
                file = PictureActivity.createTmpFile(".png");
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                        bitmap = null;
                    }
                } catch (Exception e) {

                }
            }

            try {
                view.destroyDrawingCache();
            } catch (Exception e) {

            }

            // savePhoto() returns the MediaStore URI string, or null. The temporary file is
            // deleted in either case, and the toast depends only on whether a URI came back.
            String savedUrl = savePhoto(file);
            if (file != null) {
                file.delete();
            }
            if (Utils.stringIsValid(savedUrl)) {
                Utils.toast(activity, "已保存！");
            }

            if (mCallback != null) {
                mCallback.onResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onResult();
            }
        }
    }

    /**
     * 把一个View转换成图片
     */
    private Bitmap loadBitmapFromView(View v) {
        // For a ScrollView the height is the sum of its children's heights, so content scrolled
        // out of view is captured too. Any other view is captured at its current laid-out size
        // over a white fill.
        Bitmap b = null;
        if (v instanceof ScrollView) {
            ScrollView sc = (ScrollView) v;
            int h = 0;
            for (int i = 0; i < sc.getChildCount(); i++) {
                h += sc.getChildAt(i).getHeight();
            }
            b = Bitmap.createBitmap(sc.getWidth(), h, Bitmap.Config.ARGB_8888);
            sc.draw(new Canvas(b));
        } else {
            int w = v.getWidth();
            int h = v.getHeight();
            // A view with zero width or height makes createBitmap throw; in viewSaveToImage that
            // exception is caught and the flow ends through the callback.
            b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.drawColor(Color.WHITE);
            // The view is positioned at the origin so that draw() renders into the bitmap from its
            // top-left corner, whatever its offset inside the parent was.
            v.layout(0, 0, w, h);
            v.draw(c);
        }
        return b;
    }

    /**
     * Returns null for a null or missing file, or when the copy throws. The full path and the file
     * name are handed on as the source and the gallery title, with "file" as the description.
     */
    private String savePhoto(File photoFile){
        String imagePath = null;
        if (photoFile != null && photoFile.exists()) {
            try {
                String relativePath = photoFile.getPath();
                String name = photoFile.getName();

                return insertImage(activity.getContentResolver(), relativePath, name, "file");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imagePath;
    }

    /**
     * The file is decoded into a bitmap and passed to the Bitmap overload, then a media-scanner
     * broadcast is sent for the new content URI. Any Exception returns null; other Throwables
     * close the stream and are rethrown.
     */
    public String insertImage(ContentResolver cr, String imagePath, String name, String summary) {
        String url = null;
        FileInputStream in = null;
        try{
            in = new FileInputStream(imagePath);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            url = insertImage(cr, bitmap, name, summary);
            // If decodeFile returned null, the overload below returns null and this recycle call
            // throws, so a file that cannot be decoded ends up returning null through the catch.
            bitmap.recycle();

            //更新图库
            if(Utils.stringIsValid(url)) {
                activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(url)));
            }
        }catch (Exception e){
            if (in != null)  {
                try {
                    in.close();
                } catch (IOException e1) {}
            }
            return null;
        }catch (Throwable e2){
            if (in != null)  {
                try {
                    in.close();
                } catch (IOException e3) {}
            }
            throw e2;
        }

        try {
            in.close();
        } catch (IOException e) {
        }
        return url;
    }

    /**
     * Creates the MediaStore row first and then streams the image into it. When the source is null
     * or any step fails, the row is deleted so no empty gallery entry remains; the result is the
     * row's URI string or null.
     */
    public String insertImage(ContentResolver cr, Bitmap source, String title, String description) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        // The MIME type is declared as JPEG because the bitmap is re-encoded as JPEG below, even
        // when it came from a PNG file.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri url = null;
        String stringUrl = null; /* value to be returned */
        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if(source != null) {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    // Quality 50 applies here, so the gallery copy is lossy even though the
                    // temporary file was PNG.
                    source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut);
                } finally {
                    imageOut.close();
                }
            }else{
                cr.delete(url, null, null);
                url = null;
            }
        } catch (Exception e) {
            if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }
        }

        if (url != null) {
            stringUrl = url.toString();
        }

        return stringUrl;
    }

    /**
     * 创建缓存图片文件
     */
    public static File createTmpFile() {
        // With no argument the suffix defaults to ".jpg".
        return createTmpFile(".jpg");
    }

    /**
     * Creates the cache directory if it is missing and logs whether mkdirs succeeded. Only the
     * File object is returned; the file itself is created by whoever opens it for writing.
     */
    public static File createTmpFile(String postfixName) {
        File sdFile = new File(PathConst.tempCachePath);
        if (!sdFile.exists()) {
            boolean result = sdFile.mkdirs();
            Log.i("PictureActivity", "创建目录 " + sdFile.getAbsolutePath() + " " + (result ? "成功" : "失败"));
        }
        // The name is the current time in milliseconds plus the suffix, so two calls in the same
        // millisecond return the same path.
        return new File(sdFile, System.currentTimeMillis() + postfixName);
    }
}
