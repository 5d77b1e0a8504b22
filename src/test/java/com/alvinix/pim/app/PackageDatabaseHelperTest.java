package com.alvinix.pim.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PackageDatabaseHelperTest {

    @Test
    public void theTaskManagerRemembersKilledPackagesUntilTheyAreDeselected() {
        PackageDatabaseHelper helper = new PackageDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.markKilled("a.b");
        helper.markKilled("c.d");
        helper.markProtected("c.d");
        helper.clearKilled("c.d");
        assertEquals(Collections.singleton("a.b"), helper.getKilledPackages());
        // The other flag of the row is kept.
        assertEquals(Collections.singleton("c.d"), helper.getProtectedPackages());
    }
}
