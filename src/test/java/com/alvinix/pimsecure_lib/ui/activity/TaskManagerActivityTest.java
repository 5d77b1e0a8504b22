package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Looper;
import android.view.View;

import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerActivityTest {

    /** Robolectric's ActivityManager gives no memory figures; the task list needs one per process. */
    @Implements(ActivityManager.class)
    public static class MemoryShadow extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            return new Debug.MemoryInfo[] {new Debug.MemoryInfo()};
        }
    }

    @Test
    public void killWithNothingSelectedOnlySaysSo() {
        TaskManagerActivity activity = Robolectric.buildActivity(TaskManagerActivity.class)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.actionButton.performClick();
        assertEquals(activity.getString(R.string.noProcessSelected), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.task_manager_action), activity.actionButton.getText().toString());
    }

    @Test
    @Config(shadows = MemoryShadow.class)
    public void aTickedProcessIsKilled() throws Exception {
        PrivacyTestSupport.installApp("com.example.game", "Game", false);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
        game.pid = 4321;
        game.processName = "com.example.game";
        game.pkgList = new String[] {"com.example.game"};
        ShadowActivityManager am = shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE));
        am.setProcesses(Collections.singletonList(game));
        TaskManagerActivity activity = Robolectric.buildActivity(TaskManagerActivity.class)
                .setup().get();
        PrivacyTestSupport.idleUntil(() -> activity.taskListView.items.size() == 1);

        View row = activity.taskListView.listView.getAdapter().getView(0, null, activity.taskListView.listView);
        row.findViewById(R.id.check_box).performClick();
        activity.actionButton.performClick();
        assertEquals("com.example.game", am.getBackgroundPackage());
    }
}
