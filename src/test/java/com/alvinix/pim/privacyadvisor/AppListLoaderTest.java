package com.alvinix.pim.privacyadvisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AppListLoaderTest {

    private static ArrayList<String> names(ArrayList<PermissionInfo> groups) {
        ArrayList<String> names = new ArrayList<String>();
        for (PermissionInfo group : groups) {
            names.add(group.getName());
        }
        return names;
    }

    private static int indexOfPackage(ArrayList<AppBean> apps, String packageName) {
        for (int i = 0; i < apps.size(); i++) {
            if (packageName.equals(apps.get(i).getPackageName())) {
                return i;
            }
        }
        return -1;
    }

    private static int indexOfLabel(ArrayList<AppBean> apps, String label) {
        for (int i = 0; i < apps.size(); i++) {
            if (label.equals(apps.get(i).getLabel())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theGroupsComeFromTheArraysNormalFirstWithRealPermissionNames() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<PermissionInfo> tracking = PimUtils.getPermissionGroups(context, PimUtils.PERMISSIONS_TYPE_TRACKING);
        ArrayList<PermissionInfo> normal = PimUtils.getPermissionGroups(context, PimUtils.PERMISSIONS_TYPE_NORMAL);
        ArrayList<PermissionInfo> all = PimUtils.getPermissionGroups(context, PimUtils.PERMISSIONS_TYPE_ALL);
        assertEquals(6, tracking.size());
        assertEquals(2, normal.size());
        assertEquals(normal.get(0).getName(), all.get(0).getName());
        assertEquals(tracking.get(5).getName(), all.get(7).getName());
        for (PermissionInfo group : all) {
            assertFalse(group.getPermissions().isEmpty());
            for (String permission : group.getPermissions()) {
                assertTrue(permission, permission.startsWith("android.permission."));
            }
        }
        // ids as the runtime prompt maps its events: tracking 10..15, normal 21 and 22
        HashMap<Integer, String> labels = PimUtils.getResourceNameMap(context);
        assertEquals(tracking.get(0).getName(), labels.get(10));
        assertEquals(normal.get(1).getName(), labels.get(22));
    }

    @Test
    public void anyOneGroupsMatchOnOnePermissionAndOtherGroupsNeedAll() {
        PrivacyTestSupport.installApp("com.example.maps", "Maps", false,
                "android.permission.ACCESS_COARSE_LOCATION", "android.permission.RECORD_AUDIO");
        PrivacyTestSupport.installApp("com.example.plain", "Plain", false, "android.permission.VIBRATE");
        Context context = RuntimeEnvironment.getApplication();
        AppListLoader loader = new AppListLoader(context);
        ArrayList<String> groups = names(loader.findPackageGroups(context, "com.example.maps"));
        assertEquals(2, groups.size());
        assertTrue(groups.contains("Read your location"));
        assertTrue(groups.contains("Use camera and microphone"));
        assertTrue(loader.findPackageGroups(context, "com.example.plain").isEmpty());
    }

    @Test
    public void appsAreListedUnderAUserAndASystemHeaderAndFilteredByGroup() {
        PrivacyTestSupport.installApp("com.example.sms", "Sms", false, "android.permission.SEND_SMS");
        PrivacyTestSupport.installApp("com.example.dialer", "Dialer", true,
                "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG");
        PrivacyTestSupport.installApp("com.android.phone", "Phone", true, "android.permission.CALL_PHONE");
        AppListLoader loader = new AppListLoader(RuntimeEnvironment.getApplication());

        // the list is: user header, user apps, system header, system apps (this app itself may be
        // among the user apps, as it requests such permissions too)
        ArrayList<AppBean> all = loader.loadAllApps();
        int systemHeader = indexOfLabel(all, "System apps (1)");
        assertTrue(all.get(0).isHeader());
        assertEquals("User apps (" + (systemHeader - 1) + ")", all.get(0).getLabel());
        assertTrue(indexOfPackage(all, "com.example.sms") < systemHeader);
        assertEquals(systemHeader + 1, indexOfPackage(all, "com.example.dialer"));
        assertTrue(all.get(systemHeader + 1).isSystem());
        assertEquals(systemHeader + 2, all.size());
        assertEquals(-1, indexOfPackage(all, "com.android.phone"));

        ArrayList<AppBean> senders = loader.loadAppsByGroup("Send messages");
        assertTrue(indexOfPackage(senders, "com.example.sms") > 0);
        assertEquals(-1, indexOfPackage(senders, "com.example.dialer"));
        assertTrue(loader.loadAppsByGroup(null).isEmpty());
    }
}
