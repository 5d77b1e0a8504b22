/*
 * Handles a choice in the list dialog that picks where a new white-list entry comes from. Every
 * choice first marks the view for reload and ends by dismissing the dialog. Position 0 opens a
 * manual entry dialog. Positions 1 and 2 start SelectContactActivity with a bundle of serializable
 * helpers: a contact source, a RecordSaver, a filter-set object and a comefrom tag. Any other
 * position only dismisses the dialog.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvinix.pim.filter.ListedNumbersProvider;
import com.alvinix.pim.filter.NumberCollector;
import com.alvinix.pim.filter.RecordSaver;
import com.alvinix.pim.privatespace.CallLogContactSource;
import com.alvinix.pim.privatespace.SmsContactSource;
import com.alvinix.pimsecure_lib.ui.activity.SelectContactActivity;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.ListDialog;

final class SourcePickerItemListener
    implements AdapterView.OnItemClickListener
{

    SourcePickerItemListener(WhiteListView whitelistview, ListDialog listdialog)
    {
        dialogOwner = whitelistview;
        dialog = listdialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        WhiteListView.markReloadPending(dialogOwner);
        switch(i)
        {
        case 0:
            WhiteListView.showAddEntryDialog(dialogOwner);
            break;

        // Position 1 takes contacts from the call log and pairs them with a NumberCollector as the
        // filter set.
        case 1:
        {
            Intent intent = new Intent(dialogOwner.uiActivity, SelectContactActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.alvinix.pimsecure_lib.contactsource", new CallLogContactSource());
            bundle.putSerializable("com.alvinix.pimsecure_lib.addcontact", new RecordSaver());
            bundle.putSerializable("com.alvinix.pimsecure_lib.filter_set", new NumberCollector());
            // Both sources send the same comefrom value.
            bundle.putSerializable("comefrom", "call_sms_blocking");
            intent.putExtras(bundle);
            dialogOwner.uiActivity.startActivity(intent);
            // After the launch, finishIfNeeded decides whether the current activity ends.
            BaseUIActivity.finishIfNeeded(dialogOwner.uiActivity);
            break;
        }

        // Position 2 takes contacts from SMS and pairs them with a ListedNumbersProvider; the rest
        // of the bundle matches position 1.
        case 2:
        {
            Intent intent = new Intent(dialogOwner.uiActivity, SelectContactActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.alvinix.pimsecure_lib.contactsource", new SmsContactSource());
            bundle.putSerializable("com.alvinix.pimsecure_lib.addcontact", new RecordSaver());
            bundle.putSerializable("com.alvinix.pimsecure_lib.filter_set", new ListedNumbersProvider());
            bundle.putSerializable("comefrom", "call_sms_blocking");
            intent.putExtras(bundle);
            dialogOwner.uiActivity.startActivity(intent);
            BaseUIActivity.finishIfNeeded(dialogOwner.uiActivity);
            break;
        }

        default:
            break;
        }
        dialog.dismiss();
    }

    final WhiteListView dialogOwner;
    private final ListDialog dialog;
}
