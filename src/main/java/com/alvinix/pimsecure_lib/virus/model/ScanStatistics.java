package com.alvinix.pimsecure_lib.virus.model;

/**
 * Plain mutable counters with public fields. No checks keep scannedCount within totalCount.
 */
public final class ScanStatistics {
    public String currentPath;

    public int totalCount;

    public int scannedCount;

    public int infectedCount;

    public int errorCount;
}
