package com.alvinix.pimsecure_lib.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alvinix.pim.BaseDataSource;
import com.alvinix.pim.FilterSetProvider;
import com.alvinix.pim.PackageScanner;
import com.alvinix.pim.privacyadvisor.PrivacyTestSupport;
import com.alvinix.pimsecure_lib.item.KeyValueItem;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.ui.view.ContactSelectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SelectContactActivityTest {

    static final List<String> picked = new ArrayList<String>();

    /** Two contacts, of which the filter set names one. */
    public static final class TwoContacts extends BaseDataSource implements Serializable {
        @Override
        public void load(List<ListItem> items, Context context, FilterSetProvider filter) {
            for (String number : new String[] { "5551110000", "5552220000" }) {
                if (!isInFilterSet(number, filter.getFilterSet(context))) {
                    items.add(new KeyValueItem("Ann " + number, number));
                }
            }
        }
    }

    public static final class Taken extends FilterSetProvider implements Serializable {
        @Override
        public HashSet<String> getFilterSet(Context context) {
            HashSet<String> numbers = new HashSet<String>();
            numbers.add("+1 555 222 0000");
            return numbers;
        }
    }

    public static final class Recorder extends PackageScanner implements Serializable {
        @Override
        public void scan(Set<KeyValueItem> items, Context context) {
            for (KeyValueItem item : items) {
                picked.add(item.value);
            }
        }
    }

    @Test
    public void thePickerListsTheSourceMinusTheFilterSetAndHandsOnTheCheckedContacts() throws Exception {
        PrivacyTestSupport.freshSettings();
        picked.clear();
        Intent intent = new Intent()
                .putExtra("com.alvinix.pimsecure_lib.contactsource", new TwoContacts())
                .putExtra("com.alvinix.pimsecure_lib.addcontact", new Recorder())
                .putExtra("com.alvinix.pimsecure_lib.filter_set", new Taken())
                .putExtra("comefrom", "private_space");
        final SelectContactActivity activity = Robolectric.buildActivity(SelectContactActivity.class, intent)
                .setup().get();
        final ContactSelectView page = (ContactSelectView) activity.getCurrentPage();
        PrivacyTestSupport.idleUntil(() -> page.items.size() == 1);
        assertEquals(1, page.items.size());

        View add = activity.findViewById(8);
        add.performClick();
        assertTrue(picked.isEmpty());
        assertFalse(activity.isFinishing());

        KeyValueItem item = (KeyValueItem) page.items.get(0);
        item.selected = true;
        View row = new View(activity);
        row.setTag(item);
        page.onClick(row);
        add.performClick();
        assertEquals("5551110000", picked.get(0));
        assertTrue(activity.isFinishing());
    }
}
