package com.alvinix.pimsecure_lib.uilib.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.alvinix.ShellTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.activity.SoftwareManagerActivity;
import com.alvinix.pimsecure_lib.ui.activity.TrafficActivity;
import com.alvinix.pimsecure_lib.ui.view.MainHomePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Tablet mode (debug_mode): every screen turns landscape with the home side menu, whose tiles replace the screen. */
@RunWith(RobolectricTestRunner.class)
public class TabletModeTest {

    @After
    public void phoneMode() throws Exception {
        ComodoPimApplication.debugMode = false;
        for (String name : new String[] {"instance", "contentContainer", "scrollView", "homeView", "homeContent"}) {
            Field field = MainHomePage.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Test
    public void aScreenGetsTheSideMenuAndATileOpensItsFeatureInPlace() throws Exception {
        ShellTestSupport.freshStore();
        ComodoPimApplication.debugMode = true;
        BaseUIActivity screen = Robolectric.buildActivity(SoftwareManagerActivity.class).setup().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        assertSame(screen.findViewById(R.id.body_container_overall), MainHomePage.scrollView.getParent());
        assertEquals("Private Space", title(screen, R.id.home_privacy_button));
        assertEquals("Privacy Advisor", title(screen, R.id.home_block_button));

        screen.findViewById(R.id.home_restore_button).performClick();
        assertEquals(TrafficActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    private static String title(BaseUIActivity screen, int tileId) {
        return ((TextView) screen.findViewById(tileId).findViewById(R.id.item_title)).getText().toString();
    }
}
