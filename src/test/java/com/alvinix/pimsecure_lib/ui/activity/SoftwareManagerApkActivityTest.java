package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class SoftwareManagerApkActivityTest {

    @Test
    public void apkFilesOnTheCardAreListedSelectedAndDeleted() throws Exception {
        File apk = AppRestoreActivityTest.copyOwnApk("/Download/", "copy.apk");
        SoftwareManagerApkActivity activity = Robolectric.buildActivity(SoftwareManagerApkActivity.class)
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        AppRestoreActivityTest.waitForRows(list, 1);
        TextView empty = (TextView) activity.findViewById(R.id.emptyText);
        assertEquals(View.GONE, empty.getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        // Status 2: the same version is installed.
        assertEquals(activity.getString(R.string.apkStatusOlder),
                ((TextView) row.findViewById(R.id.apkStatus)).getText().toString());

        // The title bar's filter button opens the popup of APK kinds, one row each.
        activity.getTitleBar().getRightLayout().getChildAt(0).performClick();
        ViewGroup kinds = (ViewGroup) ((ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView()).getChildAt(0);
        assertEquals(5, kinds.getChildCount());
        assertEquals(activity.getString(R.string.filterAll),
                ((TextView) kinds.getChildAt(0).findViewById(R.id.popupItemLabel)).getText().toString());
        kinds.getChildAt(0).performClick();

        list.getOnItemClickListener().onItemClick(list, row, 0, 0);
        Button delete = (Button) activity.findViewById(R.id.secondaryButton);
        assertEquals(activity.getString(R.string.secondaryButtonLabel) + " (1)", delete.getText().toString());
        delete.performClick();
        AppRestoreActivityTest.findButton(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                activity.getString(R.string.actionButton)).performClick();
        for (int i = 0; i < 100 && apk.exists(); i++) {
            Thread.sleep(50);
        }
        AppRestoreActivityTest.waitForRows(list, 0);
        assertFalse(apk.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.apk_list_empty), empty.getText().toString());
    }
}
