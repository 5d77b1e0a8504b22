package com.alvinix;

import android.view.Menu;

/**
 * A filter page that fills its host's options menu itself. FilterActivity hands the menu to the
 * current page each time the menu is about to show, so the page can clear it and inflate what
 * fits its present state (an empty list leaves the menu empty).
 */
public interface ActivityCallback {
	void onPrepareOptionsMenu(Menu menu);
}
