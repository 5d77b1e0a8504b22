package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceOptimizerActivityTest {

    @Test
    public void theCacheRowShowsTheCountedAppsAndOpensTheCleanerWithThemAndTheTaskManager() throws Exception {
        for (String name : new String[] {"com.example.maps", "com.example.news"}) {
            PackageInfo info = PrivacyTestSupport.installApp(name, name, false);
            PackageStats stats = new PackageStats(name);
            stats.cacheSize = 545000L;
            ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            pm.addPackage(info, stats);
            pm.setApplicationIcon(name, new ColorDrawable());
        }
        DeviceOptimizerActivity activity = Robolectric.buildActivity(DeviceOptimizerActivity.class)
                .setup().get();
        String summary = "2 apps hold " + Formatter.formatFileSize(activity, 1090000L) + " of cache";
        PrivacyTestSupport.idleUntil(() -> summary.contentEquals(activity.cacheCountText.getText()));
        assertEquals(summary, activity.cacheCountText.getText().toString());
        // the apps with cache stay out of the closed-apps list
        assertEquals(0, activity.items.size());

        activity.findViewById(R.id.optimizer_cache_item).performClick();
        Intent cleaner = shadowOf(activity).getNextStartedActivity();
        assertEquals(CacheCleanerActivity.class.getName(), cleaner.getComponent().getClassName());
        assertEquals(Formatter.formatFileSize(activity, 1090000L),
                cleaner.getStringExtra(DeviceOptimizerActivity.CACHE_SIZE));
        assertEquals(2, cleaner.getIntExtra(DeviceOptimizerActivity.CACHED_APP_COUNT, 0));

        activity.findViewById(R.id.optimizer_apps_item).performClick();
        assertEquals(TaskManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = TaskManagerActivityTest.MemoryShadow.class)
    public void anOptimizationRunListsTheClosedAppAndEndsWithTheOptimizeAgainButton() throws Exception {
        PrivacyTestSupport.installApp("com.example.game", "Game", false);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo();
        game.pkgList = new String[] {"com.example.game"};
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(game));
        DeviceOptimizerActivity activity = Robolectric.buildActivity(DeviceOptimizerActivity.class)
                .setup().get();
        activity.findViewById(R.id.optimize_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_container).getVisibility());

        // The scanner thread reports through the main looper; wait for its end message.
        for (int i = 0; i < 400
                && activity.findViewById(R.id.clean_button).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.clean_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.optimize_button).getVisibility());
        // The end step waits three seconds in the queue, not on the UI thread, so the freeing
        // status shows meanwhile.
        assertEquals(activity.getString(R.string.scan_status_text),
                ((TextView) activity.findViewById(R.id.status_text)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(activity.getString(R.string.scan_result_text),
                ((TextView) activity.findViewById(R.id.status_text)).getText().toString());
        assertEquals(1, activity.items.size());
        assertEquals("Game", activity.items.get(0).label);

        // Optimize again goes back to the two rows.
        activity.findViewById(R.id.clean_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cache_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.optimize_button).getVisibility());
    }
}
