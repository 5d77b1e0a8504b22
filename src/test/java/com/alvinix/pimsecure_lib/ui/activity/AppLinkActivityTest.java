package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvinix.ShellTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The companion-app screen of the tools grid: offers to install a known app that is missing. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkActivityTest {

    @Before
    public void setUp() throws Exception {
        ShellTestSupport.freshStore();
    }

    private AppLinkActivity open(String pkg) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppLinkActivity.class).putExtra("pkg", pkg);
        return Robolectric.buildActivity(AppLinkActivity.class, intent).setup().get();
    }

    @Test
    public void aKnownMissingAppIsOfferedForInstall() {
        AppLinkActivity activity = open("com.alvinix.batterysaver");
        assertFalse(activity.isFinishing());
        assertFalse(activity.installed);
        ButtonView action = (ButtonView) activity.findViewById(R.id.action_button);
        assertEquals(activity.getString(R.string.install), action.getText().toString());
        assertTrue(activity.downloadUrl.endsWith(".apk"));
    }

    @Test
    public void anUnknownPackageClosesTheScreen() {
        AppLinkActivity activity = open("no.such.app");
        assertTrue(activity.isFinishing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_unavailable),
                ShadowToast.getTextOfLatestToast());
    }
}
