package com.alvinix.pimsecure_lib.ui.activity;

import android.content.pm.IPackageDataObserver;

import com.alvinix.pimsecure_lib.global.AppLog;

/**
 * Receives the end of the hidden freeStorageAndNotify call that CacheCleanerActivity.freeStorage
 * makes; the result is only logged.
 */
final class CacheDeleteObserver extends IPackageDataObserver.Stub
{
	@Override
	public final void onRemoveCompleted(String packageName, boolean succeeded)
	{
		AppLog.AppLogger.debug(CacheCleanerActivity.logTag, "cache freed: " + succeeded);
	}
}
