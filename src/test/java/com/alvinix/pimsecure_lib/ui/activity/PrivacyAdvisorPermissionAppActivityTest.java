package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.alvinix.pim.privacyadvisor.PermissionInfo;
import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAdvisorPermissionAppActivityTest {

    @Test
    public void aGroupListsItsAppsAndTheChosenLevelIsSaved() throws Exception {
        PrivacyTestSupport.freshSettings();
        PrivacyTestSupport.installApp("com.example.texter", "Texter", false, "android.permission.SEND_SMS");
        PermissionInfo sendMessages = PimUtils.getPermissionGroups(RuntimeEnvironment.getApplication(),
                PimUtils.PERMISSIONS_TYPE_NORMAL).get(0);
        ComodoPimApplication.privacyAdvisor = sendMessages;

        final PrivacyAdvisorPermissionAppActivity activity =
                Robolectric.buildActivity(PrivacyAdvisorPermissionAppActivity.class).setup().get();
        PrivacyTestSupport.idleUntil(() -> activity.appAdapter != null && activity.progressDialog == null);
        // the group's own title row, then the user apps header and the apps
        assertEquals("Send messages", activity.appList.get(0).getLabel());
        assertTrue(activity.appList.get(0).isHeader());
        int index = 0;
        while (!"com.example.texter".equals(activity.appList.get(index).getPackageName())) {
            index++;
        }
        ListView listView = (ListView) activity.findViewById(R.id.app_list);
        assertEquals(View.VISIBLE, listView.getVisibility());

        shadowOf(listView).populateItems();
        View row = listView.getChildAt(index + listView.getHeaderViewsCount());
        row.performClick();
        assertEquals(index, activity.selectedPosition);
        row.findViewById(R.id.option_third).performClick();
        assertEquals(-1, activity.selectedPosition);
        assertEquals(3, activity.appList.get(index).getType());
        assertEquals(3, PimUtils.getDbValue(activity, "com.example.texter", sendMessages.getPermissionId()));
    }
}
