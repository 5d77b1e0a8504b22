/*
 * Input filter that strips from typed or pasted text every character outside a set picked by a
 * type letter. The letter 'n' allows digits, 'p' allows digits and ASCII letters, and 'x' allows
 * digits and a dot.
 */
package com.alvinix.pimsecure_lib.uilib.preference;

import android.text.InputFilter;
import android.text.Spanned;

public final class AllowedCharsFilter implements InputFilter {
    private String allowedChars;

    public AllowedCharsFilter(char $type) {
        switch ($type) {
            case 'n':
                allowedChars = "1234567890";
                break;
            case 'p':
                allowedChars = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
                break;
            case 'x':
                allowedChars = "1234567890.";
                break;
        }
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end,
                                     Spanned dest, int dstart, int dend) {
        StringBuffer filteredStringBuffer = new StringBuffer(source.subSequence(start, end));
        // After a deletion the next character moves into slot i, so i is stepped back to check it.
        // For example, "a1" under 'n' deletes 'a', i goes to -1 and then to 0, and '1' is kept.
        for (int i = 0; i < filteredStringBuffer.length(); i++) {
            char c = filteredStringBuffer.charAt(i);
            if (allowedChars.indexOf(c) == -1) {
                filteredStringBuffer.deleteCharAt(i);
                i--;
            }
        }

        // The filtered copy is returned even when nothing was removed, and Android puts it in
        // place of source[start, end).
        return filteredStringBuffer;
    }
}
