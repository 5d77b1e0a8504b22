package com.alvinix.pim.privacyadvisor;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDatabaseTest {

    private static PermissionInfo group(int id) {
        PermissionInfo group = new PermissionInfo();
        group.setPermissionId(id);
        return group;
    }

    @Test
    public void aSavedLevelReplacesTheOldOneAndFillsGroupsAndApps() {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyDatabase db = new PrivacyDatabase(context);
        db.open();
        db.saveSetting("a.b", 11, 1, false);
        db.saveSetting("a.b", 11, 3, false);
        db.saveSetting("a.b", 21, 2, false);
        db.saveSetting("c.d", 11, 2, true);
        assertEquals(3, db.getOpType("a.b", 11));
        assertEquals(0, db.getOpType("a.b", 12));

        ArrayList<PermissionInfo> groups = new ArrayList<PermissionInfo>(
                Arrays.asList(group(11), group(21), group(15)));
        db.fillOpTypes("a.b", groups);
        assertEquals(3, groups.get(0).getLevel());
        assertEquals(2, groups.get(1).getLevel());
        assertEquals(0, groups.get(2).getLevel());

        AppBean header = new AppBean();
        header.markHeader();
        header.setType(9);
        AppBean app = new AppBean();
        app.setPackageName("c.d");
        db.fillOpTypes(11, Arrays.asList(header, app));
        assertEquals(9, header.getType());
        assertEquals(2, app.getType());
        db.close();
    }

    @Test
    public void deletingAPackageDropsOnlyItsRowsAndTheRecordDatabaseSharesThem() {
        Context context = RuntimeEnvironment.getApplication();
        PrivacyRecordDatabase records = new PrivacyRecordDatabase(context);
        records.open();
        records.saveRecord("gone.app", 12, 1, false);
        records.saveRecord("kept.app", 12, 2, false);
        records.close();

        PrivacyDatabase db = new PrivacyDatabase(context);
        db.open();
        assertEquals(1, db.deleteSettings("gone.app"));
        assertEquals(0, db.getOpType("gone.app", 12));
        assertEquals(2, db.getOpType("kept.app", 12));
        db.close();
    }
}
