package com.alvinix.pimsecure_lib.uilib.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A progress dialog shared by several imports closes when the last of them ends. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceProgressDialogTest {

    @Test
    public void eachTaskDismissCountsOneOffAndCancelClosesAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceProgressDialog dialog = new PreferenceProgressDialog(activity, 2);
        dialog.setMessage("importing");
        dialog.show();
        dialog.dismiss();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        assertFalse(dialog.isShowing());

        PreferenceProgressDialog other = new PreferenceProgressDialog(activity, 3);
        other.show();
        other.cancel();
        assertFalse(other.isShowing());
    }
}
