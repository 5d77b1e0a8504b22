/*
 * Reacts to Facebook session state changes during sharing. When the session is open, it logs
 * whether the publish_actions permission is present and calls AppLog.ShareHelper.share() in either
 * case; a null or unopened session is only logged.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.util.Log;

import com.alvinix.pimsecure_lib.global.AppLog;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

/**
 * Callback used for Facebook sharing.
 * 
 */
final class FacebookSessionCallback implements Session.StatusCallback
{
	private final HomeActivity activity;


	FacebookSessionCallback(final HomeActivity activity)
	{
		this.activity = activity;
	}


	/**
	 * The byte argument is ignored; this constructor behaves like the one-argument form.
	 */
	FacebookSessionCallback(final HomeActivity activity, final byte b)
	{
		this(activity);
	}


	@Override
	public final void call(Session session, SessionState state, Exception exception)
	{
		// The null check comes first, so state.isOpened() is evaluated only when a session exists.
		if (session != null && state.isOpened())
		{
			Log.d("FbShare", "Session is opened");

			List<String> permissions = session.getPermissions();
			if (permissions.contains("publish_actions"))
			{
				Log.d("FbShare", "Starting share");
				AppLog.ShareHelper.share();
			}
			else
			{
				Log.d("FbShare", "Session dont have permissions");
				AppLog.ShareHelper.share();
			}
		}
		else
		{
			Log.d("FbShare", "Invalid fb Session");
		}
	}
}
