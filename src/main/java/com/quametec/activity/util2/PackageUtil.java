/*
 * Queries the PackageManager and ActivityManager about installed apps and running processes.
 * Installed packages are filtered to those without FLAG_SYSTEM and turned into ItemBean label and
 * package pairs. syncInstalledApps compares these by label with a cached list, which it grows and
 * stores on ZlqApplication. The two install checks differ: isUserAppInstalled counts only
 * non-system apps, while isPackageInstalled accepts any package the manager knows.
 */
package com.quametec.activity.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 包分析工具类
 */

public final class PackageUtil {

    /**
     * Returns one raw-typed ItemBean per non-system package, with the app's display name as the
     * label and the package name as the code.
     */
    public static List getUserAppInfos(Activity context) {
        List list = new ArrayList();
        List infos = getNonSystemPackages(context);
        for (int i = 0; i < infos.size(); i++) {
            PackageInfo packageInfo = (PackageInfo) infos.get(i);
            ItemBean bean = new ItemBean();
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            CharSequence label = appInfo.loadLabel(context.getPackageManager());
            bean.setLabel(label.toString());
            String packageName = packageInfo.packageName;
            bean.setCode(packageName);
            list.add(bean);
        }
        return list;
    }

    /**
     * Appends to packages, in place, every non-system app whose label is not already in it, and
     * stores that list on the application. Matching is by label, so two apps with the same label
     * count as one. When nothing is new, it returns a one-item list built from apkName and
     * packageName, and the cached list stays unchanged.
     */
    public static List syncInstalledApps(Activity context, List packages, String apkName, String packageName) {
        List installedApps = getUserAppInfos(context);
        List newApps = new ArrayList();
        for (int i = 0; i < installedApps.size(); i++) {
            ItemBean app = (ItemBean) installedApps.get(i);
            boolean known = false;
            for (int j = 0; j < packages.size(); j++) {
                ItemBean cachedPackage = (ItemBean) packages.get(j);
                if (cachedPackage.getLabel().equals(app.getLabel())) {
                    known = true;
                }
            }
            if (!known) {
                newApps.add(app);
            }
        }
        if (!newApps.isEmpty()) {
            for (int i = 0; i < newApps.size(); i++) {
                ItemBean newApp = (ItemBean) newApps.get(i);
                Log.d("package", newApp.getLabel());
                packages.add(newApp);
            }
            ((ZlqApplication) context.getApplication()).setPackages(packages);
        } else {
            ItemBean item = new ItemBean();
            item.setLabel(apkName);
            item.setCode(packageName);
            newApps.add(item);
        }
        return newApps;
    }

    /**
     * 判断非系统程序是否已经安装
     */
    public static boolean isUserAppInstalled(Activity context, String packageName) {
        // 每次重新读取，应用可能在上次调用后安装或卸载
        List packages = context.getPackageManager().getInstalledPackages(0);
        boolean isInstalled = false;
        for (PackageInfo packageInfo : (List<PackageInfo>) packages) {
            int flags = packageInfo.applicationInfo.flags;
            // A system app with a matching package name is reported as not installed.
            if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && packageInfo.packageName.equals(packageName)) {
                isInstalled = true;

                break;
            }
        }
        return isInstalled;
    }

    // 判断程序是否安装
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package. The exception is
            // caught and logged, so a missing app gives false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private static List getNonSystemPackages(Activity context) {
        List list = new ArrayList();
        List infos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < infos.size(); i++) {
            PackageInfo info = (PackageInfo) infos.get(i);
            int flags = info.applicationInfo.flags;
            if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                // Each non-system app's label is loaded here only for logging, which adds one
                // label lookup per app to the scan.
                Log.d("package", info.applicationInfo.loadLabel(context.getPackageManager())
                        .toString());
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 判断进程是否运行
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        boolean isRunning = false;
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            // Whole process names are compared, so a secondary process named with a colon suffix
            // does not match the bare package name.
            if (info.processName.equals(processName)) {
                isRunning = true;

                break;
            }
        }
        return isRunning;
    }

}
