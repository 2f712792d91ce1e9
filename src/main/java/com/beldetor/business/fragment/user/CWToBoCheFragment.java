/*
 * Shows a bottom sheet that sends the user to another app with a user token, or to a web download
 * page when that app is missing. initLayout checks whether any activity handles the custom URI
 * scheme, then shows either the download button or the open and later buttons. Each action first
 * dismisses the sheet, then runs its navigation 300 ms later on a Handler, using the activity
 * captured before dismissal. Tapping outside does not close the sheet, and the back key finishes
 * the host activity.
 */
package com.beldetor.business.fragment.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.beldetor.business.R;
import com.beldetor.business.util.GoProtocolProcessUtils;
import com.beldetor.business.util.html.local.impl.WorkHtmlModel;
import com.beldetor.library.util.AnimationUtils;
import com.beldetor.library.util.DisplayUtil;
import com.beldetor.library.util.Utils;

import java.util.List;

/**
 * <p>去搏车的底部弹窗</p>
 */
public class CWToBoCheFragment extends DialogFragment implements View.OnClickListener {
    private View mRootView;

    private ImageView ivClose;
    private TextView tvDownloadApp;
    private TextView tvLater;
    private TextView tvToApp;

    //字段
    private String userToken;

    /**
     * Guards dismiss so the slide-down animation is started only once.
     */
    private boolean isAnimation = false;

    public CWToBoCheFragment() {
    }

    public static CWToBoCheFragment newInstance(String userToken) {
        Bundle args = new Bundle();
        args.putString("userToken", userToken);

        CWToBoCheFragment fragment = new CWToBoCheFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Anchors the window to the bottom at full width and 80% of the screen height; for example, a
     * screen 2400 px tall gives 1920 px. If reading the display fails, the height falls back to
     * 600 dp. The decor view's touch listener consumes every touch without dismissing, so taps
     * outside the sheet do nothing.
     */
    @Override
    public void onStart() {
        super.onStart();
        int height;

        try {
            WindowManager wm = getActivity().getWindowManager();
            Display display = wm.getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            height = (int) (point.y * 0.8);
        } catch (Exception e) {
            height = DisplayUtil.dip2px(getActivity(), 600);
        }

        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        //设置Dialog靠底部对齐
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = height;
        dialogWindow.setAttributes(layoutParams);

        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogWindow.getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The back key finishes the host activity rather than only the dialog, and returning true
        // stops the dialog's default cancel. Other keys keep their normal handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        getActivity().finish();
                    } catch (Exception e) {

                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        mRootView = inflater.inflate(R.layout.cw_fragment_to_boche, container, false);

        AnimationUtils.slideToUp(mRootView);

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initData runs first so that userToken is set before any button can use it.
        initData();
        initLayout(view);
    }

    @Override
    public void onClick(View v) {
        //延时任务执行时弹窗已关闭、与activity脱离，故先取下activity
        final Activity activity = getActivity();
        // Each action button dismisses first, then posts its navigation with a 300 ms delay on a
        // Handler bound to the current thread's looper.
        if (v == ivClose || v == tvLater) {
            dismiss();
        } else if (v == tvDownloadApp) {
            dismiss();

            //跳转H5下载页面
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        GoProtocolProcessUtils.processGoOutSideH5(activity, new WorkHtmlModel(activity).bocheAppStore(), true);
                    } catch (Exception e) {

                    }
                }
            }, 300);
        } else if (v == tvToApp) {
            dismiss();

            //打开搏车App，失败则跳转H5下载页面
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(String.format("boche://cheying?userToken=%s", Utils.toString(userToken))));
                        //只交给搏车App（包名同应用商店下载页），令牌不给其他应用
                        intent.setPackage("cn.com.bochewang.auction");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // If no installed activity matches, startActivity throws, and the catch
                        // below opens the web download page instead.
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        try {
                            GoProtocolProcessUtils.processGoOutSideH5(activity, new WorkHtmlModel(activity).bocheAppStore(), true);
                        } catch (Exception e1) {

                        }
                    }
                }
            }, 300);
        }
    }

    @Override
    public void dismiss() {
        // Holds off the framework dismiss until the slide-down finishes and ignores calls made
        // while it runs.
        if (isAnimation) return;
        isAnimation = true;

        AnimationUtils.slideToDown(mRootView, new AnimationUtils.AnimationListener() {
            @Override
            public void onFinish() {
                isAnimation = false;
                CWToBoCheFragment.super.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /*********************初始化方法*****************************/
    private void initData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            if (bundle.containsKey("userToken")) {
                userToken = bundle.getString("userToken");
            }
        }
    }

    /**
     * Which buttons show depends on whether the scheme resolves. For example, one matching
     * activity makes found true, so the download button is hidden and the later and open buttons
     * are shown. No match, or a failed query, leaves found false and shows only the download
     * button.
     */
    private void initLayout(View view) {
        ivClose = mRootView.findViewById(R.id.ivClose);
        tvDownloadApp = mRootView.findViewById(R.id.tvDownloadApp);
        tvLater = mRootView.findViewById(R.id.tvLater);
        tvToApp = mRootView.findViewById(R.id.tvToApp);

        boolean found = false;

        try {
            // This probe sets no package, so any app that handles the scheme counts as found,
            // while the launch intent in onClick is limited to one package.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("boche://cheying"));
            List<ResolveInfo> resolve = getActivity().getPackageManager().queryIntentActivities(intent, 0);
            found = !resolve.isEmpty();
        } catch (Exception e) {

        }

        tvDownloadApp.setVisibility(found ? View.GONE : View.VISIBLE);
        tvLater.setVisibility(found ? View.VISIBLE : View.GONE);
        tvToApp.setVisibility(found ? View.VISIBLE : View.GONE);

        ivClose.setOnClickListener(this);
        tvDownloadApp.setOnClickListener(this);
        tvLater.setOnClickListener(this);
        tvToApp.setOnClickListener(this);
    }
}
