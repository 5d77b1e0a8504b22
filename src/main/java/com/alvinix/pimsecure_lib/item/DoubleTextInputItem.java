/*
 * Row data for a two-line text input: labels, input type, hint and result, plus editing limits.
 */
package com.alvinix.pimsecure_lib.item;

import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;

public final class DoubleTextInputItem extends ListItem {
	public String firstLine;
	public String secondLine;
	public String extraText;
	public int inputType;
	public int number;
	public String hintText;
	public String resultText;
	
	/**
	 * The defaults are errorText null, maxLength -1, minLength 0, maxLines 0 and not editable; the
	 * constructor sets none of these, nor text or hint.
	 */
	public String text;
	public String hint;
	public String errorText = null;
	public int maxLength = -1;
	public int minLength = 0;
	public int maxLines = 0;
	public boolean editable = false;
	

	public DoubleTextInputItem(String firstLine, String secondLine,
			String extraText, int inputType, String hintText) {
		this.firstLine = firstLine;
		this.secondLine = secondLine;
		this.extraText = extraText;
		this.inputType = inputType;
		this.hintText = hintText;
		this.resultText = null;
		// Logs both lines on every construction.
		AppLogger.log("ItemDoubleTextInputHolder", "firstLine:" + firstLine
				+ ", secondLine:" + secondLine);
	}
}
