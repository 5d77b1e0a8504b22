/*
 * Removes every selected trusted-list item from the trust-list content provider, one delete per
 * item, matching package_name against the item's label. Nothing on screen changes here; the
 * activity has registered a content observer with its handler on the same URI.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.content.Context;
import android.view.View;

import com.alvinix.pimsecure_lib.virus.core.provider.TrustListColumns;
import com.alvinix.pimsecure_lib.virus.model.AppListItem;

final class DeleteSelectedClickListener implements
		android.view.View.OnClickListener {

	final VirusTrustedListActivity activity;

	DeleteSelectedClickListener(
			VirusTrustedListActivity virustrustedlistactivity) {
		activity = virustrustedlistactivity;
	}

	@Override
	public final void onClick(View view) {
		for (int i = 0; i < activity.trustedItems.size(); i++) {
			AppListItem applistitem = activity.trustedItems
					.get(i);
			if (applistitem.selected) {
				Context context = activity;
				String as[] = new String[1];
				as[0] = applistitem.label;
				context.getContentResolver().delete(TrustListColumns.CONTENT_URI,
						"package_name = ? ", as);
			}
		}

	}
}
