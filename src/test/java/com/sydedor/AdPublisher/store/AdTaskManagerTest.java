package com.sydedor.AdPublisher.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sydedor.AdPublisher.service.AdsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** C15 ad task store: tasks added from JSON, install states kept, usage adding up to feedback, expired tasks removed. */
@RunWith(RobolectricTestRunner.class)
public class AdTaskManagerTest {

    private static final String PKG = "com.example.game";
    private static final long ACTIVE = 1700000000L;
    /** 60 s in all, or each check done: v1 (20 s, required) and v2 (30 s, optional). */
    private static final String TASK = "{TaskRequestID:'r1',TaskID:'t1',AdAppID:'a1',AdAppName:'游戏',PackageName:'"
            + PKG + "',TaskType:1,ActiveDate:" + ACTIVE + ",EffectiveDays:3,TotalTime:60,"
            + "Detail:[{Verifier:'v1',Time:20,Active:1},{Verifier:'v2',Time:30,Active:0}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private AdTaskManager manager;

    @Before
    public void setUp() {
        manager = restart();
    }

    @Test
    public void tasksAreAddedInstalledUsedUntilFeedbackAndExpire() {
        assertEquals("t1", manager.parseAndAddTask(TASK).getTaskId());
        assertEquals(1, manager.getTaskCount());
        assertFalse(manager.isPackageInstalled(PKG));
        manager.setInstallStatus(PKG, true);
        assertTrue(manager.isPackageInstalled(PKG));

        manager.findAndApplyPeriod(PKG, "v1", 8);
        manager.findAndApplyPeriod(PKG, "v1", 15); // v1 done, but neither 60 s nor v2: no feedback yet
        assertNull(shadowOf(app).getNextStartedService());
        manager.findAndApplyPeriod(PKG, "v2", 31);
        Intent feedback = shadowOf(app).getNextStartedService();
        assertEquals("t1", feedback.getStringExtra(AdsService.EXTRA_TASK_ID));

        // the time is kept in the store, and what was confirmed is not fed back again
        manager = restart();
        assertEquals(55, manager.findAndApplyPeriod(PKG, "v1", 1).getTotalPeriod());
        assertNull(shadowOf(app).getNextStartedService());

        manager.removeExpired(ACTIVE + 3 * 86400);
        assertEquals(1, manager.getTaskCount());
        manager.removeExpired(ACTIVE + 3 * 86400 + 1);
        assertEquals(0, manager.getTaskCount());
    }

    @Test
    public void aReaddedTaskKeepsItsInstallAndOnlyInstalledTaskPackagesGetTime() {
        manager.parseAndAddTask(TASK);
        manager.setInstallStatus(PKG, true);
        manager.parseAndAddTask(TASK.replace("游戏", "新游戏"));
        assertEquals(1, manager.getTaskCount());
        assertEquals("新游戏", manager.findByTaskId("t1").getAdAppName());
        assertTrue(manager.isPackageInstalled(PKG));

        manager.setInstallStatus(PKG, false);
        assertNull(manager.findAndApplyPeriod(PKG, "v1", 30));
        assertEquals(0, manager.findByTaskId("t1").getTotalPeriod());
    }

    /** The store as a new process finds it. */
    private AdTaskManager restart() {
        TaskStore old = ReflectionHelpers.getStaticField(TaskStore.class, "instance");
        if (old != null && old.database != null) {
            old.database.close();
        }
        ReflectionHelpers.setStaticField(AdTaskManager.class, "instance", null);
        ReflectionHelpers.setStaticField(TaskStore.class, "instance", null);
        return AdTaskManager.getInstance(app);
    }
}
