/*
 * Opens SelectContactActivity so contacts from the call-log source can be picked for the private
 * list. The bundle carries three serializable objects: the CallLogContactSource, the
 * AddToPrivateAction run on the chosen items, and the PrivateNumberFilter.
 */
package com.alvinix.pim.privatespace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.ui.activity.SelectContactActivity;

public final class PrivateContactPickerListener implements View.OnClickListener{
    private Activity activity = null;
    public PrivateContactPickerListener(Activity act){
        this.activity = act;
    }
    @Override
    public void onClick(View view) {
        
        Intent intent = new Intent(this.activity , SelectContactActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.alvinix.pimsecure_lib.contactsource" , new CallLogContactSource());
        bundle.putSerializable("com.alvinix.pimsecure_lib.addcontact" , new AddToPrivateAction());
        bundle.putSerializable("com.alvinix.pimsecure_lib.filter_set" , new PrivateNumberFilter());
        
        // In debug mode the bundle is tagged with comefrom set to private_space and the calling
        // activity is finished. After that the picker is started as in the normal path.
        if( ComodoPimApplication.debugMode ){
            bundle.putSerializable("comefrom" , "private_space");
            this.activity.finish();
        }
        
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
        
    }
}
