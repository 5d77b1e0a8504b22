/*
 * Runs on a background thread and holds the music stream at service.maxMusicVolume while the alarm
 * player plays. It checks every 200 ms and raises the volume whenever it has dropped below that
 * level.
 */
package com.alvinix.pimsecure_lib.service;

import android.media.AudioManager;

import com.alvinix.pimsecure_lib.global.AppLog;

final class AntiTheftVolumeGuard implements Runnable
{
    final AntiTheftService service;

    AntiTheftVolumeGuard(AntiTheftService service)
    {
        this.service = service;
    }

    @Override
    public final void run()
    {
        try
        {
            // Keep the music stream at the required volume while the player runs
            for (; service.player != null && service.player.isPlaying();)
            {
                if (service.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < service.maxMusicVolume)
                    service.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, service.maxMusicVolume, 0);
                Thread.sleep(200L);
            }
        }
        catch (Exception ex)
        {
            // The loop ends once the player is null or stops playing; an interrupt or any other
            // error is only logged.
            AppLog.AppLogger.error("AntiTheftService", ex.getMessage(), ex);
        }
    }
}
