/*
 * Applies a finished ApkLoadThread's results to its DetailHolder views; the thread posts it to a
 * Handler so that the view calls run on the handler's thread.
 */
package com.alvinix.pim.sbackup.util;

 final class PostUpdateRunnable implements Runnable
 {
	 final ApkLoadThread loader;

	 PostUpdateRunnable(ApkLoadThread loader)
	 {
		 this.loader = loader;
	 }

	 @Override
	 public final void run()
	 {
		 // A null, empty or whitespace-only name leaves the current title unchanged.
		 if (loader.entry.appName != null && loader.entry.appName.trim().length() > 0)
		 {
			 loader.item.titleView.setText(loader.entry.appName);
		 }
		 if (loader.entry.icon != null)
		 {
			 loader.item.iconView.setImageDrawable(loader.entry.icon);
		 }   
	 }
 }
