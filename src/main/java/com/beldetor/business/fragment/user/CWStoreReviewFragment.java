/*
 * Decides whether and how to ask the user to rate the app in the device maker's app market, and
 * shows that request as a full-screen dialog. newInstance builds the dialog only when three things
 * hold: the customization check passes, the date saved for the user is missing, unreadable or one
 * period away, and the device brand maps to a market URI prefix and package. Those two strings
 * travel through the fragment arguments into onViewCreated and then openAppMarket. Binding the
 * layout stores today's date under the per-user key, which starts the next waiting period.
 * showEvaluateLayout and getStoreIntent use the same brand table without the date check, for
 * callers outside the dialog.
 */
package com.beldetor.business.fragment.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.backstage.SysApplication;
import com.beldetor.business.util.help.CustomizedConfigHelp;
import com.beldetor.library.db.UserUtils;
import com.beldetor.library.entity.CWAccount;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CWStoreReviewFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Format key where %s is filled with the user id, or 0 when no account is signed in, so all
     * signed-out use shares one key. The stored value is a yyyy-MM-dd date string.
     */
    public static final String SP_STORE_REVIEW = "SHAREDPREFERENCES_STORE_REVIEW_%s_";

    private View mRootView;
    private LinearLayout llContent;
    private ImageView ivClose;
    private TextView tvSubmitA;
    private TextView tvSubmitB;
    /**
     * True while the slide-down animation runs; dismiss uses it to ignore repeat calls until the
     * animation has finished.
     */
    private boolean isAnimation = false;

    //字段
    private String uriString;
    /**
     * Market package set on the intent; like uriString, it comes from the arguments that
     * newInstance builds.
     */
    private String marketPkg;

    public CWStoreReviewFragment() {
    }

    /**
     * Returns null whenever the prompt should not appear, so callers must null-check the result
     * before showing it.
     */
    public static CWStoreReviewFragment newInstance() {
        if (!CustomizedConfigHelp.isZongBuCustomization(SysApplication.getInstance())) {
            return null;
        }

        int userId = 0;

        boolean canPopUp = false;

        CWAccount account = UserUtils.getCurrUser(SysApplication.getInstance());

        if (account != null) {
            userId = account.getUserID();
        }

        // A missing or empty value means the prompt was never shown for this user, which allows it
        // at once.
        String spValue = CWSharedPreferencesUtils.getValue(SysApplication.getInstance(), String.format(SP_STORE_REVIEW, userId));

        if (Utils.stringIsValid(spValue)) {
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                // Formatting and then parsing drops the time of day, so both dates sit at midnight
                // and their difference is a whole number of days.
                Date currDate = simpleDateFormat.parse(simpleDateFormat.format(new Date(System.currentTimeMillis())));
                Date spDate = simpleDateFormat.parse(spValue);

                // Math.abs makes a stored date in the future count the same as one in the past.
                // Example: saved 20 days ago gives 1,728,000,000 ms, which divided by 1471228928
                // gives 1, so the prompt is allowed; 10 days gives 864,000,000, which gives 0 and
                // blocks it.
                long between = Math.abs(spDate.getTime() - currDate.getTime());
                //1471228928毫秒约17天
                int day = (int) (between / 1471228928L);
                if (day >= 1) {
                    canPopUp = true;
                }
            } catch (Exception e) {
                // A stored date that cannot be parsed is treated like no date, so the prompt is
                // allowed.
                canPopUp = true;
            }
        } else {
            canPopUp = true;
        }

        String uriString = "";
        String marketPkg = "";

        if (canPopUp) {
            try {
                // Build.BRAND is lower-cased with Locale.ROOT so the switch match does not depend
                // on the device language.
                String brand = Utils.toString(Build.BRAND).toLowerCase(Locale.ROOT);

                switch (brand) {
                    case "huawei":
                    case "honor":
                        uriString = "appmarket://details?id=";
                        marketPkg = "com.huawei.appmarket";
                        break;
                    case "vivo":
                        uriString = "vivoMarket://details?id=";
                        marketPkg = "com.bbk.appstore";
                        break;
                    case "oppo":
                    case "oneplus":
                    case "realme":
                        uriString = "oppomarket://details?packagename=";

                        // For this brand group the market package depends on the OS level: API 29
                        // (Q) and later use one package, and earlier versions use another.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            marketPkg = "com.heytap.market";
                        } else {
                            marketPkg = "com.oppo.market";
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any brand not listed in the switch leaves both strings empty, and that cancels the
            // prompt.
            if (Utils.stringIsNullOrEmpty(uriString) || Utils.stringIsNullOrEmpty(marketPkg)) {
                canPopUp = false;
            }
        }

        CWStoreReviewFragment fragment = null;

        if (canPopUp) {
            // The strings are passed through the arguments Bundle, so they survive when the
            // framework recreates the fragment.
            Bundle bundle = new Bundle();
            bundle.putString("uriString", uriString);
            bundle.putString("marketPkg", marketPkg);
            fragment = new CWStoreReviewFragment();
            fragment.setArguments(bundle);
        }

        return fragment;
    }

    /**
     * Uses the same brand list as newInstance but skips the date check; returns false when the
     * customization check fails.
     */
    public static boolean showEvaluateLayout() {
        if (!CustomizedConfigHelp.isZongBuCustomization(SysApplication.getInstance())) {
            return false;
        }

        boolean show = false;

        try {
            String brand = Utils.toString(Build.BRAND).toLowerCase(Locale.ROOT);

            switch (brand) {
                case "huawei":
                case "honor":
                case "vivo":
                case "oppo":
                case "oneplus":
                case "realme":
                    show = true;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return show;
    }

    /**
     * Builds the market intent for the current brand without showing the dialog, and returns null
     * for an unlisted brand or when building fails. For example, a prefix ending in details?id=
     * gives a URI ending in details?id=com.beldetor.business.zongbu.
     */
    public static Intent getStoreIntent() {
        String uriString = "";
        String marketPkg = "";

        try {
            String brand = Utils.toString(Build.BRAND).toLowerCase(Locale.ROOT);

            switch (brand) {
                case "huawei":
                case "honor":
                    uriString = "appmarket://details?id=";
                    marketPkg = "com.huawei.appmarket";
                    break;
                case "vivo":
                    uriString = "vivoMarket://details?id=";
                    marketPkg = "com.bbk.appstore";
                    break;
                case "oppo":
                case "oneplus":
                case "realme":
                    uriString = "oppomarket://details?packagename=";

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        marketPkg = "com.heytap.market";
                    } else {
                        marketPkg = "com.oppo.market";
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Utils.stringIsNullOrEmpty(uriString) || Utils.stringIsNullOrEmpty(marketPkg)) {
            return null;
        }

        try {
            Intent intent = null;

            if (TextUtils.isEmpty(uriString)) {
                uriString = "market://details?id=";
            }

            String brand = Utils.toString(Build.BRAND).toLowerCase(Locale.ROOT);

            // This brand group is reached through an explicit action and package, with the app
            // package passed as an extra, instead of through a URI.
            if (brand.equals("huawei") || brand.equals("honor")) {
                intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                intent.setPackage(marketPkg);
                intent.putExtra("APP_PACKAGENAME", "com.beldetor.business.zongbu");
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString + "com.beldetor.business.zongbu"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg);
                }
            }

            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Makes the dialog window fill the screen with a transparent background, so the layout draws
     * its own backdrop. A touch that reaches the decor view dismisses the dialog. Taps on
     * llContent do not, because its click listener makes it consume them.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        //设置Dialog居中
        layoutParams.gravity = Gravity.CENTER;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogWindow.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, which is why
        // this runs before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = inflater.inflate(R.layout.cw_fragment_store_review, container, false);
        // The root view slides up on entry, and dismiss plays the matching slide-down.
        AnimationUtils.slideToUp(mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing key leaves its field null; openAppMarket then falls back to a generic market
        // URI prefix.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("uriString")) {
                uriString = bundle.getString("uriString");
            }

            if (bundle.containsKey("marketPkg")) {
                marketPkg = bundle.getString("marketPkg");
            }
        }
        bindLayout(view);
    }

    /**
     * The submit buttons open the market before dismissing, because startActivity needs the
     * fragment to still be attached. Clicks on llContent arrive here but take no action.
     */
    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            dismiss();
        } else if (v == tvSubmitA || v == tvSubmitB) {
            openAppMarket();

            dismiss();
        }
    }

    /**
     * Plays the slide-down on the root view and calls the framework dismiss only when it finishes.
     * Calls made during the animation are ignored, so rapid taps cannot start it twice.
     */
    @Override
    public void dismiss() {
        if (isAnimation) return;
        isAnimation = true;

        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWStoreReviewFragment.super.dismiss();
            }
        });
    }

    /**
     * Finds the views, records today's date for the current user under SP_STORE_REVIEW, and wires
     * the click listeners.
     */
    private void bindLayout(View view) {
        llContent = view.findViewById(R.id.llContent);
        ivClose = view.findViewById(R.id.ivClose);
        tvSubmitA = view.findViewById(R.id.tvSubmitA);
        tvSubmitB = view.findViewById(R.id.tvSubmitB);

        try {
            int userId = 0;

            CWAccount account = UserUtils.getCurrUser(SysApplication.getInstance());

            if (account != null) {
                userId = account.getUserID();
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            // Saving here, when the view is bound, starts the waiting period as soon as the dialog
            // is shown, whichever button the user taps. A failed write is swallowed and leaves the
            // old date in place.
            CWSharedPreferencesUtils.putValue(SysApplication.getInstance(), String.format(SP_STORE_REVIEW, userId), currTime);
        } catch (Exception e) {

        }

        llContent.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        Utils.isFastDoubleClick(tvSubmitA);
        tvSubmitA.setOnClickListener(this);
        Utils.isFastDoubleClick(tvSubmitB);
        tvSubmitB.setOnClickListener(this);
    }

    /**
     * Starts the market activity for this app's package using the fields from the arguments. If no
     * activity handles the intent, or the fragment is detached, the exception is swallowed and
     * nothing opens.
     */
    public void openAppMarket() {
        try {
            Intent intent = null;

            if (TextUtils.isEmpty(uriString)) {
                uriString = "market://details?id=";
            }

            String brand = Utils.toString(Build.BRAND).toLowerCase(Locale.ROOT);

            // This brand group is addressed by its AppDetail action and market package, with the
            // app package passed as an extra rather than inside a URI.
            if (brand.equals("huawei") || brand.equals("honor")) {
                intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                intent.setPackage(marketPkg);
                intent.putExtra("APP_PACKAGENAME", "com.beldetor.business.zongbu");
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString + "com.beldetor.business.zongbu"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (marketPkg != null) {
                    intent.setPackage(marketPkg);
                }
            }

            startActivity(intent);
        } catch (Exception e) {

        }
    }
}
