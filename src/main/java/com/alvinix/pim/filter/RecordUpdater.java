/*
 * Upserts each item into the blacklist through one open FilterDao, looking up the item's value as
 * a number.
 */
package com.alvinix.pim.filter;

import android.content.Context;

import com.alvinix.pim.PackageScanner;
import com.alvinix.pimsecure_lib.item.CodedItem;
import com.alvinix.pimsecure_lib.item.KeyValueItem;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

/**
 * Inserts each number into the blacklist, or updates its existing entry.
 */
public final class RecordUpdater extends PackageScanner implements
		Serializable {

	@Override
	public final void scan(Set<KeyValueItem> items, Context context) {

		Iterator<KeyValueItem> it = items.iterator();
		KeyValueItem kvitem;
		CodedItem currItem;
		
		FilterDao dao = new FilterDao(context);
		dao.open();
		while (it.hasNext()) {
			kvitem = it.next();
			currItem = dao.findBlackByNumber(kvitem.value);
			if (currItem == null) {
				// New entries start with both trailing fields set to 1.
				dao.insertBlack(kvitem.value, kvitem.key, 1, 1);
			} else {
				// An existing entry keeps its code2, value, count and level; only the key from the
				// item replaces the old one.
				dao.updateBlack(currItem.code2, currItem.value, kvitem.key,
						currItem.count, currItem.level);
			}
		}

		dao.close();

	}

}
