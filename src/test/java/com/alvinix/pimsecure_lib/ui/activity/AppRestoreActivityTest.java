package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class AppRestoreActivityTest {

    /** Copies the build's resource package, an APK of this app (version 1), onto the card. */
    public static File copyOwnApk(String dir, String name) throws Exception {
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

    /** Lets worker threads post to the main looper until the list holds count rows. */
    static void waitForRows(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (list.getAdapter() != null && list.getAdapter().getCount() == count) {
                return;
            }
            Thread.sleep(50);
        }
    }

    static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aBackedUpApkIsListedWithItsStatusAndCanBeDeleted() throws Exception {
        File backup = copyOwnApk("/comodo/backup/app/", "com.alvinix.pimsecure_lib.apk");
        AppRestoreActivity activity = Robolectric.buildActivity(AppRestoreActivity.class)
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.apk_list);
        waitForRows(list, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(activity.getString(R.string.apk_storage_external),
                ((TextView) row.findViewById(R.id.item_status)).getText().toString());

        list.getOnItemClickListener().onItemClick(list, row, 0, 0);
        activity.findViewById(R.id.delete_button).performClick();
        findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.actionButton)).performClick();
        for (int i = 0; i < 100 && (backup.exists() || shadowOf(Looper.getMainLooper()).isIdle()); i++) {
            Thread.sleep(50);
        }
        assertEquals("the list's data changes only on the UI thread", 1, list.getAdapter().getCount());
        waitForRows(list, 0);
        assertFalse(backup.exists());
        assertEquals(0, list.getAdapter().getCount());
    }
}
