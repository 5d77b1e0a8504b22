package com.alvinix.pim.app;

import static org.junit.Assert.assertEquals;

import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.ui.activity.AppRestoreActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInventoryTest {

    @Test
    public void backupsComeFromTheBackupFolderAndTheApkManagerSkipsIt() throws Exception {
        File backup = AppRestoreActivityTest.copyOwnApk("/comodo/backup/app/", "com.alvinix.pimsecure_lib.apk");
        File download = AppRestoreActivityTest.copyOwnApk("/Download/", "copy.apk");
        new File(download.getParentFile(), "notes.txt").createNewFile();

        List<ListItem> backups = new ArrayList<ListItem>();
        new AppInventory().listBackupApks(backups);
        assertEquals(1, backups.size());
        AppInfo info = (AppInfo) backups.get(0);
        assertEquals("com.alvinix.pimsecure_lib", info.packageName);
        assertEquals(backup.getAbsolutePath(), info.apkPath);
        assertEquals(backup.length(), info.size);
        // The same version is installed.
        assertEquals(2, info.status);

        List<ListItem> found = new ArrayList<ListItem>();
        new AppInventory().findBackupApks(found);
        assertEquals(1, found.size());
        assertEquals(download.getAbsolutePath(), ((AppInfo) found.get(0)).apkPath);
    }
}
