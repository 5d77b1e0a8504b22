package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alvinix.pim.privatespace.PrivateSpaceTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.PrivateCallView;
import com.alvinix.pimsecure_lib.ui.view.PrivateContactView;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivateSpaceActivityTest {

    @Test
    public void opensOnTheCallsTabAndTheContactsTabOffersTheAddMenu() throws Exception {
        PrivateSpaceTestSupport.fresh();
        PrivateSpaceActivity activity = Robolectric.buildActivity(PrivateSpaceActivity.class).setup().get();
        assertTrue(activity.getCurrentPage() instanceof PrivateCallView);
        assertEquals(activity.getString(R.string.private_tab_calls), activity.getTitleBar().getTitle().toString());
        assertEquals(View.GONE, activity.rightButton.getVisibility());

        activity.onNavigationBarItemClick(activity.findItemView(523));
        assertTrue(activity.getCurrentPage() instanceof PrivateContactView);
        assertEquals(View.VISIBLE, activity.rightButton.getVisibility());

        activity.rightButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ListDialog);
    }
}
