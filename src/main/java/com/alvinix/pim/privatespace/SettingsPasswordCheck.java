/*
 * Filter for password recovery. Its name is the stored recovery question, and it is enabled only
 * when a question is set. An answer matches when no answer is stored, or when the MD5 hex of the
 * input equals the stored answer.
 */
package com.alvinix.pim.privatespace;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.NamedStringFilter;

/**
 * Filter that check password recover question and answers.
 *
 */
public final class SettingsPasswordCheck extends NamedStringFilter {
	private PrivateSpaceDatabase database;
	private PreferenceStore settings;

	public SettingsPasswordCheck(PrivateSpaceDatabase database, PreferenceStore settings){
		this.database = database;
		this.settings = settings;
	}
	
	@Override
	public final String getName() {
		return settings.getPrivatePasswordForgetQuestion();
	}

	@Override
	public final boolean matches(String source) {
		return settings.getPrivatePasswordForgetAnswer().equals("") || 
				settings.getPrivatePasswordForgetAnswer().equals(
						Md5Hash.md5Hex(source));
	}

	@Override
	public final boolean isEnabled() {
		return !settings.getPrivatePasswordForgetQuestion().equals("");
	}

}
