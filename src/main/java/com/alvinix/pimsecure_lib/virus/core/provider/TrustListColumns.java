/*
 * Content URI whose authority and path match code 0 of TrustContentProvider's URI matcher.
 */
package com.alvinix.pimsecure_lib.virus.core.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public interface TrustListColumns extends BaseColumns {
	Uri CONTENT_URI = Uri.parse("content://com.alvinix.pimsecure_lib.virus.TrustContentProvider/trustedlist");
}
