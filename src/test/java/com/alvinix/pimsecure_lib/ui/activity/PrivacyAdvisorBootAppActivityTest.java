package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import com.alvinix.pim.privacyadvisor.BootManager;
import com.alvinix.pim.privacyadvisor.BootManagerTest;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAdvisorBootAppActivityTest {

    @Test
    public void bootAppsAreListedAndSwitchingOneFailsWithoutRoot() throws Exception {
        PrivacyTestSupport.freshSettings();
        BootManagerTest.installBootReceiver("com.example.news", "com.example.news.BootReceiver", false);

        final PrivacyAdvisorBootAppActivity activity =
                Robolectric.buildActivity(PrivacyAdvisorBootAppActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.cmssu_items);
        PrivacyTestSupport.idleUntil(() -> list.getAdapter() != null);
        assertTrue(activity.bootApps.get(0).isHeader());
        int index = 0;
        while (!"com.example.news".equals(activity.bootApps.get(index).getPackageName())) {
            index++;
        }
        BootManager.BootAppBean news = activity.bootApps.get(index);
        assertEquals("com.example.news/com.example.news.BootReceiver", news.componentName);

        assertEquals(View.VISIBLE, list.getVisibility());
        shadowOf(list).populateItems();
        list.getChildAt(index + list.getHeaderViewsCount()).performClick();
        // the switch needs a root shell; without one the state stays and a toast says so
        assertEquals(activity.getString(R.string.boot_change_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, news.enabledState);
    }
}
