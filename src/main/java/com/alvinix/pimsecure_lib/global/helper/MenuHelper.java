package com.alvinix.pimsecure_lib.global.helper;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.MoreOptionsView;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.BaseDialog;

/**
 * The menu of the home screen's menu button: the "more options" rows (settings, security service,
 * feedback, update check, about) in a dialog over the screen.
 */
public final class MenuHelper {

    private MenuHelper() {
    }

    public static BaseDialog showMenu(BaseUIActivity activity) {
        BaseDialog dialog = new BaseDialog(activity);
        dialog.setTitle(R.string.menu_title);
        MoreOptionsView options = new MoreOptionsView(activity);
        options.onRefresh();
        dialog.setContentView(options);
        dialog.setNeutralButton(R.string.cancel, new DismissListener(dialog));
        dialog.show();
        return dialog;
    }

    private static final class DismissListener implements android.view.View.OnClickListener {
        private final BaseDialog dialog;

        DismissListener(BaseDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(android.view.View v) {
            dialog.dismiss();
        }
    }
}
