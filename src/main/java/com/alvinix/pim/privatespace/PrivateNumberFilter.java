/*
 * Supplies the set of numbers stored in the private space database, so a contact source given this
 * provider skips numbers that are already private.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;

import com.alvinix.pim.FilterSetProvider;

import java.io.Serializable;
import java.util.HashSet;

/**
 * Provides the numbers stored in the private space.
 *
 */
public final class PrivateNumberFilter extends FilterSetProvider implements Serializable {

	@Override
	public final HashSet<String> getFilterSet(Context context) {
		HashSet<String> numbers = new HashSet<String>();
		PrivateSpaceDatabase ps = PrivateSpaceDatabase.getInstance();
		numbers = ps.getPrivateNumbers();
		return numbers;
	}

}
