/*
 * Supplies the private space settings page. load appends four ClickPreference rows to the caller's
 * list: a section header, then clickable rows for the title, the password change and the alert
 * message. setSettings must run before load, because load reads the title and alert text from the
 * store. The row listeners also reach that store through this object. Each load builds one
 * PrivateSpaceMenu and shares it among the click handlers.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;

import com.alvinix.PreferenceStore;
import com.alvinix.pim.BaseDataSource;
import com.alvinix.pim.FilterSetProvider;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.item.ListItem;
import com.alvinix.pimsecure_lib.uilib.preference.ClickPreference;

import java.io.Serializable;
import java.util.List;

public final class PrivateSpacePreferences extends BaseDataSource implements Serializable {
    /**
     * Package-visible so the row listeners can read it; it stays null until setSettings runs.
     */
    PreferenceStore settings;

    public PrivateSpacePreferences() {

    }

    public final void setSettings(PreferenceStore settings) {
        this.settings = settings;
    }

    @Override
    public final void load(List<ListItem> listSetting, Context context, FilterSetProvider filterset) {
        PrivateSpaceMenu menu = new PrivateSpaceMenu(context, settings);
        ClickPreference item = null;

        // general: section title
        item = new ClickPreference();
        item.setType(5);
        item.setKey("security_service_setting");
        item.setTitle(context.getString(R.string.security_service_setting));
        listSetting.add(item);

        // private title: key value page click
        item = new ClickPreference();
        item.setType(4);
        item.setKey("private title");
        // The summary is read once here, so it shows the stored title as of this load.
        item.setSummary(settings.getPrivateSpaceTitle());
        item.setTitle(context.getString(R.string.private_space_title));
        item.setOnClickListener(new OpenPrivateSpaceListener(this, menu, context));
        listSetting.add(item);

        // change password: simple page click
        item = new ClickPreference();
        item.setType(4);
        item.setKey("change password");
        item.setTitle(context.getString(R.string.change_password));
        item.setOnClickListener(new ChangePasswordListener(this, menu, context));
        listSetting.add(item);

        // alert message: key value
        item = new ClickPreference();
        item.setType(4);
        item.setKey("alert message");
        item.setSummary(settings.getPrivateAlertMsgSms());
        item.setTitle(context.getString(R.string.alert_message));
        // Clicking this row has no effect, because AlertMessageListener only calls doNothing.
        item.setOnClickListener(new AlertMessageListener(this, menu));
        listSetting.add(item);
    }

}
