/*
 * Shows a bottom-anchored, full-window dialog whose content slides up, with text and buttons
 * chosen by an integer message type passed through the arguments. newInstance packs the values
 * into a Bundle, onViewCreated unpacks them into fields, and bindLayout fills the views and wires
 * the clicks. For types 2 and 4, bindLayout starts a public-config request whose callback stores
 * siteTel and rewrites tvIntro. The click span, tvSubmitA's dialer call and that callback all read
 * the siteTel field. Every close path goes through the overridden dismiss, which plays a
 * slide-down animation and only then closes the dialog.
 */
package com.beldetor.business.fragment.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.entity.common.PublicConfig;
import com.beldetor.business.util.help.CommonInfoHelper;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;
import com.lidroid.xutils.http.ResponseInfo;

public class CWWalletMsgFragment extends DialogFragment  implements View.OnClickListener {

    private View mRootView;
    //动画是否在运行中
    private boolean isAnimation = false;

    /**
     * Callback the host sets through setOnClickListener; onClick calls it only for type 1, after
     * the tvSubmitB tap has started the dismiss animation.
     */
    public interface OnClickListener {
        void onReAuth(int msgType);
    }

    private RelativeLayout rlContent;
    private ImageView ivClose;
    private LinearLayout llUserInfo;
    private TextView tvUserName;
    private TextView tvIDNumber;
    private TextView tvMobile;
    private TextView tvIntro;
    private TextView tvSubmitA;
    private TextView tvSubmitB;

    /**
     * Selects the layout branch in bindLayout: 1, 2 and 4 have their own branches, and any other
     * value shows msg as plain text.
     */
    private int msgType = 0;
    private String userTrueName;
    private String idNumber;
    private String mobile;
    private String msg;
    private OnClickListener onClickListener;
    /**
     * Stays null until a config callback stores a non-blank site phone number; readers pass it
     * through Utils.toString rather than using it directly.
     */
    private String siteTel = null;

    /**
     * Arguments go in a Bundle rather than constructor fields because the framework recreates
     * fragments through the no-arg constructor and restores only the arguments.
     */
    public static CWWalletMsgFragment newInstance(int msgType, String userTrueName, String idNumber, String mobile, String msg) {
        Bundle args = new Bundle();
        args.putInt("msgType", msgType);
        args.putString("userTrueName", userTrueName);
        args.putString("idNumber", idNumber);
        args.putString("mobile", mobile);
        args.putString("msg", msg);
        CWWalletMsgFragment fragment = new CWWalletMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Window attributes are set here, after super.onStart, because that is when the dialog's
     * window exists; MATCH_PARENT in both directions lets the transparent window cover the screen
     * while the content sits at the bottom.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog d = getDialog();
        Window window = d.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(p);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch that no child consumes reaches the decor view and starts the animated dismiss,
        // so tapping outside the content closes the dialog.
        window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismiss();
                return true;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requesting no title has to happen before the dialog's content is set, which
        // DialogFragment does after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mRootView = inflater.inflate(R.layout.cw_fragment_wallet_msg, container, false);
        // The slide-up starts on the freshly inflated root; the close path later animates this
        // same view.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each key is checked with containsKey so a missing argument leaves the field at its
        // default (msgType 0, or null for the strings), which routes to the fallback branch.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("msgType"))
                msgType = bundle.getInt("msgType");
            if (bundle.containsKey("userTrueName"))
                userTrueName = bundle.getString("userTrueName");
            if (bundle.containsKey("idNumber"))
                idNumber = bundle.getString("idNumber");
            if (bundle.containsKey("mobile"))
                mobile = bundle.getString("mobile");
            if (bundle.containsKey("msg"))
                msg = bundle.getString("msg");
        }

