/*
 * Builds and shows a dialog that describes a device position. From the stored coordinates it looks
 * up an address, builds a map link and tries to shorten it. It then joins a prefix string, the
 * address and an HTML anchor into one message, and Html.fromHtml turns that message into styled
 * text.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.text.Html;

import com.alvinix.pim.antitheft.AntiTheftUtils;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

final class LocationShowRunnable implements Runnable
{
    final AntiTheftRemoteLocateDemoActivity activity;
    private final double latitude;
    private final double longitude;

    LocationShowRunnable(AntiTheftRemoteLocateDemoActivity paramAntiTheftRemoteLocateDemoActivity, double paramDouble1, double paramDouble2)
    {
        this.activity = paramAntiTheftRemoteLocateDemoActivity;
        this.latitude = paramDouble1;
        this.longitude = paramDouble2;
    }

    @Override
    public final void run()
    {
        // If the address lookup returns null, the address is left out of the message, and if
        // shortening returns null, the full map link is used instead.
        String str1 = AntiTheftUtils.reverseGeocode(this.latitude, this.longitude);
        String str2 = String.format("http://maps.google.com/maps?q=%s,%s&t=m&z=14", new Object[] { AntiTheftUtils.formatCoordinate(this.latitude), AntiTheftUtils.formatCoordinate(this.longitude) });
        String str3 = AntiTheftUtils.shortenUrl(str2);
        if (str3 == null)
            str3 = str2;
        String str4 = this.activity.getString(R.string.locationAddressPrefix);
        String str5;
        if (str1 == null)
            str5 = "";
        else
            str5 = new StringBuilder(String.valueOf(str1)).append(".").toString();
        // For an address of Main St, the message is the prefix, then Main St followed by a period,
        // then an anchor whose visible text is the same as its target.
        String str6 = new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(str4)).append(str5).toString())).append(String.format("<a href=\"%s\">%s</a>", new Object[] { str3, str3 })).toString();
        // -1 marks an unknown position
        if ((this.latitude == -1.0D) || (this.longitude == -1.0D))
            str6 = this.activity.getString(R.string.locationUnavailable);
        // When either coordinate is -1, the whole message is replaced, not just the link, although
        // the lookup and the shortening have already run by then.
        BaseDialog localBaseDialog = new BaseDialog(this.activity);
        localBaseDialog.setTitle(R.string.locationDialogTitle);
        localBaseDialog.setMessage(Html.fromHtml(str6));
        localBaseDialog.setPositiveButton(R.string.buttonOk, new LocationDialogDismissListener(this, localBaseDialog), 2);
        localBaseDialog.show();
    }
}
