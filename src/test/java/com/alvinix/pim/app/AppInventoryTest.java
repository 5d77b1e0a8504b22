package com.alvinix.pim.app;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.alvinix.pimsecure_lib.item.AppInfo;
import com.alvinix.pimsecure_lib.item.ListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppInventoryTest {

    // The resource package the build makes is an APK of this app (same package, version 1).
    private static File copyOwnApk(String dir, String name) throws IOException {
        File target = new File(Environment.getExternalStorageDirectory() + dir, name);
        target.getParentFile().mkdirs();
        InputStream in = new FileInputStream("target/resources.ap_");
        OutputStream out = new FileOutputStream(target);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        return target;
    }

    @Test
    public void backupsComeFromTheBackupFolderAndTheApkManagerSkipsIt() throws IOException {
        File backup = copyOwnApk("/comodo/backup/app/", "com.alvinix.pimsecure_lib.apk");
        File download = copyOwnApk("/Download/", "copy.apk");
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
