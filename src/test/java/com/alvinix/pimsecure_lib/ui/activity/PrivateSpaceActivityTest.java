package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;

import com.alvinix.pim.privatespace.PrivateSpaceDatabase;
import com.alvinix.pim.privatespace.PrivateSpaceTestSupport;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.ui.view.PrivateCallView;
import com.alvinix.pimsecure_lib.ui.view.PrivateContactView;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void aReplyInAConversationIsSentAndKeptInThePrivateThread() throws Exception {
        PrivateSpaceDatabase db = PrivateSpaceTestSupport.fresh();
        Bundle thread = new Bundle();
        thread.putInt("com.alvinix.pimsecure_lib.privatesms.threadid", 7);
        thread.putString("com.alvinix.pimsecure_lib.privatesms.address", "5559876543");
        thread.putString("com.alvinix.pimsecure_lib.privatesms.name", "Bob");
        Intent intent = new Intent().putExtra("com.alvinix.pimsecure_lib.privatesms.private_sms", thread);
        PrivateSpaceSMSActivity activity = Robolectric.buildActivity(PrivateSpaceSMSActivity.class, intent)
                .setup().get();
        assertEquals("Bob", activity.getTitleBar().getTitle().toString());

        ((EditText) activity.findViewById(R.id.messageInput)).setText("see you");
        activity.findViewById(R.id.sendButton).performClick();
        assertEquals("5559876543",
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        List<ListItem> messages = new ArrayList<ListItem>();
        db.loadSmsForThread(messages, 7);
        assertEquals(1, messages.size());
    }
}
