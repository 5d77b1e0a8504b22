/*
 * Fills the scan screen's menu model and formats the scan summary counts. populateMenu rebuilds a
 * caller-owned list with four ScanStatistics entries of types 0 to 3; an extraCaptionId of -1
 * always goes with ready text in currentPath. buildScanSummary and formatCounter turn counts into
 * labelled lines, coloured through Html only when the count is positive.
 */
package com.alvinix.pimsecure_lib.virus.core.activity;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.Html;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.PimUtils;
import com.alvinix.pimsecure_lib.virus.model.ScanStatistics;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class VirusMenuBuilder {

	public static void populateMenu(Context context,
			List<ScanStatistics> scanStatisticsList) {
		// Clearing first means repeated calls replace the entries instead of appending, so the
		// list ends with exactly four entries in type order.
		scanStatisticsList.clear();

		ScanStatistics firstscanstatistics = new ScanStatistics();
		firstscanstatistics.type = 0;
		firstscanstatistics.iconId = R.drawable.ic_virus_scan;
		firstscanstatistics.captionId = R.string.virus_scan_title;
		firstscanstatistics.extraCaptionId = R.string.virus_scan_summary;
		scanStatisticsList.add(firstscanstatistics);

		ScanStatistics quickscanstatistics = new ScanStatistics();
		quickscanstatistics.type = 1;
		quickscanstatistics.iconId = R.drawable.ic_virus_update;
		quickscanstatistics.captionId = R.string.virus_update_title;
		quickscanstatistics.extraCaptionId = R.string.virus_update_summary;
		long last_update_virusdb_time = PreferenceManager
				.getDefaultSharedPreferences(context).getLong(
						"last_update_virusdb_time", 0);
		// A stored time of 0, the default when the preference is missing, keeps the static summary
		// resource. Otherwise the summary id becomes -1 and currentPath gets the label, a colon
		// and the elapsed-time text from PimUtils.
		if (last_update_virusdb_time != 0) {
			String era = String.format("%s: %s", context
					.getString(R.string.last_update_label), PimUtils
					.getTimeDiffText(new Date(last_update_virusdb_time),
							new Date(), context));
			quickscanstatistics.extraCaptionId = -1;
			quickscanstatistics.currentPath = era;
		}
		scanStatisticsList.add(quickscanstatistics);

		ScanStatistics trustedscanstatistics = new ScanStatistics();
		trustedscanstatistics.type = 2;
		trustedscanstatistics.iconId = R.drawable.ic_trusted_list;
		trustedscanstatistics.captionId = R.string.trusted_list_menu_title;
		trustedscanstatistics.extraCaptionId = R.string.trusted_list_menu_summary;
		scanStatisticsList.add(trustedscanstatistics);

		ScanStatistics scanstatistics = new ScanStatistics();
		scanstatistics.type = 3;
		scanstatistics.iconId = R.drawable.ic_protection_days;
		scanstatistics.captionId = R.string.protection_days_title;
		scanstatistics.extraCaptionId = -1;
		scanStatisticsList.add(scanstatistics);
		PreferenceStore preferencestore = PreferenceStore.getInstance();

		// A negative difference, when the clock is behind the stored install time, is clamped to
		// zero before the integer division, so the count is never negative and partial units are
		// truncated.
		long l = (new Date()).getTime() - (new Date(preferencestore.getAntivirusAppInstallTime())).getTime();
		long daysSinceInstall = (l >= 0L ? l : 0L) / 0x5265c00L;
		scanstatistics.currentPath = String.format(context.getString(R.string.protection_days_format), new Object[]
		{ Long.valueOf(daysSinceInstall) });

	}

	/**
	 * intArray needs at least three values: [0] total threats, [1] suspicious and [2] risky. Fewer
	 * values throw ArrayIndexOutOfBoundsException. The returned list always holds three lines in
	 * that order.
	 */
	public static List<CharSequence> buildScanSummary(Context context,
			int intArray[]) {
		List<CharSequence> returnList = new ArrayList<CharSequence>();

		String totalString = context.getString(R.string.summary_threats_label);
		int total = intArray[0];
		// A colon is appended only if the resource text lacks one: "Threats" becomes "Threats:",
		// while "Threats:" stays as it is.
		if (!totalString.endsWith(":"))
			totalString = new StringBuilder(String
					.valueOf(totalString)).append(":").toString();
		CharSequence string;
		// A positive total is rendered red through Html.fromHtml, giving a Spanned. Zero or a
		// negative total gives a plain String, so 0 gives "Threats: 0".
		if (total > 0)
			string = Html.fromHtml(String
					.format("%s <font color=red>%d</font>",
							new Object[] { totalString, Integer.valueOf(total) }));
		else
			string = String.format("%s %d", new Object[] { totalString,
					Integer.valueOf(total) });

		CharSequence charHead = formatCounter(context,
				R.string.summary_suspicious_label, intArray[1]);
		CharSequence charRisky = formatCounter(context,
				R.string.summary_risky_label, intArray[2]);

		returnList.add(string);
		returnList.add(charHead);
		returnList.add(charRisky);

		return returnList;
	}

	/**
	 * Follows the same rules as the total line, but positive counts use the #E1723E colour; label
	 * "Risky" with 2 gives "Risky: 2" with the 2 coloured.
	 */
	private static CharSequence formatCounter(Context context,
			int resId, int i) {
		String countString = context.getString(resId);
		if (!countString.endsWith(":"))
			countString = new StringBuilder(String.valueOf(countString))
					.append(":").toString();
		if (i > 0)
			return Html
					.fromHtml(String.format(
							"%s <font color=\"#E1723E\">%d</font>",
							new Object[] { countString,
									Integer.valueOf(i) }));
		else
			return String.format("%s %d",
					new Object[] { countString, Integer.valueOf(i) });
	}
}
