package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceOptimizerActivityTest {

    @Test
    public void theRowsOpenTheCacheCleanerWithTheTotalsAndTheTaskManager() throws Exception {
        DeviceOptimizerActivity activity = Robolectric.buildActivity(DeviceOptimizerActivity.class)
                .setup().get();
        // Let the scans started by onCreate finish before the totals are set: the summary shows
        // once the cache scan has started its counting thread.
        String measuring = activity.getString(R.string.optimizer_cache_summary);
        for (int i = 0; i < 200 && measuring.contentEquals(activity.cacheCountText.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        activity.totalCacheSize = 40960L;
        activity.cacheEntryCount = 3;

        activity.findViewById(R.id.optimizer_cache_item).performClick();
        Intent cleaner = shadowOf(activity).getNextStartedActivity();
        assertEquals(CacheCleanerActivity.class.getName(), cleaner.getComponent().getClassName());
        assertEquals(Formatter.formatFileSize(activity, 40960L),
                cleaner.getStringExtra(DeviceOptimizerActivity.CACHE_SIZE));
        assertEquals(3, cleaner.getIntExtra(DeviceOptimizerActivity.CACHED_APP_COUNT, 0));

        activity.findViewById(R.id.optimizer_apps_item).performClick();
        assertEquals(TaskManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anOptimizationRunEndsWithTheResultAndTheOptimizeAgainButton() throws Exception {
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
        assertEquals(activity.getString(R.string.scan_result_text),
                ((TextView) activity.findViewById(R.id.status_text)).getText().toString());

        // Optimize again goes back to the two rows.
        activity.findViewById(R.id.clean_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cache_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.optimize_button).getVisibility());
    }
}
