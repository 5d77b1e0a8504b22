package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alvinix.PreferenceStore;
import com.alvinix.ShellTestSupport;
import com.alvinix.WelcomeHandler;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What's new: two pages; Done records this version, so the next start skips it, and opens home. */
@RunWith(RobolectricTestRunner.class)
public class WhatsNewScrollActivityTest {

    @Test
    public void doneRecordsTheVersionAndOpensHome() throws Exception {
        PreferenceStore store = ShellTestSupport.freshStore();
        WhatsNewScrollActivity activity = Robolectric.buildActivity(WhatsNewScrollActivity.class).setup().get();
        assertEquals(2, activity.pages.size());
        assertEquals(2, activity.pageControl.getChildCount());

        activity.pages.get(1).findViewById(R.id.whatsNewDoneButton).performClick();

        assertTrue(store.getHomeNewVersionDescription() > 0);
        assertFalse(WelcomeHandler.showWhatsNewIfNeeded(activity));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
