package com.alvinix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A navigation item becomes a tab view: its id, its title, and a count badge only when non-zero. */
@RunWith(RobolectricTestRunner.class)
public class ItemViewFactoryTest {

    @Test
    public void tabsCarryTheItemAndShowOnlyNonZeroCounts() {
        NavigationItem plain = new NavigationItem(501, R.drawable.logo, R.string.home_title, 0);
        View view = ItemViewFactory.createItemView(RuntimeEnvironment.getApplication(), plain);
        assertEquals(501, view.getId());
        assertSame(plain, view.getTag());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.home_title),
                ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.summary).getVisibility());

        NavigationItem counted = new NavigationItem(502, R.drawable.logo, R.string.home_title, 7);
        view = ItemViewFactory.createItemView(RuntimeEnvironment.getApplication(), counted);
        assertEquals("7", ((TextView) view.findViewById(R.id.summary)).getText().toString());
        assertEquals(R.string.home_title, counted.titleRes);
    }
}
