package com.alvinix.pim.privacyadvisor;

import android.content.Context;

/**
 * PrivacyDatabase as the runtime prompt (PrivacyAdvisorService) uses it: a remembered answer is
 * one more row of (package, group id, level, is_system), so the advisor screens and the prompt
 * read the same choices.
 */
public final class PrivacyRecordDatabase extends PrivacyDatabase {

	public PrivacyRecordDatabase(Context context) {
		super(context);
	}

	/**
	 * Remembers the answer for the package and group (the service passes the screens' levels:
	 * 1 allow, 3 deny).
	 */
	public final void saveRecord(String packageName, int permissionId, int decision, boolean isSystem) {
		saveSetting(packageName, permissionId, decision, isSystem);
	}
}
