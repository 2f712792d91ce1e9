/*
 * Abstract dialog fragment base that requests camera and storage permissions through Activity
 * Result launchers, shows a loading dialog, and manages in-app broadcast receivers. A subclass
 * first calls registerTakePhoto or registerStorage to create a launcher, then takePhoto or
 * takeStorage, which asks only for the missing permissions and reports through the stored
 * PermissionCallback. If any permission is denied, the result handler shows a
 * ReqPermissionFragment that explains the need and offers the app settings page. That dialog is
 * skipped only when the use_app_store flag is "1" and app_store_date is still in the future.
 * onDestroy unregisters the receivers and launchers and dismisses any open dialogs.
 */
package com.beldetor.library.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.beldetor.library.R;
import com.beldetor.library.util.Utils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.view.permission.ReqPermissionFragment;
import com.beldetor.library.view.xui.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class CWBaseDialogFragment extends DialogFragment {

    public LocalBroadcastManager localBroadcastManager = null;
    protected LoadingDialog progressDialog;
    private View view;
    private List<BroadcastReceiver> broadcastReceiverList = new ArrayList<>();
    /**
     * At most one explanation dialog is kept; an earlier one is dismissed before a new one is
     * created.
     */
    private ReqPermissionFragment requestPermissionFragment;

    /**
     * Stays null until registerTakePhoto runs; takePhoto launches it whenever a permission is
     * missing, so registration must come first.
     */
    private ActivityResultLauncher registerTakePhoto;
    /**
     * Replaced on every takePhoto call; the result handler reports to whichever callback was set
     * last.
     */
    private PermissionCallback takePhotoCallback;
    private ActivityResultLauncher registerStorage;
    private PermissionCallback takeStorageCallback;

    /**
     * Each cleanup step has its own try block so that a failure in one does not skip the rest or
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (Utils.listIsValid(broadcastReceiverList)) {
            for (int i = 0; i < broadcastReceiverList.size(); i++) {
                this.unregisterReceiver(broadcastReceiverList.get(i));
            }
        }

        try {
            if (requestPermissionFragment != null) {
                requestPermissionFragment.dismiss();
            }
            requestPermissionFragment = null;
        } catch (Exception ignored) {
        }

        try {
            if (registerTakePhoto != null) {
                registerTakePhoto.unregister();
            }
            registerTakePhoto = null;
        } catch (Exception ignored) {
        }

        try {
            if (registerStorage != null) {
                registerStorage.unregister();
            }
            registerStorage = null;
        } catch (Exception ignored) {
        }

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }

        super.onDestroy();
    }

    protected void registerTakePhoto() {
        // The Activity Result API requires registration before the fragment moves past its created
        // state, for example from onCreate.
        registerTakePhoto = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // A null or empty result map, as when the request is interrupted, calls
                    // neither agreed nor cancel.
                    if (result != null && result.size() > 0) {
                        boolean denied = false;
                        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                            // Only an explicit false counts as a denial. For example,
                            // {CAMERA=true, READ_MEDIA_IMAGES=false} is a denial, while a null
                            // value is treated as granted.
                            if (entry.getValue() != null && !entry.getValue()) {
                                // 有权限被拒绝
                                denied = true;
                                break;
                            }
                        }

                        if (!denied) {
                            // 全部授权
                            if (takePhotoCallback != null) {
                                takePhotoCallback.agreed();
                            }
                            return; // 权限已全部通过，不再显示多余对话框
                        }

                        // 有权限被拒绝时，只在需要时展示解释对话框
                        try {
                            // Dismisses any dialog still showing from an earlier denial before
                            // another one can be shown.
                            if (requestPermissionFragment != null) {
                                requestPermissionFragment.dismiss();
                            }
                            requestPermissionFragment = null;
                        } catch (Exception ignored) {
                        }

                        boolean useAppStore = false;
                        try {
                            // Example: with the flag "1" and app_store_date later than now,
                            // useAppStore stays true, no dialog appears, and cancel is reported. A
                            // flag other than "1", a date already passed, or a missing or
                            // unparsable date string all lead to the dialog.
                            useAppStore = getString(R.string.use_app_store).equals("1");

                            long nowDate = System.currentTimeMillis();
                            // SimpleDateFormat parses the date in the device's default time zone.
                            @SuppressLint("SimpleDateFormat") long appStoreDate = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss").parse(getString(R.string.app_store_date)).getTime();

                            // use_app_store 为 1 且未到 app_store_date 时不弹出权限说明
                            if (!useAppStore
                                    || nowDate >= appStoreDate) {
                                useAppStore = false;
                            } else {
                                useAppStore = true;
                            }
                        } catch (Exception ignored) {
                            useAppStore = false;
                        }
                        if (!useAppStore) {
                            try {
                                requestPermissionFragment = ReqPermissionFragment.newInstance("拍照、访问相册需要添加相机和存储权限");
                                requestPermissionFragment.setListener(new ReqPermissionFragment.OnListener() {
                                    @Override
                                    public void onCancel() {
                                        // Cancel closes the dialog and reports cancel. Ok opens
                                        // the app's system settings page but reports nothing to
                                        // the callback, so the caller must call takePhoto again to
                                        // learn the new state.
                                        requestPermissionFragment.dismiss();
                                        if (takePhotoCallback != null) {
                                            takePhotoCallback.cancel();
                                        }
                                    }

                                    @Override
                                    public void onOk() {
                                        try {
                                            // If getActivity() returns null, the exception is
                                            // swallowed and nothing opens.
                                            Uri packageURI = Uri.fromParts("package", getActivity().getPackageName(), null);
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                            startActivity(intent);
                                        } catch (Exception ignored) {

                                        }
                                    }
                                });
                                // Shown on the host activity's fragment manager rather than the
                                // child manager. If showing throws, neither agreed nor cancel is
                                // ever called.
                                requestPermissionFragment.show(getActivity().getSupportFragmentManager(),
                                        "RequestPermissionFragment");
                            } catch (Exception ignored) {
                            }
                            return;
                        }
                        // 其他情况直接回调取消
                        if (takePhotoCallback != null) {
                            takePhotoCallback.cancel();
                        }
                    }
                });
    }

    protected void takePhoto(PermissionCallback takePhotoCallback) {
        this.takePhotoCallback = takePhotoCallback;

        // Camera is always checked. On API 33 (TIRAMISU) and newer, the three READ_MEDIA
        // permissions are added; below that, read and write external storage are added instead.
        List<String> permissionList = Arrays.asList(Manifest.permission.CAMERA);
        List<String> checkList = new ArrayList<>(permissionList);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkList.addAll(Arrays.asList(Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO));
        } else {
            checkList.addAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }

        List<String> permissionCheck = new ArrayList<>();
        for (String permission : checkList) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionCheck.add(permission);
            }
        }

        // Only the missing permissions are requested; when none are missing, agreed is called at
        // once without launching, so no system prompt or dialog appears.
        if (permissionCheck.size() > 0) {
            registerTakePhoto.launch(permissionCheck.toArray(new String[0]));
        } else {
            if (takePhotoCallback != null) {
                takePhotoCallback.agreed();
            }
        }
    }

    protected void registerStorage() {
        // Same flow as registerTakePhoto, but it reports to takeStorageCallback and uses its own
        // explanation text.
        registerStorage = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    if (result != null && result.size() > 0) {
                        boolean denied = false;
                        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                            if (entry.getValue() != null && !entry.getValue()) {
                                denied = true;
                                break;
                            }
                        }

                        if (!denied) {
                            if (takeStorageCallback != null) {
                                takeStorageCallback.agreed();
                            }
                            return;
                        }

                        try {
                            if (requestPermissionFragment != null) {
                                requestPermissionFragment.dismiss();
                            }
                            requestPermissionFragment = null;
                        } catch (Exception ignored) {
                        }

                        boolean useAppStore = false;
                        try {
                            useAppStore = getString(R.string.use_app_store).equals("1");

                            long nowDate = System.currentTimeMillis();
                            @SuppressLint("SimpleDateFormat") long appStoreDate = new SimpleDateFormat(
                                    "yyyy-MM-dd HH:mm:ss").parse(getString(R.string.app_store_date)).getTime();

                            // use_app_store 为 1 且未到 app_store_date 时不弹出权限说明
                            if (!useAppStore
                                    || nowDate >= appStoreDate) {
                                useAppStore = false;
                            } else {
                                useAppStore = true;
                            }
                        } catch (Exception ignored) {
                            useAppStore = false;
                        }
                        if (!useAppStore) {

                            try {
                                requestPermissionFragment = ReqPermissionFragment.newInstance("保存、访问相册等需要添加存储权限");
                                requestPermissionFragment.setListener(new ReqPermissionFragment.OnListener() {
                                    @Override
                                    public void onCancel() {
                                        requestPermissionFragment.dismiss();
                                        if (takeStorageCallback != null) {
                                            takeStorageCallback.cancel();
                                        }
                                    }

                                    @Override
                                    public void onOk() {
                                        try {
                                            Uri packageURI = Uri.fromParts("package", getActivity().getPackageName(), null);
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                            startActivity(intent);
                                        } catch (Exception ignored) {

                                        }
                                    }
                                });
                                requestPermissionFragment.show(getActivity().getSupportFragmentManager(),
                                        "RequestPermissionFragment");
                            } catch (Exception ignored) {
                            }
                            return;
                        }
                        if (takeStorageCallback != null) {
                            takeStorageCallback.cancel();
                        }
                    }
                });
    }

    protected void takeStorage(PermissionCallback takeStorageCallback) {
        this.takeStorageCallback = takeStorageCallback;
        // Same version split as takePhoto, but without the camera permission.
        List<String> checkList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkList.addAll(Arrays.asList(Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO));
        } else {
            checkList.addAll(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE));
        }

        List<String> permissionCheck = new ArrayList<>();
        for (String permission : checkList) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                permissionCheck.add(permission);
            }
        }

        // This needs registerStorage to have run, since registerStorage is dereferenced whenever
        // something is missing.
        if (permissionCheck.size() > 0) {
            registerStorage.launch(permissionCheck.toArray(new String[0]));
        } else {
            if (this.takeStorageCallback != null) {
                this.takeStorageCallback.agreed();
            }
        }
    }

    /**
     * 注册消息（注册 LocalBroadcastManager 广播接收者，此为App内消息，只允许在应用内接收，不需要在 manifest 里面配置 receiver)
     */
    public void registerNewReceiver(BroadcastReceiver receiver, String[] actions) {
        // An empty actions array registers nothing. The manager comes from getActivity(), so these
        // receiver helpers need the fragment to be attached.
        if (receiver == null || actions.length == 0) {
            return;
        }

        if (!broadcastReceiverList.contains(receiver)) {
            broadcastReceiverList.add(receiver);
        }

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        }

        IntentFilter intentFilter = new IntentFilter();
        for (String action : actions) {
            intentFilter.addAction(action);
        }

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * 注册消息（注册 LocalBroadcastManager 广播接收者，此为App内广播只允许在应用内接收，不需要在 manifest 里面配置 receiver)
     */
    public void registerNewReceiver(BroadcastReceiver receiver, String action) {
        if (receiver == null) {
            return;
        }
        if (!Utils.stringIsValid(action)) {
            return;
        }

        if (!broadcastReceiverList.contains(receiver)) {
            broadcastReceiverList.add(receiver);
        }

        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction(action);

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    /**
     * 反注册消息 （反注册 LocalBroadcastManager 广播接收者，此为App内消息，只允许在应用内接收，不需要在 manifest 中配置 receiver)
     */
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (localBroadcastManager == null) {
            localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        }
        localBroadcastManager.unregisterReceiver(receiver);
    }

    protected void showProgressDialog() {
        // With no title, the dialog keeps its current message, which is the default text set when
        // the dialog was first created.
        showProgressDialog(null);
    }

    protected void showProgressDialog(String title) {
        try {
            Activity activity = getActivity();
            // Created once and reused afterwards; a valid title replaces the message on every
            // call.
            if (progressDialog == null) {
                progressDialog = Utils.createProgressDialog(activity, "加载中...");
            }
            if (Utils.stringIsValid(title)) {
                progressDialog.setMessage(title);
            }
            // Shown only while the host activity is alive and the dialog is not already visible;
            // every exception is swallowed.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        } catch (Exception e) {

        }
    }

    public void dismissProgressDialog() {
        try {
            Activity activity = getActivity();
            // While the activity is finishing or destroyed, nothing is dismissed here, and
            // onDestroy is left to close the dialog.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

}
