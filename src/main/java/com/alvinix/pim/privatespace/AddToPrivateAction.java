/*
 * Adds each item of the given set as a private contact. The key becomes the name and the
 * dash-stripped value becomes the number, all written through one PrivateContactManager built from
 * the context.
 */
package com.alvinix.pim.privatespace;

import android.content.Context;

import com.alvinix.pim.PackageScanner;
import com.alvinix.pimsecure_lib.global.AppLog.AppLogger;
import com.alvinix.pimsecure_lib.item.KeyValueItem;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Set;

public final class AddToPrivateAction extends PackageScanner implements Serializable {

  @Override
  public final void scan( Set<KeyValueItem> items , Context context ){
    
    AppLogger.debug("AddContactPrivate","add to private");
    
    Iterator<KeyValueItem> it = items.iterator();
    
    // One manager is built per scan call and reused for every item in the set.
    PrivateContactManager privateContacts = new PrivateContactManager(context);
    while( it.hasNext() ){
      
      KeyValueItem item = it.next();
      
      AppLogger.debug("AddContactPrivate",item.value);
      if( item != null ){
        privateContacts.addOrUpdateContact(item.key, PrivateCommunicator.stripDashes(item.value));
      }
    }
    
    
  }
}
