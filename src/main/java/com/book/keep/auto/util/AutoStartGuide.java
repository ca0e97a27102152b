/*
 * Sends the user to the phone's own screen for managing auto-start or background launch. It also
 * reports whether a hidden app-op is granted on Xiaomi phones running API 29 or later.
 * openAutoStartSettings picks the candidate list whose key equals Build.MANUFACTURER ignoring case
 * and tries its entries in order until one starts. Failing that, it falls back to this app's
 * system details page and then to the general Settings screen. isXiaomiAutoStartAllowed runs a
 * reflective AppOpsManager query only after the same manufacturer and API test that isXiaomi29Plus
 * uses. The candidate table is built once at class load and only read afterwards.
 */
package com.book.keep.auto.util;

import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import com.smart.scan.library.util.AppGlobal;
import com.smart.scan.library.util.DeviceUtil;
import com.smart.scan.library.util.IntentUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoStartGuide {

    private static final String KEY_AUTO_START_SWITCH = "key_auto_start_phone_setting_switch";

    /**
     * Maps a manufacturer name to candidate targets in priority order. An entry containing "/" is
     * a flattened ComponentName "package/class", and a class that starts with "." is resolved
     * against the package, so "com.huawei.systemmanager/.optimize.process.ProtectActivity" names
     * com.huawei.systemmanager.optimize.process.ProtectActivity. An entry without "/" is a bare
     * package opened through its launch intent. Keys are matched ignoring case.
     */
    private static final HashMap<String, List<String>> MANUFACTURER_ACTIVITIES =
            new HashMap<String, List<String>>() {{
                put("Xiaomi", new ArrayList<String>() {{
                    add("com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity");
                    // Bare package entries come after the specific activities, so the management
                    // app's launch screen is tried only when none of those screens can be started.
                    add("com.miui.securitycenter");
                }});
                put("samsung", new ArrayList<String>() {{
                    add("com.samsung.android.sm_cn/com.samsung.android.sm.ui.ram.AutoRunActivity");
                    add("com.samsung.android.sm_cn/com.samsung.android.sm.ui.appmanagement.AppManagementActivity");
                    add("com.samsung.android.sm_cn/com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
                    add("com.samsung.android.sm_cn/.ui.ram.RamActivity");
                    add("com.samsung.android.sm_cn/.app.dashboard.SmartManagerDashBoardActivity");

                    add("com.samsung.android.sm/com.samsung.android.sm.ui.ram.AutoRunActivity");
                    add("com.samsung.android.sm/com.samsung.android.sm.ui.appmanagement.AppManagementActivity");
                    add("com.samsung.android.sm/com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
                    add("com.samsung.android.sm/.ui.ram.RamActivity");
                    add("com.samsung.android.sm/.app.dashboard.SmartManagerDashBoardActivity");

                    add("com.samsung.android.lool/com.samsung.android.sm.ui.battery.BatteryActivity");
                    add("com.samsung.android.sm_cn");
                    add("com.samsung.android.sm");
                }});
                put("HUAWEI", new ArrayList<String>() {{
                    // This runs once, while the static map is initialised, so the
                    // isHuaweiMainScreenSupported result is fixed for the life of the process.
                    // When it is true, this screen is tried before every other Huawei entry.
                    if (DeviceUtil.isHuaweiMainScreenSupported()) {
                        add("com.huawei.systemmanager/com.huawei.systemmanager.mainscreen.MainScreenActivity");
                    }
                    add("com.huawei.systemmanager/.startupmgr.ui.StartupNormalAppListActivity");
                    add("com.huawei.systemmanager/.appcontrol.activity.StartupAppControlActivity");
                    add("com.huawei.systemmanager/.optimize.process.ProtectActivity");
                    add("com.huawei.systemmanager/.optimize.bootstart.BootStartActivity");

                    add("com.huawei.systemmanager");
                }});
                put("vivo", new ArrayList<String>() {{
                    add("com.vivo.permissionmanager/com.vivo.permissionmanager.activity.PurviewTabActivity");
                    add("com.iqoo.secure/.ui.phoneoptimize.BgStartUpManager");
                    add("com.iqoo.secure/.safeguard.PurviewTabActivity");
                    add("com.vivo.permissionmanager/.activity.BgStartUpManagerActivity");
                    add("com.iqoo.secure");
                    add("com.vivo.permissionmanager");
                }});
                // Arrays.asList returns a fixed-size list, which works here because the lists are
                // only iterated and never modified.
                put("Meizu", Arrays.asList(
                        "com.meizu.safe/.permission.SmartBGActivity",
                        "com.meizu.safe/.permission.PermissionMainActivity",
                        "com.meizu.safe"
                ));
                put("OPPO", Arrays.asList(
                        "com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity",
                        "com.coloros.safecenter/com.coloros.safecenter.startupapp.view.StartupAppListActivity",
                        "com.coloros.safecenter/.startupapp.StartupAppListActivity",
                        "com.coloros.safecenter/.permission.startup.StartupAppListActivity",
                        "com.oppo.safe/.permission.startup.StartupAppListActivity",
                        "com.coloros.oppoguardelf/com.coloros.powermanager.fuelgaue.PowerUsageModelActivity",
                        "com.coloros.safecenter/com.coloros.safecenter.permission.startup.StartupAppListActivity",
                        "com.color.safecenter/com.color.safecenter.permission.startup.StartupAppListActivity",
                        "com.oppo.safe/com.oppo.safe.permission.startup.StartupAppListActivity",
                        "com.coloros.safecenter",
                        "com.oppo.safe",
                        "com.coloros.oppoguardelf"
                ));
                put("oneplus", Arrays.asList(
                        "com.oneplus.security/.chainlaunch.view.ChainLaunchAppListActivity",
                        "com.oneplus.security"
                ));
                put("letv", Arrays.asList(
                        "com.letv.android.letvsafe/.AutobootManageActivity",
                        "com.letv.android.letvsafe/.BackgroundAppManageActivity",
                        "com.letv.android.letvsafe"
                ));
                put("zte", Arrays.asList(
                        "com.zte.heartyservice/.autorun.AppAutoRunManager",
                        "com.zte.heartyservice"
                ));
                put("F", Arrays.asList(
                        "com.gionee.softmanager/.MainActivity",
                        "com.gionee.softmanager"
                ));
                put("smartisanos", Arrays.asList(
                        "com.smartisanos.security/.invokeHistory.InvokeHistoryActivity",
                        "com.smartisanos.security"
                ));
                // "360" and "ulong" share the same two targets, while "YuLong" and "coolpad" list
                // the same three in a different order, so the activity tried first depends on
                // which key matches.
                put("360", Arrays.asList(
                        "com.yulong.android.coolsafe/.ui.activity.autorun.AutoRunListActivity",
                        "com.yulong.android.coolsafe"
                ));
                put("ulong", Arrays.asList(
                        "com.yulong.android.coolsafe/.ui.activity.autorun.AutoRunListActivity",
                        "com.yulong.android.coolsafe"
                ));
                put("YuLong", Arrays.asList(
                        "com.yulong.android.softmanager/.SpeedupActivity",
                        "com.yulong.android.security/com.yulong.android.seccenter.tabbarmain",
                        "com.yulong.android.security"
                ));
                put("coolpad", Arrays.asList(
                        "com.yulong.android.security/com.yulong.android.seccenter.tabbarmain",
                        "com.yulong.android.softmanager/.SpeedupActivity",
                        "com.yulong.android.security"
                ));
                put("lenovo", Arrays.asList(
                        "com.lenovo.security/.purebackground.PureBackgroundActivity",
                        "com.lenovo.security"
                ));
                put("htc", Arrays.asList(
                        "com.htc.pitroad/.landingpage.activity.LandingPageActivity",
                        "com.htc.pitroad"
                ));
                put("asus", Arrays.asList(
                        "com.asus.mobilemanager/.MainActivity",
                        "com.asus.mobilemanager"
                ));
                put("xiaolajiao", Arrays.asList(
                        "com.zhuoyi.security.lite/com.freeme.sc.clean.task.CT_Lock_Screen_Kill_Settings",
                        "com.zhuoyi.security.lite"
                ));
            }};

    // 判断是否为Android 10及以上系统的小米手机
    public static boolean isXiaomi29Plus() {
        // Lower-casing before contains matches any manufacturer string that includes xiaomi in any
        // case, such as "Xiaomi". Q is API level 29.
        return Build.MANUFACTURER.toLowerCase().contains("xiaomi")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    // 通过反射调用AppOpsManager.checkOp查询op 10008是否允许
    private static boolean isAppOpAllowed(Context context) {
        // A null context yields false instead of reaching getSystemService.
        if (context == null) {
            return false;
        }
        boolean result = false;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // The checkOp(int, int, String) overload is outside the public SDK surface, so it is
            // looked up by reflection and made callable with setAccessible.
            Method method = AppOpsManager.class.getDeclaredMethod(
                    "checkOp", int.class, int.class, String.class
            );
            method.setAccessible(true);

            // Outside an incoming binder transaction, Binder.getCallingUid returns this process's
            // own uid, so the check is made for this app's uid and package.
            int invoke = (int) method.invoke(appOpsManager, 10008, Binder.getCallingUid(), context.getPackageName());
            // Only MODE_ALLOWED counts as granted; any other mode, such as MODE_IGNORED or
            // MODE_ERRORED, leaves the result false.
            result = invoke == AppOpsManager.MODE_ALLOWED;
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // A missing or failing method is logged and the result stays false.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 是否已获取小米机型权限
     */
    public static boolean isXiaomiAutoStartAllowed() {
        // The conditions short-circuit left to right, so the reflective query runs only on Xiaomi
        // devices at API 29 or above; everywhere else this returns false. The query uses the
        // application-wide context from AppGlobal.
        return Build.MANUFACTURER.toLowerCase().contains("xiaomi") &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                isAppOpAllowed(AppGlobal.getContext());
    }

    /**
     * 打开当前手机自启动设置界面
     */
    public static void openAutoStartSettings(Context context) {
        if (context == null) {
            return;
        }
        boolean isOpened = false;
        // Only the entry whose key equals Build.MANUFACTURER ignoring case is tried. No two keys
        // are equal ignoring case, so at most one list is used. For a device reporting "OPPO", the
        // OPPO list is walked from its first entry.
        for (Map.Entry<String, List<String>> entry : MANUFACTURER_ACTIVITIES.entrySet()) {
            String manufacturer = entry.getKey();
            List<String> activities = entry.getValue();

            if (Build.MANUFACTURER.equalsIgnoreCase(manufacturer)) {
                for (String activity : activities) {
                    try {
                        Intent intent = null;
                        // FLAG_ACTIVITY_NEW_TASK is needed because the context may be an
                        // application or service context, and starting an activity from one of
                        // those without the flag is rejected.
                        if (activity.contains("/")) {
                            intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ComponentName cn = ComponentName.unflattenFromString(activity);
                            intent.setComponent(cn);
                        } else {
                            // A bare package uses its launch intent, which is null when the
                            // package is not installed or has no launch activity; the availability
                            // check below decides whether the intent is used.
                            intent = context.getPackageManager().getLaunchIntentForPackage(activity);
                        }
                        // Each candidate is checked before it is started, so a screen this
                        // firmware lacks is skipped and the next entry tried. An exception from
                        // one entry is logged, and the loop also moves on.
                        boolean intentExist = IntentUtil.isIntentAvailable(context, intent);
                        if (intentExist) {
                            context.startActivity(intent);
                            isOpened = true;
                            // The first candidate that starts ends the search and suppresses the
                            // settings fallback below.
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reached when the manufacturer has no list or none of its entries could be started; the
        // system app-details page is opened instead.
        if (!isOpened) {
            try {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The "package" scheme with this app's own package name selects which app's
                // details page opens.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception e) {
                // If the details page cannot be started, the general Settings screen is opened
                // instead.
                e.printStackTrace();
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

}
