/*
 * Abstract base for fragments. It inflates the layout a subclass supplies, creates a loading
 * dialog that cannot be cancelled, and then runs initData and bindView. It tracks local broadcast
 * receivers so that onDestroy can unregister them, and it offers helpers to start activities and
 * to read the status bar height. For camera or storage access, a subclass first calls
 * registerTakePhoto or registerStorage, then calls takePhoto or takeStorage. Those methods ask
 * only for permissions not yet granted and report back through the stored PermissionCallback. On a
 * denial they show a prompt that leads to the settings page, and both flows share one prompt
 * field.
 */
package com.beldetor.business.fragment.common;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beldetor.business.R;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.view.permission.ReqPermissionFragment;
import com.beldetor.library.view.xui.dialog.LoadingDialog;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CWCommontBaseFragment extends Fragment {
    /**
     * Host activity, cast in onAttach. It is used for intents and dialogs, and is checked for the
     * finishing or destroyed state before the dialog is shown or hidden.
     */
    protected Activity context;
    public LocalBroadcastManager localBroadcastManager = null;
    /**
     * Receivers added by registerNewReceiver. Each receiver appears once, even if it is registered
     * repeatedly, so onDestroy unregisters it once.
     */
    private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<>();

    /**
     * Root view from onCreateView; findViewById depends on it, so lookups before inflation cannot
     * work.
     */
    private View view;

    /**
     * Created in onViewCreated as not cancelable. showProgressDialog builds a fallback only if
     * this is still null.
     */
    protected LoadingDialog progressDialog;
    /**
     * Prompt shown after a denial. The camera and storage flows share it, so a new denial in
     * either flow first dismisses whichever prompt is still open.
     */
    private ReqPermissionFragment permissionFragment;

    /**
     * Stored by takePhoto and read later by the launcher result, so only the callback of the most
     * recent request is notified.
     */
    private PermissionCallback takePhotoCallback;
    /**
     * Set by registerTakePhoto; takePhoto launches it only when some permission is missing.
     */
    private ActivityResultLauncher registerTakePhoto;

    /**
     * Storage counterparts of the two camera fields above, set by takeStorage and registerStorage.
     */
    private PermissionCallback takeStorageCallback;
    private ActivityResultLauncher registerStorage;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        this.context = (Activity) context;
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(getContentView(), container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The dialog is built before initData and bindView so that subclasses can show it from
        // either one.
        this.progressDialog = Utils.createNotCanceledDialog(context, "加载中...");

        // Data setup runs before view binding, and subclasses can rely on that order.
        initData();
        bindView();
    }

    protected abstract int getContentView();

    protected abstract void initData();

    protected abstract void bindView();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissing while the window is going away can throw, so any exception is ignored.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }

        // Every receiver registered through registerNewReceiver is unregistered from the local
        // manager here.
        if (Utils.listIsValid(broadcastReceiverList)) {
            for (int i = 0; i < broadcastReceiverList.size(); i++) {
                unregisterReceiver(broadcastReceiverList.get(i));
            }
        }
    }

    /**
     * Shortcut for lookups in the inflated root; it is valid only after onCreateView has run.
     */
    public View findViewById(int resId) {
        return view.findViewById(resId);
    }

    /**
     * A requestCode of -1 selects a plain startActivity with no extras.
     */
    protected void intentActivity(Class clazz) {
        intentActivity(clazz, -1, null);
    }

    protected void intentActivity(Class clazz, int requestCode) {
        intentActivity(clazz, requestCode, null);
    }

    protected void intentActivity(Class clazz, Bundle bundle) {
        intentActivity(clazz, -1, bundle);
    }

    /**
     * 跳转新页画
     *
     * @param clazz
     * @param requestCode
     * @param bundle
     */
    protected void intentActivity(Class clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // Only a positive requestCode asks for a result. Both 0 and -1 fall through to
        // startActivity, so intentActivity(X.class, 0) never delivers onActivityResult.
        if (requestCode > 0) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight() {
        // Returns 0 when the fragment is detached, or when the decor view has no insets yet, for
        // example before it is attached to a window.
        Activity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        int result = 0;
        WindowInsets rootWindowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (rootWindowInsets == null) {
            return result;
        }
        // From API 35 the top of the status-bar insets is used; earlier releases ask ImmersionBar
        // for the height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            result = rootWindowInsets
                    .getInsets(WindowInsets.Type.statusBars())
                    .top;
        } else {
            result = ImmersionBar.getStatusBarHeight(activity);
        }
        return result;
    }

    /**
     * 添加一个新的接收广播
     *
     * @param receiver
     * @param actions
     */
    public void registerNewReceiver(BroadcastReceiver receiver, String[] actions) {
        // A null receiver or an empty action array is ignored. Otherwise all actions go into one
        // filter, so the receiver fires for any of them.
        if (receiver != null && actions.length > 0) {
            if (!broadcastReceiverList.contains(receiver)) {
                broadcastReceiverList.add(receiver);
            }
            // The manager is fetched here if it is still null, because onAttach is where it is
            // normally set.
            if (localBroadcastManager == null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            }
            IntentFilter intentFilter = new IntentFilter();
            for (String action : actions) {
                intentFilter.addAction(action);
            }
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 添加一个新的接收广播
     *
     * @param receiver
     * @param action
     */
    public void registerNewReceiver(BroadcastReceiver receiver, String action) {
        // Works like the array form but for a single action. The filter also gets
        // SYSTEM_HIGH_PRIORITY, and an action that fails Utils.stringIsValid is ignored.
        if (receiver != null && Utils.stringIsValid(action)) {
            if (!broadcastReceiverList.contains(receiver)) {
                broadcastReceiverList.add(receiver);
            }
            if (localBroadcastManager == null) {
                localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
            intentFilter.addAction(action);
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * 取消广播接收注册
     *
     * @param receiver
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Only the registration with the manager is removed; the receiver stays in
        // broadcastReceiverList.
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        }
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 注册拍照权限申请回调处理
     */
    protected void registerTakePhoto() {
        // Must run before the fragment reaches STARTED, for example in onAttach, onCreate or
        // initData, because AndroidX rejects registerForActivityResult after that. takePhoto
        // relies on the launcher this creates.
        registerTakePhoto = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> {
            // A null or empty result map triggers no callback at all.
            if (map != null && map.size() > 0) {
                boolean isPermission = true;
                // Any entry that is explicitly false marks the request as denied, while null
                // values count as granted. For example, {CAMERA=true, READ_MEDIA_IMAGES=false}
                // takes the denial branch.
                for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                    if (entry.getValue() != null && !entry.getValue()) {
                        isPermission = false;
                        break;
                    }
                }
                if (isPermission) {
                    if (takePhotoCallback != null) {
                        takePhotoCallback.agreed();
                    }
                } else {
                    // A prompt left over from an earlier denial is closed first, so two prompts
                    // never stack.
                    try {
                        if (permissionFragment != null) {
                            permissionFragment.dismiss();
                        }
                        permissionFragment = null;
                    } catch (Exception ex) {
                    }

                    // 应用商店审核期内不引导去设置页，直接取消
                    boolean inAppStoreReview = false;
                    // If the use_app_store resource is "1" and the current time is before
                    // app_store_date, the denial is reported through cancel and no prompt is
                    // shown. The date is parsed in the device's default time zone. A missing
                    // resource or an unparsable date leaves the flag false, so the prompt appears.
                    try {
                        String useAppStore = getString(R.string.use_app_store);
                        boolean usePhoneStore = useAppStore.equals("1");
                        long currentTimes = System.currentTimeMillis();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long appStoreTimes = format.parse(getString(R.string.app_store_date)).getTime();
                        inAppStoreReview = usePhoneStore && currentTimes < appStoreTimes;
                    } catch (Exception e) {
                    }
                    if (inAppStoreReview) {
                        if (takePhotoCallback != null) {
                            takePhotoCallback.cancel();
                        }
                        return;
                    }

                    // OK opens this app's system settings page so the user can grant the
                    // permissions there. It neither calls the callback nor dismisses the prompt.
                    try {
                        permissionFragment = ReqPermissionFragment.newInstance("拍照、访问相册需要添加相机和存储权限");
                        permissionFragment.setListener(new ReqPermissionFragment.OnListener() {
                            @Override
                            public void onCancel() {
                                // Cancel closes the prompt and reports the denial to the stored
                                // callback.
                                permissionFragment.dismiss();
                                if (takePhotoCallback != null) {
                                    takePhotoCallback.cancel();
                                }
                            }

                            @Override
                            public void onOk() {
                                try {
                                    // Failures here, such as a detached fragment leaving
                                    // getActivity() null, are swallowed and the prompt stays open.
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
                        // If showing fails, for instance after the host's state has been saved,
                        // the flow ends with no callback.
                        permissionFragment.show(getActivity().getSupportFragmentManager(), "RequestPermissionFragment");
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * 申请拍照权限
     *
     * @param callback
     */
    protected void takePhoto(PermissionCallback callback) {
        // Stored before the check, because the launcher result arrives asynchronously and must
        // find this callback.
        this.takePhotoCallback = callback;

        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        // From API 33, storage access is split into the READ_MEDIA_* permissions; older releases
        // use the external-storage pair. CAMERA is requested on every release.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.READ_MEDIA_AUDIO);
            list.add(Manifest.permission.READ_MEDIA_IMAGES);
            list.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> requestPermissionList = new ArrayList<>();
        // Only permissions not yet granted are requested. For example, on API 33 with CAMERA
        // already granted, the launch asks for the three media permissions.
        for (String permission : list) {
            int ret = ContextCompat.checkSelfPermission(getActivity(), permission);
            if (PackageManager.PERMISSION_GRANTED != ret) {
                requestPermissionList.add(permission);
            }
        }
        if (requestPermissionList.size() > 0) {
            // Throws if registerTakePhoto has not run, since the launcher field would still be
            // null.
            registerTakePhoto.launch(requestPermissionList.toArray(new String[]{}));
        } else {
            // When everything is already granted, agreed runs synchronously and no system dialog
            // appears.
            if (callback != null) {
                callback.agreed();
            }
        }
    }

    /**
     * 注册读写权限回调处理
     */
    protected void registerStorage() {
        // Same handling as registerTakePhoto, but it notifies takeStorageCallback and uses storage
        // wording in the prompt. It must be registered just as early.
        registerStorage = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), map -> {
            if (map != null && map.size() > 0) {
                boolean isPermission = true;
                for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                    if (entry.getValue() != null && !entry.getValue()) {
                        isPermission = false;
                        break;
                    }
                }
                if (isPermission) {
                    if (takeStorageCallback != null) {
                        takeStorageCallback.agreed();
                    }
                } else {
                    try {
                        if (permissionFragment != null) {
                            permissionFragment.dismiss();
                        }
                        permissionFragment = null;
                    } catch (Exception ex) {
                    }

                    // 应用商店审核期内不引导去设置页，直接取消
                    boolean inAppStoreReview = false;
                    try {
                        String useAppStore = getString(R.string.use_app_store);
                        boolean usePhoneStore = useAppStore.equals("1");
                        long currentTimes = System.currentTimeMillis();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        long appStoreTimes = format.parse(getString(R.string.app_store_date)).getTime();
                        inAppStoreReview = usePhoneStore && currentTimes < appStoreTimes;
                    } catch (Exception e) {
                    }
                    if (inAppStoreReview) {
                        if (takeStorageCallback != null) {
                            takeStorageCallback.cancel();
                        }
                        return;
                    }

                    try {
                        permissionFragment = ReqPermissionFragment.newInstance("保存、访问相册等需要添加存储权限");
                        permissionFragment.setListener(new ReqPermissionFragment.OnListener() {
                            @Override
                            public void onCancel() {
                                permissionFragment.dismiss();
                                if (takeStorageCallback != null) {
                                    takeStorageCallback.cancel();
                                }
                            }

                            @Override
                            public void onOk() {
                                try {
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                }
                            }
                        });
                        permissionFragment.show(getActivity().getSupportFragmentManager(), "RequestPermissionFragment");
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * 申请读写权限
     *
     * @param callback
     */
    protected void takeStorage(PermissionCallback callback) {
        // Same as takePhoto without CAMERA, and it needs registerStorage to have run so that the
        // launcher exists.
        this.takeStorageCallback = callback;

        List<String> list = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            list.add(Manifest.permission.READ_MEDIA_AUDIO);
            list.add(Manifest.permission.READ_MEDIA_IMAGES);
            list.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> requestPermissionList = new ArrayList<>();
        for (String permission : list) {
            int ret = ContextCompat.checkSelfPermission(getActivity(), permission);
            if (PackageManager.PERMISSION_GRANTED != ret) {
                requestPermissionList.add(permission);
            }
        }

        // If nothing is missing, agreed is called at once without a system dialog.
        if (requestPermissionList.size() > 0) {
            registerStorage.launch(requestPermissionList.toArray(new String[]{}));
        } else {
            if (callback != null) {
                callback.agreed();
            }
        }
    }

    protected void showProgressDialog() {
        showProgressDialog(null);
    }

    /**
     * A message that fails Utils.stringIsValid keeps the dialog's current text. The dialog is
     * shown only while the host activity is neither finishing nor destroyed, and any failure is
     * ignored.
     */
    protected void showProgressDialog(String message) {
        try {
            if (progressDialog == null) {
                // Fallback for when the dialog from onViewCreated does not exist.
                progressDialog = Utils.createProgressDialog(context, "加载中...");
            }
            if (Utils.stringIsValid(message)) {
                progressDialog.setMessage(message);
            }
            if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Mirrors showProgressDialog: it does nothing when the activity is finishing or destroyed, and
     * onDestroy dismisses the dialog on its own.
     */
    protected void dismissProgressDialog() {
        try {
            if (context != null && !context.isFinishing() && !context.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception ex) {
        }
    }
}
