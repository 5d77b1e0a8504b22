/*
 * Cached icon, title and summary views of a resource row, kept as its tag.
 */
package com.alvinix.pimsecure_lib.virus.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ResourceItemHolder {

    ImageView icon;
    TextView title;
    TextView summary;
}
