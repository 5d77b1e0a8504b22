package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanerActivityTest {

    @Test
    public void theSummaryShowsTheOptimizerTotalsAndCleanAllEmptiesTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CacheCleanerActivity.class);
        intent.putExtra(DeviceOptimizerActivity.CACHE_SIZE, "1.5 MB");
        intent.putExtra(DeviceOptimizerActivity.CACHED_APP_COUNT, 3);
        CacheCleanerActivity activity = Robolectric.buildActivity(CacheCleanerActivity.class, intent)
                .setup().get();
        TextView summary = (TextView) activity.findViewById(R.id.summary_text);
        // The format puts the count first (%d before %s).
        String format = activity.getString(R.string.cache_summary_format);
        assertEquals(String.format(format, 3, "1.5 MB"), summary.getText().toString());

        activity.findViewById(R.id.clean_button).performClick();
        assertEquals(String.format(format, 0, Formatter.formatFileSize(activity, 0L)),
                summary.getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(R.id.list)).getAdapter().getCount());
    }
}
