package com.alvinix.pim.sbackup.common;

/**
 * The backup job that AppInfoManager.getUserAppsForBackup lists apps for; that method only hands
 * it on, so the type needs no members.
 */
public interface CommonBackup {
}
