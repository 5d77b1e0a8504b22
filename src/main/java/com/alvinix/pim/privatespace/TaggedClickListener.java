package com.alvinix.pim.privatespace;

import android.view.View;

import com.alvinix.pimsecure_lib.item.ListItem;

/**
 * Click listener that stores the view's tag as the item's selection and passes the click on.
 *
 */
public final class TaggedClickListener implements View.OnClickListener {

    private ListItem contact;
    private View.OnClickListener delegate;
    
    public TaggedClickListener(View.OnClickListener delegate, ListItem contact) {
        this.contact = contact;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View v) {
        this.contact.selected = (Boolean) v.getTag();
        v.setTag(this.contact);
        if (delegate != null){
        	delegate.onClick(v);
        }
    }
}
