package com.alvinix.pimsecure_lib.virus.model;

/**
 * One row of the virus screen menu, with public fields: its type (row id), icon and caption
 * resource ids, and a summary string id, or -1 to show currentPath as the summary text.
 */
public final class ScanStatistics {
    public String currentPath;

    public int type;

    public int iconId;

    public int captionId;

    public int extraCaptionId;
}
