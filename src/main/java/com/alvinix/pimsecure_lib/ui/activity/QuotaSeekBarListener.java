/*
 * Keeps a label in step with the quota reminder seek bar. The label shows the percentage and, when
 * a monthly quota is set, the matching amount in MB.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DecimalFormat;

final class QuotaSeekBarListener
    implements SeekBar.OnSeekBarChangeListener
{
    final TrafficSettingItemClickListener itemClickListener;
    private final TextView label;

    QuotaSeekBarListener(TrafficSettingItemClickListener paramTrafficSettingItemClickListener, TextView paramTextView)
    {
        this.itemClickListener = paramTrafficSettingItemClickListener;
        this.label = paramTextView;
    }

    @Override
    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean)
    {
        String str1 = String.format("%d%%", new Object[] { Integer.valueOf(paramInt) });
        // The quota is read again on each change. If it is zero, the label shows only the
        // percentage.
        long l = this.itemClickListener.activity.preferences.getGprsMonthQuota();
        if (l > 0L)
        {
            // For a quota of 500 and a progress of 80, 500 × 0.8 = 400, so the label reads 80%
            // (400 MB). The pattern shows at most one decimal digit.
            String str2 = new DecimalFormat("##.#").format((float)l * (paramInt / 100.0F));
            str1 = new StringBuilder(String.valueOf(str1)).append(" (").append(str2).append(" MB)").toString();
        }
        this.label.setText(str1);
    }

    /**
     * Touch start and stop need no work, because the label is updated on every progress change.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar paramSeekBar)
    {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar paramSeekBar)
    {
    }
}
