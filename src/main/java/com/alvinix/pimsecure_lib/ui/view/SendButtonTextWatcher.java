/*
 * Keeps the send button of the private SMS message view enabled only while the input field holds
 * text.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class SendButtonTextWatcher implements TextWatcher {
    final PrivateSmsMessageView view;
    private Button sendButton;
    
    public SendButtonTextWatcher(PrivateSmsMessageView view, Button sendButton) {
        this.view = view;
        this.sendButton = sendButton;
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
        // Any character counts, including whitespace: " " enables the button, and onDataLoaded
        // then sends it, since it rejects only the empty string.
        if (editable.length() > 0) {
            sendButton.setEnabled(true);
        } else {
            sendButton.setEnabled(false);
        }
    }
    
    @Override
    public final void beforeTextChanged(CharSequence charsequence, int start,
            int count, int after) {
    }
    
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
