package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alvinix.pim.filter.FilterDao;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.ui.view.BlackListView;
import com.alvinix.pimsecure_lib.ui.view.WhiteListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The black list page: a number added by hand through the add menu is stored and listed. The white
 * list page: a tapped row opens its edit dialog, and renaming it to a black-listed number moves
 * that number to the white list, keeping the entry.
 */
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

    @Test
    public void aWhiteListRowOpensItsDialogAndARenameOntoABlackNumberKeepsIt() throws Exception {
        FilterDao dao = new FilterDao(RuntimeEnvironment.getApplication()).open();
        dao.insertWhite("5552223333", "Friend");
        dao.insertBlack("5554445555", "Spam", 1, 1);
        dao.close();
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class).setup().get();
        activity.findViewById(FilterActivity.NAV_WHITE).performClick();
        WhiteListView page = (WhiteListView) activity.getCurrentPage();
        FilterActivityTest.waitForRows(page, 1);

        page.listView.performItemClick(null, 0, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        EditText number = (EditText) edit.findViewById(R.id.entryNameField);
        assertEquals("5552223333", number.getText().toString());
        number.setText("5554445555");
        String save = activity.getString(R.string.saveButton);
        AppRestoreActivityTest.findButton(edit.getWindow().getDecorView(), save).performClick();
        Dialog move = ShadowDialog.getLatestDialog();
        AppRestoreActivityTest.findButton(move.getWindow().getDecorView(), save).performClick();

        dao = new FilterDao(activity).open();
        assertEquals("Friend", dao.findWhiteByNumber("5554445555").name);
        assertNull(dao.findBlackByNumber("5554445555"));
        dao.close();
        assertEquals(1, page.items.size());
    }
}
