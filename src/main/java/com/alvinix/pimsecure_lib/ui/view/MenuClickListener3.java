/*
 * Click handler that asks before deleting files. It builds a confirm dialog on the AppListView's
 * activity2, running DeleteFilesTask on the positive button and NoopRunnable2 on the negative one,
 * both given this listener.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.view.View;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.preference.PreferenceDialogBuilder;

final class MenuClickListener3 implements View.OnClickListener
{
	final AppListView owner;

	MenuClickListener3(AppListView owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		PreferenceDialogBuilder builder;
		builder = PreferenceDialogBuilder.create(owner.activity2);
		builder.withTitle(R.string.deleteFilesTitle)
			   .withMessage(R.string.deleteFilesMessage)
			   .withPositiveAction(new DeleteFilesTask(this))
			   .withNegativeAction(new NoopRunnable2(this))
			   .show();
	}
}
