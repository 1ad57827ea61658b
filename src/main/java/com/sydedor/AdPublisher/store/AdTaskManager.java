/*
 * Keeps an in-memory cache of ad tasks and of the package names whose install status is 1, both
 * loaded from TaskStore. Every write goes to TaskStore first and then sets the dirty flag; the
 * cached lists are never patched directly. Public read methods call refreshIfNeeded first, which
 * reloads both caches when either is empty or dirty, so a write becomes visible on the next read.
 * Period updates accepted in findAndApplyPeriod are persisted and confirmed through sendFeedback,
 * which calls the service feedback once the task reports itself finished.
 */
package com.sydedor.AdPublisher.store;

import android.content.Context;
import android.text.TextUtils;

import com.sydedor.AdPublisher.service.AdsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AdTaskManager {
    /**
     * Created on the first getInstance call and reused afterwards, so a Context passed on later
     * calls is ignored.
     */
    private static AdTaskManager instance;

    /**
     * Application context, so the long-lived singleton holds no Activity that was passed in.
     */
    private Context context;
    private ArrayList tasks = new ArrayList();
    /**
     * Each key maps to the same package name; only key lookups are used.
     */
    private HashMap installedPackages = new HashMap();
    /**
     * Set by every write path and cleared at the end of refreshIfNeeded, whether or not a reload
     * happened.
     */
    private boolean dirty = false;

    private AdTaskManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdTaskManager getInstance(Context context) {  // new 一个AdTaskManager 对象
        if (instance == null) {
            instance = new AdTaskManager(context);
        }
        return instance;
    }

    /**
     * 加载缓存
     */
    private void reloadCache() {
        // The database read happens outside the lock; only the copy into the shared list is
        // guarded.
        ArrayList loadedTasks = TaskStore.getInstance(context).loadAllTasks();
        synchronized (tasks) {
            tasks.clear();
            for (int i = 0; i < loadedTasks.size(); ++i) {
                tasks.add(loadedTasks.get(i));
            }
        }
        synchronized (installedPackages) {
            installedPackages.clear();
            ArrayList loadedPackages = TaskStore.getInstance(context).loadInstalledPackages();
            for (int i = 0; i < loadedPackages.size(); ++i) {
                String pkg = (String) loadedPackages.get(i);
                installedPackages.put(pkg, pkg);
            }
        }
    }

    /**
     * 保存初始安装状态
     */
    private void recordPendingInstall(AdTask task) {
        // A new or updated task records status 0, but recordInstallStatus keeps status 1 if that
        // package already has it.
        TaskStore.getInstance(context).recordInstallStatus(task.getAdAppId(),
                task.getPackageName(), 0);
        dirty = true;
    }

    /**
     * 必要时更新缓存
     */
    private void refreshIfNeeded() {
        int installCount = 0;
        synchronized (installedPackages) {
            installCount = installedPackages.size();
        }
        int taskCount = 0;
        synchronized (tasks) {
            taskCount = tasks.size();
        }
        // An empty cache counts as stale, so with no stored tasks or no installed packages every
        // read reloads from the database.
        if (taskCount == 0 || installCount == 0 || dirty) {
            reloadCache();
        }
        dirty = false;
    }

    /**
     * 反馈任务
     */
    private void feedbackIfDue(AdTask task) {
        // Feedback is sent only when the total period exceeds the confirmed period by more than
        // 10; for example, total 25 and confirmed 14 gives 11 and sends, while confirmed 15 gives
        // 10 and skips.
        if (task != null && task.getTotalPeriod() - task.getConfirmedPeriod() > 10) {
            sendFeedback(task);
        }
    }

    /**
     * 使脏
     */
    private void markDirty() {
        dirty = true;
    }

    /**
     * 反馈
     */
    private void sendFeedback(AdTask task) {
        if (task != null) {
            // The period data is written to the database before confirmPeriod runs, and the
            // finished check comes after confirming.
            TaskStore.getInstance(context).updatePeriodInfo(task);
            task.confirmPeriod();
            if (task.isFinished()) {
                AdsService.callAdsServiceFeedBack(context, task.getTaskId());
            }
        }
    }

    /****************************************************/

    /**
     * 获取任务总数
     */
    public int getTaskCount() {
        refreshIfNeeded();
        return tasks.size();
    }

    /**
     * 查找对应包名的任务，并更新安装时间
     */
    public AdTask findAndApplyPeriod(String packageName, String verifier, int time) {
        if (packageName == null) {
            return null;
        }
        refreshIfNeeded();
        // Only packages recorded with status 1 can match; the first task whose updateVerifierTime
        // accepts the package, verifier and time is returned, after any due feedback.
        if (installedPackages.containsKey(packageName)) {
            Iterator it = tasks.iterator();
            while (it.hasNext()) {
                AdTask task = (AdTask) it.next();
                if (task.updateVerifierTime(packageName, verifier, time)) {
                    feedbackIfDue(task);
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * 删除过期任务
     */
    public void removeExpired(long timestamp) {
        // A zero timestamp returns without removing tasks or clearing records.
        if (timestamp == 0) {
            return;
        }
        refreshIfNeeded();
        // The loop runs over a shallow copy of the cached list; removals go to the database, and
        // the cache reloads on the next read.
        ArrayList clones = (ArrayList) tasks.clone();
        for (int i = 0; i < clones.size(); ++i) {
            AdTask task = (AdTask) clones.get(i);
            // Both values are scaled from seconds to milliseconds, and the effective days are
            // added at 86,400,000 ms each. For example, active date 1,000,000 with 2 days expires
            // once the timestamp exceeds 1,172,800.
            if (timestamp * 1000L > task.getActiveDate() * 1000L + task.getEffectiveDays() * 86400000L) {
                removeTask(task.getTaskId());
            }
        }
        // Status-2 install records are deleted on every call with a nonzero timestamp, whether or
        // not any task expired.
        TaskStore.getInstance(context).clearUninstalledRecords();
        dirty = true;
    }

    /**
     * 删除任务
     */
    public void removeTask(String taskId) {
        // The dirty flag is set only when at least one row was actually deleted.
        int count = TaskStore.getInstance(context).deleteTaskInfo(taskId);
        if (count != 0) {
            dirty = true;
        }
    }

    /**
     * 设置安装记录
     */
    public void setInstallStatus(String packageName, boolean installed) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        refreshIfNeeded();
        // Only existing rows for the package change; no row is inserted here.
        TaskStore.getInstance(context).updateInstallStatus(packageName, installed);
        dirty = true;
    }

    /**
     * 保存任务
     */
    public boolean saveTask(AdTask task) {
        long result = TaskStore.getInstance(context).saveTask(task);
        recordPendingInstall(task);
        dirty = true;
        // The pending install record and the dirty flag are written even when the store returns
        // -1.
        return result != -1;
    }

    public AdTask parseAndAddTask(String json) {
        if (json == null) {
            return null;
        }
        try {
            AdTask task = new AdTask();
            // Parsing uses an empty period string. A task whose id is already cached is updated in
            // the database rather than saved anew, and the newly parsed object is returned, not
            // the cached one.
            if (task.parseTask(json, "")) {
                AdTask local = findByTaskId(task.getTaskId());
                if (local != null) {
                    local = task;
                    TaskStore.getInstance(context).updateTaskInfo(task);
                    recordPendingInstall(task);
                    dirty = true;
                } else {
                    saveTask(task);
                    local = task;
                }
                return local;
            }
        } catch (Exception e) {
            // nothing
        }
        // Returned for null input, for a failed parse, or for any exception thrown while parsing
        // or storing.
        return null;
    }

    /**
     * 是否存在安装记录
     */
    public boolean hasInstallRecord(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        refreshIfNeeded();
        return installedPackages.containsKey(pkg);
    }

    /**
     * 根据id查找任务
     */
    public AdTask findByTaskId(String taskId) {
        refreshIfNeeded();
        Iterator it = tasks.iterator();
        while (it.hasNext()) {
            AdTask task = (AdTask) it.next();
            // Cached tasks always have non-empty ids because loadAllTasks drops the others, and a
            // null taskId matches nothing.
            if (task.getTaskId().equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    /**
     * 根据包名查找任务
     */
    public AdTask findByPackageName(String packageName) {
        refreshIfNeeded();
        Iterator it = tasks.iterator();
        while (it.hasNext()) {
            AdTask task = (AdTask) it.next();
            if (task.getPackageName().equals(packageName)) {
                return task;
            }
        }
        return null;
    }

    /**
     * 对应包名是否已安装成功
     */
    public boolean isPackageInstalled(String packageName) {
        refreshIfNeeded();
        // Unlike hasInstallRecord, there is no empty check; a null or empty name simply misses the
        // map.
        return installedPackages.containsKey(packageName);
    }
}
