package com.alvinix.pim.sbackup;

/**
 * Decides whether an item of a backup list starts selected (AppInfoManager.getUserAppsForBackup).
 */
public interface SelectionChecker<T> {
	boolean check(T item);
}
