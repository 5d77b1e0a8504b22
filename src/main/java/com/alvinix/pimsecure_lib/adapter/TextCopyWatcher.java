/*
 * Mirrors an EditText into a StringBuffer owned by DoubleTextInputPairAdapter, so the adapter can
 * read typed text without keeping the view.
 */
package com.alvinix.pimsecure_lib.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

final class TextCopyWatcher implements TextWatcher {
	public TextCopyWatcher(DoubleTextInputPairAdapter doubletextinputpairadapter,
			StringBuffer stringbuffer) {
		owner = doubletextinputpairadapter;
		buffer = stringbuffer;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		AppLogger.debug("DoubleTextInputPairAdapter",
				(new StringBuilder("text changed ")).append(
						editable.toString()).toString());
		// The whole buffer is replaced rather than appended to, so it always equals the field;
		// typing "ab" then deleting "b" leaves "a".
		buffer.replace(0, buffer.length(), editable.toString());
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	private StringBuffer buffer;
	final DoubleTextInputPairAdapter owner;
}