        bindLayout(view);
    }

    @Override
    public void onClick(View view) {
        // Taps during the slide animation are dropped, so a button cannot run its action twice
        // while the dialog is closing.
        if (isAnimation)
            return;

        if (view == ivClose) {
            this.dismiss();

        } else if (view == tvSubmitA) {
            this.dismiss();

            // Only type 4 shows tvSubmitA. If the config callback has not yet stored a number, the
            // dialer gets whatever Utils.toString returns for null.
            if (msgType == 4)
                Utils.call(getContext(), Utils.toString(siteTel));

        } else if (view == tvSubmitB) {
            this.dismiss();

            // The listener fires after dismiss has started, not after the animation ends, so the
            // host receives onReAuth while the dialog is still visible.
            if (msgType == 1 && onClickListener != null)
                onClickListener.onReAuth(msgType);

        }
    }

    /**
     * Overrides DialogFragment.dismiss, so every caller gets the animation. The flag turns repeat
     * calls into no-ops until onFinish clears it and calls the real dismiss.
     */
    public void dismiss() {
        if (isAnimation)
            return;

        isAnimation = true;
        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWWalletMsgFragment.super.dismiss();
            }
        });
    }

    private void bindLayout(View rootView) {
        rlContent = rootView.findViewById(R.id.rlContent);
        ivClose = rootView.findViewById(R.id.ivClose);
        llUserInfo = rootView.findViewById(R.id.llUserInfo);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        tvIDNumber = rootView.findViewById(R.id.tvIDNumber);
        tvMobile = rootView.findViewById(R.id.tvMobile);
        tvIntro = rootView.findViewById(R.id.tvIntro);
        tvSubmitA = rootView.findViewById(R.id.tvSubmitA);
        tvSubmitB = rootView.findViewById(R.id.tvSubmitB);

        //A按钮隐藏
        tvSubmitA.setVisibility(View.GONE);

        // Only the type 2 branch shows llUserInfo. tvSubmitA keeps the GONE set just above unless
        // the type 4 branch makes it visible.
        if (msgType == 1) {//实名认证提示
            llUserInfo.setVisibility(View.GONE);
            tvIntro.setText("身份认证异常，请点击重新认证");
            tvSubmitB.setText("重新认证");
            tvSubmitB.setVisibility(View.VISIBLE);
        } else if (msgType == 2) {
            llUserInfo.setVisibility(View.VISIBLE);
            tvUserName.setText(Utils.toString(userTrueName));
            tvIDNumber.setText(Utils.toString(idNumber));
            tvMobile.setText(Utils.toString(mobile));
            tvIntro.setText("");
            tvSubmitB.setText("我知道了");
            tvSubmitB.setVisibility(View.VISIBLE);

            // The request answers through a callback. Until it returns, tvIntro stays empty and
            // the three identity fields are already filled.
            try {
                CommonInfoHelper commonInfoHelper = new CommonInfoHelper(getContext());
                commonInfoHelper.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                    @Override
                    public void report(ResponseInfo<PublicConfig> responseInfo) {
                        try {
                            // The old siteTel stays when the response or its number is missing,
                            // and the text below is still built.
                            if (responseInfo != null && responseInfo.result != null) {
                                if (Utils.stringIsValid(responseInfo.result.getSiteTel()))
                                    siteTel = Utils.toString(responseInfo.result.getSiteTel());
                            }

                            // LinkMovementMethod routes taps to the ClickableSpan, and the
                            // transparent highlight stops the tapped phone number from flashing a
                            // background color.
                            tvIntro.setMovementMethod(LinkMovementMethod.getInstance());
                            tvIntro.setHighlightColor(Color.TRANSPARENT); // 设置点击后的颜色为透明

                            // The message is built in prefix steps, text1 to text8, so each
                            // intermediate length marks a span boundary. For example, the range
                            // text5.length() to text6.length() is exactly the phone number
                            // appended in text6.
                            String text1 = String.format("%s*", "姓名、身份证号和手机号不是同一个人的信息，请检查您的认证信息并根据提示进行更改；\n\n");
                            String text2 = String.format("%s请确认本账号的实名认证信息，", text1);
                            String text3 = String.format("%s【姓名】【身份证号】应与身份证原件信息保持一致，【手机号】注册人必须为本人", text2);
                            String text4 = String.format("%s。\n\n*", text3);
                            String text5 = String.format("%s【姓名】【身份证号】修改请致电平台客服", text4);
                            String text6 = String.format("%s%s", text5, Utils.toString(siteTel));
                            String text7 = String.format("%s进行修改；", text6);
                            String text8 = String.format("%s【手机号】修改请前往我的-设置-修改手机号码进行修改。", text7);

                            SpannableString ss = new SpannableString(text8);
                            // The click span covers only the appended phone number.
                            // clickSpanOfSiteTel's updateDrawState gives it pri_color with no
                            // underline.
                            ss.setSpan(clickSpanOfSiteTel, text5.length(), text6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The size span ends at text7, so the final sentence added in text8
                            // keeps the TextView's own text size.
                            ss.setSpan(new AbsoluteSizeSpan(DisplayUtil.sp2px(getContext(), 14)), 0, text7.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体大小
                            // The fixed offset 42 splits text1 into a title_nav part and a
                            // font_color_red2 part. Each span after it runs from one prefix's
                            // length to the next, giving pri_color to the text added in text3,
                            // red2 to the text added in text4, and title_nav to the rest.
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), 0, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.font_color_red2)), 42, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), text1.length(), text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.pri_color)), text2.length(), text3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.font_color_red2)), text3.length(), text4.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.title_nav)), text4.length(), text8.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            tvIntro.setText(ss);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } else if (msgType == 4) {//错误多次提示
            // The message is set at once without a number. The callback below sets it again with
            // siteTel appended, once the config has arrived.
            llUserInfo.setVisibility(View.GONE);
            tvIntro.setText("您已错误多次，请明日再试，如有疑问请致电客服");
            tvSubmitA.setText("联系客服");
            tvSubmitA.setVisibility(View.VISIBLE);
            tvSubmitB.setText("我知道了");
            tvSubmitB.setVisibility(View.VISIBLE);

            try {
                CommonInfoHelper commonInfoHelper = new CommonInfoHelper(getContext());
                commonInfoHelper.getPublicConfig(true, new CommonInfoHelper.CommonCallback<PublicConfig>() {
                    @Override
                    public void report(ResponseInfo<PublicConfig> responseInfo) {
                        try {
                            if (responseInfo != null && responseInfo.result != null) {
                                if (Utils.stringIsValid(responseInfo.result.getSiteTel()))
                                    siteTel = Utils.toString(responseInfo.result.getSiteTel());
                            }

                            tvIntro.setText("您已错误多次，请明日再试，如有疑问请致电客服" + Utils.toString(siteTel));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // Fallback for type 0 (no arguments) and any other type: the caller-supplied msg and a
            // single acknowledge button.
            llUserInfo.setVisibility(View.GONE);
            tvIntro.setText(Utils.toString(msg));
            tvSubmitB.setText("我知道了");
            tvSubmitB.setVisibility(View.VISIBLE);
        }

        // rlContent handles its own clicks and no branch in onClick matches it. Its touches are
        // consumed there instead of reaching the decor view's dismiss-on-touch listener.
        rlContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // The return value of isFastDoubleClick is ignored here. Taps are filtered only by the
        // isAnimation check in onClick.
        Utils.isFastDoubleClick(tvSubmitA);
        tvSubmitA.setOnClickListener(this);
        Utils.isFastDoubleClick(tvSubmitB);
        tvSubmitB.setOnClickListener(this);
    }

    /**
     * Field initializer, so the span exists before bindLayout uses it. It reads siteTel when
     * tapped, not when the text is built.
     */
    private ClickableSpan clickSpanOfSiteTel = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.pri_color));    //设置文字颜色
            ds.setUnderlineText(false);      //去掉下划线
        }

        @Override
        public void onClick(View widget) {
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
            // FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
            Uri uri = Uri.parse(String.format("tel:%s", Utils.toString(siteTel)));
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };
}
