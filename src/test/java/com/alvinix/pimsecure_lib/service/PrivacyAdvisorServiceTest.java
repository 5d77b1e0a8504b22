package com.alvinix.pimsecure_lib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvinix.pim.privacyadvisor.ListItem;
import com.alvinix.pim.privacyadvisor.PimUtils;
import com.alvinix.pim.privacyadvisor.PrivacyRecordDatabase;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAdvisorServiceTest {
    // an event code of the native hook that stands for group 11 ("Read your location")
    private static final int LOCATION_EVENT = 2082621409;

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo maps = new ActivityManager.RunningAppProcessInfo();
        maps.pid = 4321;
        maps.processName = "com.example.maps:remote";
        ActivityManager.RunningAppProcessInfo phone = new ActivityManager.RunningAppProcessInfo();
        phone.pid = 1001;
        phone.processName = "com.android.phone";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Arrays.asList(maps, phone));
        PrivacyTestSupport.installApp("com.example.maps", "Maps", false, "android.permission.ACCESS_FINE_LOCATION");
        PrivacyTestSupport.installApp("com.android.phone", "Phone", true);
    }

    /** The provider's request for one hooked access by the process. */
    private Intent event(int pid) {
        Intent intent = new Intent(app, PrivacyAdvisorService.class);
        intent.putExtra("dataType", 1);
        intent.putExtra("pid", pid);
        intent.putExtra("uid", 10050);
        intent.putExtra("opType", LOCATION_EVENT);
        return intent;
    }

    /** Sends one hooked access of the process to the service and checks its answer (true: allowed). */
    private void assertDecision(boolean allowed, int pid) {
        ComodoPimApplication.operationAllowed = !allowed;
        Robolectric.buildService(PrivacyAdvisorService.class, event(pid)).create().startCommand(0, 1);
        assertEquals(allowed, ComodoPimApplication.operationAllowed);
    }

    /** Stores the level for group 11 as the screens do: 1 allow, 2 ask, 3 deny. */
    private void remember(String packageName, int decision) {
        PrivacyRecordDatabase records = new PrivacyRecordDatabase(app);
        records.open();
        records.saveRecord(packageName, 11, decision, false);
        records.close();
    }

    @Test
    public void rememberedAnswersDecideAndExcludedOrSwitchedOffAccessIsAllowed() {
        remember("com.example.maps", 1);
        assertDecision(true, 4321);         // the hook switch is off: nothing is blocked

        PimUtils.setHookSwitch(app, true);
        assertDecision(true, 4321);         // 1: allow
        remember("com.example.maps", 3);
        assertDecision(false, 4321);        // 3: deny
        remember("com.android.phone", 1);
        assertDecision(true, 1001);         // the phone app is never asked about, nor blocked
    }

    @Test
    public void anUnsettledAccessAsksTheUserAndABlockCanBeRemembered() throws Exception {
        PimUtils.setHookSwitch(app, true);
        remember("com.example.maps", 2);    // 2: ask
        ComodoPimApplication.operationAllowed = true;
        Robolectric.buildService(PrivacyAdvisorService.class, event(4321)).create().startCommand(0, 1);

        final ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        PrivacyTestSupport.idleUntil(() -> !windows.getViews().isEmpty());
        View prompt = windows.getViews().get(0);
        assertTrue(((TextView) prompt.findViewById(R.id.message)).getText().toString()
                .startsWith("Maps Read your location"));
        ((CheckBox) prompt.findViewById(R.id.checkbox)).setChecked(true);
        prompt.findViewById(R.id.yes_button).performClick();
        assertFalse(ComodoPimApplication.operationAllowed);
        assertEquals(3, PimUtils.getDbValue(app, "com.example.maps", 11));
        assertTrue(windows.getViews().isEmpty());
    }

    @Test
    public void anAnswerFromThePromptIsRememberedWhenAskedTo() {
        PrivacyAdvisorService service = Robolectric.buildService(PrivacyAdvisorService.class).create().get();
        service.appContext = app;
        ListItem event = new ListItem();
        event.name = "com.example.maps";
        event.order = 11;
        event.selected = true;
        // "Block", remembered
        service.eventCallback.onItemToggled(event, true);
        assertFalse(ComodoPimApplication.operationAllowed);
        assertEquals(3, PimUtils.getDbValue(app, "com.example.maps", 11));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.alvinix.privacyadvisor.ACTION_UPDATE_VIEW", sent.get(sent.size() - 1).getAction());

        // "Allow", not remembered
        event.selected = true;
        service.eventCallback.onItemChecked(event, false);
        assertTrue(ComodoPimApplication.operationAllowed);
        assertEquals(3, PimUtils.getDbValue(app, "com.example.maps", 11));
    }
}
