package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.item.RuleItem;
import com.alvinix.pimsecure_lib.ui.view.BlackListView;
import com.alvinix.pimsecure_lib.ui.view.SmsBlockView;
import com.alvinix.pimsecure_lib.uilib.view.BaseListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    static void waitForRows(BaseListView page, int rows) throws InterruptedException {
        for (int i = 0; i < 500 && page.items.size() != rows; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theSmsPageListsBlockedMessagesAndTheTabsSwitchPages() throws Exception {
        FilterDao dao = new FilterDao(RuntimeEnvironment.getApplication()).open();
        dao.insertSmsBlock("5550001111", "You won a prize", "2026-01-02 03:04:05");
        dao.close();

        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        assertEquals(0, activity.getActiveTab());
        assertTrue(activity.getCurrentPage() instanceof SmsBlockView);
        BaseListView smsPage = (BaseListView) activity.getCurrentPage();
        waitForRows(smsPage, 1);
        assertEquals(1, smsPage.items.size());
        assertEquals("You won a prize", ((RuleItem) smsPage.items.get(0)).content);

        // the title bar's action on the SMS page opens the block mode screen
        activity.getFilterPanel().onFilterClick(null);
        assertEquals(SMSBlockModelSetActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(FilterActivity.NAV_BLACK).performClick();
        assertEquals(2, activity.getCurrentTab());
        assertTrue(activity.getCurrentPage() instanceof BlackListView);
        // the black list's load ends here, not in the next test's looper
        PrivacyTestSupport.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aMessageBlockedWhileTheCallPageShowsStaysUnread() throws Exception {
        FilterDao dao = new FilterDao(RuntimeEnvironment.getApplication()).open();
        dao.insertSmsBlock("5550001111", "You won a prize", "2026-01-02 03:04:05");
        dao.insertCallBlock("5550002222", "2026-01-02 03:04:05", 1);
        dao.close();
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        waitForRows((BaseListView) activity.getCurrentPage(), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        activity.findViewById(FilterActivity.NAV_CALL).performClick();
        waitForRows((BaseListView) activity.getCurrentPage(), 1);
        dao = new FilterDao(RuntimeEnvironment.getApplication()).open();
        dao.insertSmsBlock("5550003333", "Cheap loans", "2026-01-02 03:05:00");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertEquals(0, dao.countCallBlock(false));
        assertEquals(1, dao.countSmsBlock(false));
        dao.close();
    }
}
