/*
 * Listens for audio focus changes on behalf of an AntiTheftService, but ignores every change, and
 * nothing here uses the stored service.
 */
package com.alvinix.pimsecure_lib.service;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final AntiTheftService service;

    AudioFocusListener(final AntiTheftService service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(final int focusChange) {
        // focus changes are ignored
    }
}
