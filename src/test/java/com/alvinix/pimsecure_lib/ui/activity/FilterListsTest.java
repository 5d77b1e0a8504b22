package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.ui.view.BlackListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The black list page: a number added by hand through the add menu is stored and listed. */
@RunWith(RobolectricTestRunner.class)
public class FilterListsTest {

    @Test
    public void aNumberAddedByHandIsBlackListedForCallsAndListed() {
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        activity.findViewById(FilterActivity.NAV_BLACK).performClick();
        BlackListView page = (BlackListView) activity.getCurrentPage();

        activity.getFilterPanel().onFilterClick(null);
        ListView sources = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
        sources.performItemClick(null, 0, 0);
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.number_input)).setText("555-111-2222");
        ((EditText) add.findViewById(R.id.name_input)).setText("Spam");
        AppRestoreActivityTest.findButton(add.getWindow().getDecorView(), activity.getString(R.string.add))
                .performClick();

        assertEquals(1, page.items.size());
        FilterDao dao = new FilterDao(activity).open();
        CodedItem entry = dao.findBlackByNumber("5551112222");
        dao.close();
        assertEquals("Spam", entry.name);
        assertEquals(1, entry.count);
    }
}
