/*
 * A PreferenceView with the default preference_view layout and no behaviour of its own.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.content.Context;

public final class DefaultPreferenceView extends PreferenceView {
    public DefaultPreferenceView(Context $context, CharSequence $title) {
        super($context, $title);
    }
}
