/*
 * Bottom dialog that shows a contact sentence holding two phone numbers, each tappable to open the
 * dialler with that number filled in. bindLayout builds the sentence from the two phone fields and
 * attaches the clickable spans at computed offsets. The OK button or an outside touch closes the
 * dialog through a slide-down animation, which isAnimation guards against repeats.
 */
package com.beldetor.business.fragment.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

public class CWHongYueRegisteredFragment extends DialogFragment implements View.OnClickListener {

    private View mRootView;
    private boolean isAnimation = false;

    private LinearLayout llContent;
    private TextView tvIntro;
    private TextView tvOk;

    /**
     * Both numbers appear in the text and are dialled by the spans below. The span range for
     * phoneA in bindLayout assumes phoneA is exactly 11 characters long.
     */
    private String phoneA = "19900000000";
    private String phoneB = "020-00000000";
    private ClickableSpan clickSpanOfPhoneA = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.pri_color)); // 设置链接颜色
            ds.setUnderlineText(false); // 去掉下划线
        }

        @Override
        public void onClick(View widget) {
            // 拨打电话逻辑
            Uri uri = Uri.parse(String.format("tel:%s", Utils.toString(phoneA)));
            // ACTION_DIAL only opens the dialler with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };
    private ClickableSpan clickSpanOfPhoneB = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.pri_color)); // 设置链接颜色
            ds.setUnderlineText(false); // 去掉下划线
        }

        // Unlike phoneA, phoneB has its hyphens stripped before the tel: URI is built, so the
        // dialler receives digits only.
        @Override
        public void onClick(View widget) {
            // 拨打电话逻辑
            Uri uri = Uri.parse(String.format("tel:%s", Utils.toString(phoneB).replace("-", "")));
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_fragment_hongyue_registered, container, false);
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindLayout(view);
    }

    @Override
    public void onClick(View v) {
        // Only the OK button closes the dialog here. llContent is registered just so touches on
        // the panel are consumed and don't reach the decor view's dismiss listener.
        if (v == tvOk) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is full-screen, transparent and anchored to the bottom. Touches that no child
        // consumes reach the decor view and dismiss the dialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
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
    public void dismiss() {
        // isAnimation blocks a second dismiss while the slide-down runs; the actual dismiss
        // happens when the animation finishes.
        if (isAnimation)
            return;
        isAnimation = true;
        AnimationUtils.slideToDown(mRootView,
                new AnimationUtils.AnimationListener() {
                    @Override
                    public void onFinish() {
                        isAnimation = false;
                        CWHongYueRegisteredFragment.super.dismiss();
                    }
                });
    }

    public static CWHongYueRegisteredFragment newInstance() {
        Bundle bundle = new Bundle();
        CWHongYueRegisteredFragment fragment = new CWHongYueRegisteredFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void bindLayout(View view) {
        llContent = (LinearLayout) view.findViewById(R.id.llContent);
        tvIntro = view.findViewById(R.id.tvIntro);
        tvOk = view.findViewById(R.id.tvOk);

        //处理拨打电话的连接
        tvIntro.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a tapped link from being painted with the selection
        // colour.
        tvIntro.setHighlightColor(Color.TRANSPARENT);
        String phoneStrA = "如有参拍意向请联系：";
        // The text is built in stages so that each stage's length marks a span boundary. txtA ends
        // right after phoneA, txtB adds the note that follows it, txtC ends right after phoneB,
        // and txtFull adds the closing full stop.
        String txtA = String.format("%s%s", phoneStrA, phoneA);
        String txtB = String.format("%s（微信同号）、", txtA);
        String txtC = String.format("%s%s", txtB, phoneB);
        String txtFull = String.format("%s。", txtC);
        SpannableString ss = new SpannableString(txtFull);
        // phoneA's span is the last 11 characters of txtA, so txtA.length() - 11 is where phoneA
        // starts. phoneB's span runs exactly from txtB.length() to txtC.length().
        ss.setSpan(clickSpanOfPhoneA, txtA.length() - 11, txtA.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置可点击的链接
        ss.setSpan(clickSpanOfPhoneB, txtB.length(), txtC.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置可点击的链接
        // The size and colour spans cover the whole sentence, while the clickable spans set their
        // own link colour and remove the underline in updateDrawState.
        ss.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 14)), 0, txtFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.subtitle_button_icontxt)), 0, txtFull.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvIntro.setText(ss); // 设置文本内容

        llContent.setOnClickListener(this);
        Utils.isFastDoubleClick(tvOk);
        tvOk.setOnClickListener(this);
    }
}
