/*
 * Asks Android for five groups of runtime permissions: camera with storage or media, storage or
 * media alone, calendar, microphone, and camera with microphone. Each group has a register method
 * that creates an AndroidX multiple-permission launcher, a take method that checks what is missing
 * and starts the request, and a private method that shows an explaining dialog. A per-group
 * counter in shared preferences decides the route. At 0 the dialog comes before the system prompt,
 * and its OK launches the request. After a denial the counter is 1, so the system prompt comes
 * first and a later denial leads to a dialog whose OK opens the app's settings page. Call
 * setRegister, then the register methods while the owner can still register, then take, and
 * release at the end.
 */
package com.beldetor.library.view.permission;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.beldetor.library.R;
import com.beldetor.library.util.CWSharedPreferencesUtils;
import com.beldetor.library.util.permission.PermissionCallback;
import com.beldetor.library.view.ReqPermissionCalendarFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReqPermissionUtil {

    /**
     * Each launcher is null until its register method runs and again after release; take and the
     * dialogs call launch on it without a null check.
     */
    private ActivityResultLauncher registerTakePhoto;
    private ActivityResultLauncher registerStorage;
    private ActivityResultLauncher registerCalendar;
    private ActivityResultLauncher registerAudio;
    private ActivityResultLauncher registerCameraAudio;

    /**
     * Preference keys for the per-group counters; only the values 0 (default, nothing denied yet)
     * and 1 (a system request was denied) are ever written or tested.
     */
    private final String spReqPermissionPhotoKey = "request_permission_count_photo";
    private final String spReqPermissionStorageKey = "request_permission_count_storage";
    private final String spReqPermissionCalendarKey = "request_permission_count_calendar";
    private final String spReqPermissionAudioKey = "request_permission_count_audio";
    private final String spReqPermissionCameraAudioKey = "request_permission_count_camera_audio";

    /**
     * Context for permission checks, string resources, preferences, starting the settings screen
     * and the fragment manager that shows dialogs; it need not be the launcher owner.
     */
    private FragmentActivity activity;
    /**
     * Launcher owner; when both owners are set, registerForActivityResult uses this activity and
     * ignores the fragment.
     */
    private FragmentActivity registerActivity;
    private Fragment registerFragment;
    /**
     * One dialog slot shared by the photo, storage, audio and camera-audio groups, so showing a
     * dialog for one group first dismisses any dialog of another.
     */
    private ReqPermissionFragment permissionFragment;
    /**
     * Kept apart from permissionFragment, so the calendar dialog and another group's dialog do not
     * dismiss each other.
     */
    private ReqPermissionCalendarFragment permissionCalendarFragment;
    /**
     * Each take call overwrites its group's callback, so a result or dialog click arriving after a
     * second take call reports to the newer callback only.
     */
    private PermissionCallback takePhotoCallback;
    private PermissionCallback takeStorageCallback;
    private PermissionCallback takeCalendarCallback;
    private PermissionCallback takeAudioCallback;
    private PermissionCallback takeCameraAudioCallback;

    public ReqPermissionUtil(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Must run before any register method, otherwise registerForActivityResult returns null and
     * the launcher field stays null.
     */
    public void setRegister(FragmentActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    public void setRegister(Fragment registerFragment) {
        this.registerFragment = registerFragment;
    }

    /**
     * ================拍照、相机权限===================
     */

    public void registerTakePhoto() {
        // AndroidX only accepts a registration before the owner reaches the started state, so this
        // must run early in the owner's lifecycle, not when the permission is needed.
        registerTakePhoto = registerForActivityResult(result -> {
            // An empty result map reports neither agreed nor cancel, so the callback hears nothing
            // for that request.
            if (result == null || result.size() <= 0) {
                return;
            }
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                // The first entry with a false value decides the outcome; entries with a null
                // value are skipped and do not count as denied.
                if (entry.getValue() != null && !entry.getValue()) {
                    boolean isOpenAppStore = false;
                    try {
                        boolean useAppStore = activity.getString(R.string.use_app_store).equals("1");
                        long currentDate = System.currentTimeMillis();
                        // If the use_app_store string is "1" and the current time is before the
                        // time parsed from app_store_date, the flag is true and the code skips the
                        // dialog and the counter update and reports cancel at once. Any failure,
                        // such as a parse error, leaves it false.
                        long storeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.getString(R.string.app_store_date)).getTime();
                        isOpenAppStore = useAppStore && currentDate < storeDate;
                    } catch (Exception e) {
                    }
                    // Counter at 1 shows the dialog whose OK opens settings, and returns without
                    // cancel because the dialog's buttons report the outcome. If the dialog cannot
                    // be shown, control falls through to cancel. Counter at 0 is set to 1, so the
                    // next take call skips the dialog and goes straight to the system prompt.
                    if (!isOpenAppStore) {
                        int needShowDialog = CWSharedPreferencesUtils.getInt(activity, spReqPermissionPhotoKey, 0);
                        if (needShowDialog > 0) {
                            if (tryShowTakePhotoDialog(null)) {
                                return;
                            }
                        } else {
                            CWSharedPreferencesUtils.putInt(activity, spReqPermissionPhotoKey, 1);
                        }
                    }
                    if (takePhotoCallback != null) {
                        takePhotoCallback.cancel();
                    }
                    return;
                }
            }
            // Reached only when no entry was false, that is, every requested permission was
            // granted.
            if (takePhotoCallback != null) {
                takePhotoCallback.agreed();
            }
        });
    }

    /**
     * 申请相机、存储权限
     *
     * @param permissionCallback 权限申请结果回调
     */
    public void takePhoto(final PermissionCallback permissionCallback) {
        // The callback is stored before any check, so agreed below and every later launcher or
        // dialog result use this callback.
        takePhotoCallback = permissionCallback;
        List<String> permissions = new ArrayList();
        permissions.add(android.Manifest.permission.CAMERA);
        // From API 33 (TIRAMISU) shared-media access uses the three READ_MEDIA permissions instead
        // of the external-storage pair, so the list holds three or four names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(android.Manifest.permission.READ_MEDIA_AUDIO);
            permissions.add(android.Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(android.Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> deniedPermissions = new ArrayList();
        for (String permissionName : permissions) {
            // Only permissions not yet granted go into the request. If the user holds CAMERA and
            // lacks READ_MEDIA_IMAGES, only the latter is asked for.
            boolean isHavingPermission = ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED;
            if (!isHavingPermission) {
                deniedPermissions.add(permissionName);
            }
        }
        // With nothing missing, agreed is called at once and no dialog or system prompt appears.
        if (deniedPermissions.size() > 0) {
            //没有权限才去申请
            int needShowDialog = CWSharedPreferencesUtils.getInt(activity, spReqPermissionPhotoKey, 0);
            // Counter 0 means no system request for this group has been denied yet. Because the
            // counter is still 0 when the dialog is clicked, its OK launches the system prompt.
            if (needShowDialog == 0) {
                //优先弹框
                tryShowTakePhotoDialog(deniedPermissions);
            } else {
                // Counter 1: the system prompt is launched directly, and a denial there leads to
                // the settings dialog through the result callback.
                registerTakePhoto.launch(deniedPermissions.toArray(new String[0]));
            }
        } else {
            if (takePhotoCallback != null) {
                takePhotoCallback.agreed();
            }
        }
    }

    /**
     * Returns true once the dialog was handed to the fragment manager, and false if building or
     * showing it threw. The list is null only when called from the result callback, where the
     * counter is already 1, so OK takes the settings branch and never reads the list.
     */
    private boolean tryShowTakePhotoDialog(List<String> deniedPermissions) {
        try {
            String message = "相机、存储权限";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                message = "相机、媒体、文件权限";
            }
            // The message asks the user to enable the named permissions under Settings, Apps, the
            // app's name (read from R.string.app_name), Permissions; the permission wording
            // depends on the API level.
            message = String.format("为保障拍照、自定义相册、图片保存到相册等功能正常使用，请在设置-应用-%s-权限中开启%s。", activity.getString(R.string.app_name), message);
            // Dismisses and clears any dialog still in the shared slot before the new one replaces
            // it.
            releasePermissionFragment();
            permissionFragment = ReqPermissionFragment.newInstance(message);
            permissionFragment.setListener(new ReqPermissionFragment.OnListener() {
                @Override
                public void onCancel() {
                    permissionFragment.dismiss();
                    if (takePhotoCallback != null) {
                        takePhotoCallback.cancel();
                    }
                }

                @Override
                public void onOk() {
                    permissionFragment.dismiss();
                    // The counter is read at click time. 0 means the dialog came from take before
                    // any denial, so the denied list is launched; 1 means a denial already
                    // happened, so the settings page is opened.
                    int needReq = CWSharedPreferencesUtils.getInt(activity, spReqPermissionPhotoKey, 0);
                    if (needReq == 0) {
                        registerTakePhoto.launch(deniedPermissions.toArray(new String[0]));
                    } else {
                        try {
                            //应用的包名
                            Uri packageURI = Uri.fromParts("package", activity.getPackageName(), null);
                            //跳转到应用权限的设置代码
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(packageURI);
                            // A failure to start settings is ignored; cancel is reported either
                            // way, because nothing here watches for the user returning from
                            // settings.
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                        if (takePhotoCallback != null) {
                            takePhotoCallback.cancel();
                        }
                    }
                }
            });
            // All dialogs here share this tag; the fragment field, not the tag, is used to find
            // and dismiss them.
            permissionFragment.show(activity.getSupportFragmentManager(), "RequestPermissionFragment");
            return true;
        } catch (Exception e) {
            // The exception is swallowed; the result-callback caller then reports cancel itself,
            // but the call from take ignores the result, so that callback gets no answer.
            return false;
        }
    }

    /**
     * ================存储权限===================
     */
    public void registerStorage() {
        // Same flow as the photo group, using the storage counter key, the storage callback and
        // the storage dialog.
        registerStorage = registerForActivityResult(result -> {
            if (result == null || result.size() <= 0) {
                return;
            }
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                if (entry.getValue() != null && !entry.getValue()) {
                    boolean isOpenAppStore = false;
                    try {
                        boolean useAppStore = activity.getString(R.string.use_app_store).equals("1");
                        long currentDate = System.currentTimeMillis();
                        long storeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.getString(R.string.app_store_date)).getTime();
                        isOpenAppStore = useAppStore && currentDate < storeDate;
                    } catch (Exception e) {
                    }
                    if (!isOpenAppStore) {
                        int needShowDialog = CWSharedPreferencesUtils.getInt(activity, spReqPermissionStorageKey, 0);
                        if (needShowDialog > 0) {
                            if (tryShowTakeStorage(null)) {
                                return;
                            }
                        } else {
                            CWSharedPreferencesUtils.putInt(activity, spReqPermissionStorageKey, 1);
                        }
                    }
                    if (takeStorageCallback != null) {
                        takeStorageCallback.cancel();
                    }
                    return;
                }
            }
            if (takeStorageCallback != null) {
                takeStorageCallback.agreed();
            }
        });
    }

    /**
     * 申请存储权限
     *
     * @param permissionCallback 权限申请结果回调
     */
    public void takeStorage(final PermissionCallback permissionCallback) {
        takeStorageCallback = permissionCallback;
        List<String> permissions = new ArrayList();
        // The same API 33 split as in takePhoto, without CAMERA; the request holds three
        // READ_MEDIA names or two external-storage names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(android.Manifest.permission.READ_MEDIA_AUDIO);
            permissions.add(android.Manifest.permission.READ_MEDIA_IMAGES);
            permissions.add(android.Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> deniedPermissions = new ArrayList();
        for (String permissionName : permissions) {
            boolean isHavingPermission = ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED;
            if (!isHavingPermission) {
                deniedPermissions.add(permissionName);
            }
        }
        if (deniedPermissions.size() > 0) {
            //没有权限才去申请
            int needShowDialog = CWSharedPreferencesUtils.getInt(activity, spReqPermissionStorageKey, 0);
            if (needShowDialog == 0) {
                //优先弹框
                tryShowTakeStorage(deniedPermissions);
            } else {
                registerStorage.launch(deniedPermissions.toArray(new String[0]));
            }
        } else {
            if (takeStorageCallback != null) {
                takeStorageCallback.agreed();
            }
        }
    }

    /**
     * Same contract as tryShowTakePhotoDialog: true if shown, false on any exception, and a null
     * list only on the settings path.
     */
    private boolean tryShowTakeStorage(List<String> deniedPermissions) {
        try {
            String importMessage = "存储权限";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                importMessage = "媒体、文件权限";
            }
            String message = String.format("为保障自定义相册、图片保存到相册等功能正常使用，请在设置-应用-%s-权限中开启%s。", activity.getString(R.string.app_name), importMessage);
            releasePermissionFragment();
            permissionFragment = ReqPermissionFragment.newInstance(message);
            permissionFragment.setListener(new ReqPermissionFragment.OnListener() {
                @Override
                public void onCancel() {
                    // Unlike the photo dialog's cancel, this clears the shared slot as well as
                    // dismissing, so no stale dialog stays referenced.
                    releasePermissionFragment();
                    if (takeStorageCallback != null) {
                        takeStorageCallback.cancel();
                    }
                }

                @Override
                public void onOk() {
                    releasePermissionFragment();
                    // Counter 0 means this dialog came from takeStorage, so the denied list is
                    // launched; otherwise the settings page is opened and cancel is reported.
                    int needReq = CWSharedPreferencesUtils.getInt(activity, spReqPermissionStorageKey, 0);
                    if (needReq == 0) {
                        registerStorage.launch(deniedPermissions.toArray(new String[0]));
                    } else {
                        try {
                            //应用的包名
                            Uri packageURI = Uri.fromParts("package", activity.getPackageName(), null);
                            //跳转到应用权限的设置代码
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(packageURI);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                        if (takeStorageCallback != null) {
                            takeStorageCallback.cancel();
                        }
                    }
                }
            });
            permissionFragment.show(activity.getSupportFragmentManager(), "RequestPermissionFragment");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * ================日历权限===================
     */
    public void registerCalendar() {
        // Unlike the other groups, the calendar flow has no use_app_store check; a denial always
        // goes through the counter, showing the dialog at 1 or setting it to 1 from 0.
        registerCalendar = registerForActivityResult(result -> {
            if (result == null || result.size() <= 0) {
                return;
            }
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                if (entry.getValue() != null && !entry.getValue()) {
                    int needShowDialog = CWSharedPreferencesUtils.getInt(activity, spReqPermissionCalendarKey, 0);
                    if (needShowDialog > 0) {
                        // On success the calendar dialog's buttons report the outcome, so
                        // returning here avoids a second cancel.
                        if (tryShowTakeCalendar(null)) {
                            return;
                        }
                    } else {
                        CWSharedPreferencesUtils.putInt(activity, spReqPermissionCalendarKey, 1);
                    }
                    if (takeCalendarCallback != null) {
                        takeCalendarCallback.cancel();
                    }
                    return;
                }
            }
            if (takeCalendarCallback != null) {
                takeCalendarCallback.agreed();
            }
        });
    }

    /**
     * 申请日历权限
     *
     * @param permissionCallback 权限申请结果回调
     */
    public void takeCalendar(final PermissionCallback permissionCallback) {
        takeCalendarCallback = permissionCallback;
        List<String> permissions = new ArrayList();
        // Both READ_CALENDAR and WRITE_CALENDAR are checked; if only one is missing, only that one
        // is requested.
        permissions.add(android.Manifest.permission.READ_CALENDAR);
        permissions.add(android.Manifest.permission.WRITE_CALENDAR);
        List<String> deniedPermissions = new ArrayList();
        for (String permissionName : permissions) {
            boolean isHavingPermission = ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED;
            if (!isHavingPermission) {
                deniedPermissions.add(permissionName);
            }
        }
        if (deniedPermissions.size() > 0) {
            //没有权限才去申请
            int needShowDialog = CWSharedPreferencesUtils.getInt(activity, spReqPermissionCalendarKey, 0);
            if (needShowDialog == 0) {
                //优先弹框
                tryShowTakeCalendar(deniedPermissions);
            } else {
                registerCalendar.launch(deniedPermissions.toArray(new String[0]));
            }
        } else {
            if (takeCalendarCallback != null) {
                takeCalendarCallback.agreed();
            }
        }
    }

    /**
     * Uses the separate calendar fragment, which supplies its own content and takes no message;
     * its listener methods receive the dialog but act on the stored field.
     */
    private boolean tryShowTakeCalendar(List<String> deniedPermissions) {
        try {
            releasePermissionCalendarFragment();
            permissionCalendarFragment = ReqPermissionCalendarFragment.newInstance();
            permissionCalendarFragment.setListener(new ReqPermissionCalendarFragment.OnListener() {
                @Override
                public void onCancel(DialogFragment dialog) {
                    releasePermissionCalendarFragment();
                    if (takeCalendarCallback != null) {
                        takeCalendarCallback.cancel();
                    }
                }

                @Override
                public void onOk(DialogFragment dialog) {
                    releasePermissionCalendarFragment();
                    // As in the other dialogs, a counter of 0 at click time launches the list
                    // passed in, and any other value opens settings and reports cancel.
                    int needReq = CWSharedPreferencesUtils.getInt(activity, spReqPermissionCalendarKey, 0);
                    if (needReq == 0) {
                        registerCalendar.launch(deniedPermissions.toArray(new String[0]));
                    } else {
                        try {
                            //应用的包名
                            Uri packageURI = Uri.fromParts("package", activity.getPackageName(), null);
                            //跳转到应用权限的设置代码
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(packageURI);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                        if (takeCalendarCallback != null) {
                            takeCalendarCallback.cancel();
                        }
                    }
                }
            });
            permissionCalendarFragment.show(activity.getSupportFragmentManager(), "RequestPermissionFragment");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * ================语音权限===================
     */

    public void registerAudio() {
        // Same flow as the photo group, except that on a denial any dialog in the shared slot is
        // dismissed first, whichever group showed it.
        registerAudio = registerForActivityResult(result -> {
            if (result == null || result.size() <= 0) {
                return;
            }
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                if (entry.getValue() != null && !entry.getValue()) {
                    //释放语音权限的弹框
                    try {
                        // Clears the slot before deciding, so the slot is already empty when
                        // tryShowTakeAudio releases it again.
                        if (permissionFragment != null) {
                            permissionFragment.dismiss();
                        }
                        permissionFragment = null;
                    } catch (Exception e) {
                    }

                    boolean isOpenAppStore = false;
                    try {
                        boolean useAppStore = activity.getString(R.string.use_app_store).equals("1");
                        long currentDate = System.currentTimeMillis();
                        long storeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.getString(R.string.app_store_date)).getTime();
                        isOpenAppStore = useAppStore && currentDate < storeDate;
                    } catch (Exception e) {
                    }
                    if (!isOpenAppStore) {
                        int needShowDialog = CWSharedPreferencesUtils.getInt(activity, spReqPermissionAudioKey, 0);
                        if (needShowDialog > 0) {
                            if (tryShowTakeAudio(null)) {
                                return;
                            }
                        } else {
                            CWSharedPreferencesUtils.putInt(activity, spReqPermissionAudioKey, 1);
                        }
                    }
                    if (takeAudioCallback != null) {
                        takeAudioCallback.cancel();
                    }
                    return;
                }
            }
            if (takeAudioCallback != null) {
                takeAudioCallback.agreed();
            }
        });
    }

    /**
     * 申请语音权限
     *
     * @param permissionCallback 权限申请结果回调
     */
    public void takeAudio(final PermissionCallback permissionCallback) {
        takeAudioCallback = permissionCallback;
        List<String> permissions = new ArrayList();
        // A single permission, so the request holds RECORD_AUDIO only when it is not granted;
        // otherwise agreed is called right away.
        permissions.add(android.Manifest.permission.RECORD_AUDIO);
        List<String> deniedPermissions = new ArrayList();
        for (String permissionName : permissions) {
            boolean isHavingPermission = ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED;
            if (!isHavingPermission) {
                deniedPermissions.add(permissionName);
            }
        }
        if (deniedPermissions.size() > 0) {
            //没有权限才去申请
            int needShowDialog = CWSharedPreferencesUtils.getInt(activity, spReqPermissionAudioKey, 0);
            if (needShowDialog == 0) {
                //优先弹框
                tryShowTakeAudio(deniedPermissions);
            } else {
                registerAudio.launch(deniedPermissions.toArray(new String[0]));
            }
        } else {
            if (takeAudioCallback != null) {
                takeAudioCallback.agreed();
            }
        }
    }

    /**
     * The message asks the user to enable the microphone permission under the app's name in
     * Settings; the return value and null-list rule match the other dialogs.
     */
    private boolean tryShowTakeAudio(List<String> deniedPermissions) {
        try {
            String message = String.format("为保障语音助手正常使用，请在设置-应用-%s-权限中开启麦克风权限。", activity.getString(R.string.app_name));
            releasePermissionFragment();
            permissionFragment = ReqPermissionFragment.newInstance(message);
            permissionFragment.setListener(new ReqPermissionFragment.OnListener() {
                @Override
                public void onCancel() {
                    releasePermissionFragment();
                    if (takeAudioCallback != null) {
                        takeAudioCallback.cancel();
                    }
                }

                @Override
                public void onOk() {
                    releasePermissionFragment();
                    // A counter of 0 means this dialog came from takeAudio, so RECORD_AUDIO is
                    // launched; otherwise the settings page is opened and cancel is reported.
                    int needReq = CWSharedPreferencesUtils.getInt(activity, spReqPermissionAudioKey, 0);
                    if (needReq == 0) {
                        registerAudio.launch(deniedPermissions.toArray(new String[0]));
                    } else {
                        try {
                            //应用的包名
                            Uri packageURI = Uri.fromParts("package", activity.getPackageName(), null);
                            //跳转到应用权限的设置代码
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(packageURI);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                        if (takeAudioCallback != null) {
                            takeAudioCallback.cancel();
                        }
                    }
                }
            });
            permissionFragment.show(activity.getSupportFragmentManager(), "RequestPermissionFragment");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * ================连麦权限===================
     */

    public void registerCameraAudio() {
        // Same flow as the audio group, keyed on the camera-audio counter and callback; it too
        // dismisses the shared dialog slot before acting on a denial.
        registerCameraAudio = registerForActivityResult(result -> {
            if (result == null || result.size() <= 0) {
                return;
            }
            for (Map.Entry<String, Boolean> entry : result.entrySet()) {
                if (entry.getValue() != null && !entry.getValue()) {
                    //释放权限弹框
                    try {
                        if (permissionFragment != null) {
                            permissionFragment.dismiss();
                        }
                        permissionFragment = null;
                    } catch (Exception e) {
                    }

                    boolean isOpenAppStore = false;
                    try {
                        boolean useAppStore = activity.getString(R.string.use_app_store).equals("1");
                        long currentDate = System.currentTimeMillis();
                        long storeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activity.getString(R.string.app_store_date)).getTime();
                        isOpenAppStore = useAppStore && currentDate < storeDate;
                    } catch (Exception e) {
                    }
                    if (!isOpenAppStore) {
                        int needShowDialog = CWSharedPreferencesUtils.getInt(activity, spReqPermissionCameraAudioKey, 0);
                        if (needShowDialog > 0) {
                            // If the dialog is shown, its buttons report the outcome; if it fails,
                            // the code below reports cancel.
                            if (tryShowTakeCameraAudio(null)) {
                                return;
                            }
                        } else {
                            CWSharedPreferencesUtils.putInt(activity, spReqPermissionCameraAudioKey, 1);
                        }
                    }
                    if (takeCameraAudioCallback != null) {
                        takeCameraAudioCallback.cancel();
                    }
                    return;
                }
            }
            if (takeCameraAudioCallback != null) {
                takeCameraAudioCallback.agreed();
            }
        });
    }

    /**
     * 申请摄像头、麦克风权限
     *
     * @param permissionCallback 权限申请结果回调
     */
    public void takeCameraAudio(final PermissionCallback permissionCallback) {
        takeCameraAudioCallback = permissionCallback;
        List<String> permissions = new ArrayList();
        // CAMERA and RECORD_AUDIO are checked one by one, so with the camera granted only the
        // microphone is requested.
        permissions.add(android.Manifest.permission.CAMERA);
        permissions.add(android.Manifest.permission.RECORD_AUDIO);
        List<String> deniedPermissions = new ArrayList();
        for (String permissionName : permissions) {
            boolean isHavingPermission = ContextCompat.checkSelfPermission(activity, permissionName) == PackageManager.PERMISSION_GRANTED;
            if (!isHavingPermission) {
                deniedPermissions.add(permissionName);
            }
        }
        if (deniedPermissions.size() > 0) {
            //没有权限才去申请
            int needShowDialog = CWSharedPreferencesUtils.getInt(activity, spReqPermissionCameraAudioKey, 0);
            if (needShowDialog == 0) {
                //优先弹框
                tryShowTakeCameraAudio(deniedPermissions);
            } else {
                registerCameraAudio.launch(deniedPermissions.toArray(new String[0]));
            }
        } else {
            if (takeCameraAudioCallback != null) {
                takeCameraAudioCallback.agreed();
            }
        }
    }

    private boolean tryShowTakeCameraAudio(List<String> deniedPermissions) {
        try {
            // Asks for both the camera and the microphone under the app's name in Settings,
            // whichever of the two was actually missing.
            String message = String.format("为保障连麦功能正常使用，请在设置-应用-%s-权限中开启摄像头、麦克风权限。", activity.getString(R.string.app_name));
            releasePermissionFragment();
            permissionFragment = ReqPermissionFragment.newInstance(message);
            permissionFragment.setListener(new ReqPermissionFragment.OnListener() {
                @Override
                public void onCancel() {
                    releasePermissionFragment();
                    if (takeCameraAudioCallback != null) {
                        takeCameraAudioCallback.cancel();
                    }
                }

                @Override
                public void onOk() {
                    releasePermissionFragment();
                    // Counter 0 means the dialog came from takeCameraAudio, so the denied list is
                    // launched; at 1 the settings page is opened and cancel is reported.
                    int needReq = CWSharedPreferencesUtils.getInt(activity, spReqPermissionCameraAudioKey, 0);
                    if (needReq == 0) {
                        registerCameraAudio.launch(deniedPermissions.toArray(new String[0]));
                    } else {
                        try {
                            //应用的包名
                            Uri packageURI = Uri.fromParts("package", activity.getPackageName(), null);
                            //跳转到应用权限的设置代码
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(packageURI);
                            activity.startActivity(intent);
                        } catch (Exception e) {
                        }
                        if (takeCameraAudioCallback != null) {
                            takeCameraAudioCallback.cancel();
                        }
                    }
                }
            });
            permissionFragment.show(activity.getSupportFragmentManager(), "RequestPermissionFragment");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Every group uses the RequestMultiplePermissions contract, whose result maps each requested
     * permission name to whether it was granted. With neither owner set, the method returns null.
     */
    private ActivityResultLauncher registerForActivityResult(ActivityResultCallback<Map<String, Boolean>> callback) {
        if (registerActivity != null) {
            return registerActivity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), callback);
        } else if (registerFragment != null) {
            return registerFragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), callback);
        }
        return null;
    }

    /**
     * Dismiss errors are swallowed; the field is cleared only when dismiss did not throw.
     */
    private void releasePermissionFragment() {
        try {
            if (permissionFragment != null) {
                permissionFragment.dismiss();
            }
            permissionFragment = null;
        } catch (Exception e) {
        }
    }

    /**
     * The same rule for the calendar dialog's own field, which no other group shares.
     */
    private void releasePermissionCalendarFragment() {
        try {
            if (permissionCalendarFragment != null) {
                permissionCalendarFragment.dismiss();
            }
            permissionCalendarFragment = null;
        } catch (Exception e) {
        }
    }

    /**
     * Each launcher is unregistered in its own try, so one failure does not stop the rest.
     * Afterwards every launcher is null, so the register methods must run again before any take
     * call that needs a prompt.
     */
    public void release() {
        releasePermissionFragment();
        releasePermissionCalendarFragment();
        try {
            if (registerTakePhoto != null) {
                registerTakePhoto.unregister();
            }
            registerTakePhoto = null;
        } catch (Exception e) {
        }
        try {
            if (registerStorage != null) {
                registerStorage.unregister();
            }
            registerStorage = null;
        } catch (Exception e) {
        }
        try {
            if (registerCalendar != null) {
                registerCalendar.unregister();
            }
            registerCalendar = null;
        } catch (Exception e) {
        }
        try {
            if (registerAudio != null) {
                registerAudio.unregister();
            }
            registerAudio = null;
        } catch (Exception e) {
        }
        try {
            if (registerCameraAudio != null) {
                registerCameraAudio.unregister();
            }
            registerCameraAudio = null;
        } catch (Exception e) {
        }
    }

}
