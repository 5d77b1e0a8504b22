package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.alvinix.pim.privacyadvisor.AppBean;
import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pim.privacyadvisor.PrivacyDatabase;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAdvisorAppPermissionActivityTest {

    @Test
    public void anAppFromTheListShowsItsGroupsAndADenyIsSaved() throws Exception {
        PrivacyTestSupport.freshSettings();
        PrivacyTestSupport.installApp("com.example.chat", "Chat", false,
                "android.permission.READ_CONTACTS", "android.permission.SEND_SMS");
        PrivacyDatabase db = new PrivacyDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.saveSetting("com.example.chat", 21, 2, false);
        db.close();

        // the app list hands the tapped app on to the permission screen
        final PrivacyAdvisorAppListActivity list =
                Robolectric.buildActivity(PrivacyAdvisorAppListActivity.class).setup().get();
        PrivacyTestSupport.idleUntil(() -> list.adapter.getCount() > 1);
        int position = 0;
        while (!"com.example.chat".equals(list.appBeans.get(position).getPackageName())) {
            position++;
        }
        ListView appList = (ListView) list.findViewById(R.id.cmssu_root);
        appList.performItemClick(null, position + 1, position + 1);
        assertEquals(PrivacyAdvisorAppPermissionActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        AppBean chat = ComodoPimApplication.appBean;
        assertEquals("com.example.chat", chat.getPackageName());

        final PrivacyAdvisorAppPermissionActivity activity =
                Robolectric.buildActivity(PrivacyAdvisorAppPermissionActivity.class).setup().get();
        final ListView permissionList = (ListView) activity.findViewById(R.id.cmssu_items);
        PrivacyTestSupport.idleUntil(() -> permissionList.getAdapter() != null
                && permissionList.getAdapter().getCount() == 2);
        // normal groups come first: "Send messages" with its stored level 2 (ask), then contacts
        assertEquals("Send messages", activity.permissions.get(0).getName());
        assertEquals(2, activity.permissions.get(0).getLevel());
        assertEquals("Read your contacts", activity.permissions.get(1).getName());

        shadowOf(permissionList).populateItems();
        View contactsRow = permissionList.getChildAt(1);
        contactsRow.performClick();
        assertEquals(1, activity.selectedIndex);
        contactsRow.findViewById(R.id.denyButton).performClick();
        assertEquals(-1, activity.selectedIndex);
        assertEquals(3, PimUtils.getDbValue(activity, "com.example.chat", 12));
        assertEquals(3, activity.permissions.get(1).getLevel());
    }
}
