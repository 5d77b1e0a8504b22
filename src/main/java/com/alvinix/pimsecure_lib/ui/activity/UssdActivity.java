/*
 * Sits between dial, call or view intents and the phone app. For a GSM tel: URI whose number
 * starts with * or # and ends with #, it shows a confirmation screen whose OK and cancel buttons
 * both use UssdCloseListener. Every other intent is forwarded to another app that resolves it, and
 * the activity finishes at once. launchOutsideApp does the forwarding by querying the matching
 * activities and skipping those in this package.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.Iterator;

/**
 * ussd dialog *
 */
public class UssdActivity extends Activity {
  private TextView ussdText;
  private ButtonView okButton;
  private ButtonView cancelButton;
  private Context context;
  private View.OnClickListener clickListener = new UssdCloseListener(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ussdDialog);
    this.context = this;
    String action = getIntent().getAction();
    boolean fromScheme =
        "android.intent.action.DIAL".equals(action)
            || "android.intent.action.CALL".equals(action)
            || "android.intent.action.VIEW".equals(action);
    if (fromScheme) {
      // The phone type is read because only GSM phones are offered the confirmation.
      int phoneType = ((TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE)).getPhoneType();

      // Uri.decode turns escapes such as %23 back into #, which the checks below depend on.
      String str = Uri.decode(getIntent().getDataString());
      // A length of at least 6 means "tel:" plus at least two characters. For example, tel:*100#
      // passes and yields *100#.
      if ((phoneType == TelephonyManager.PHONE_TYPE_GSM)
          && (str != null)
          && (str.length() >= 6)
          && (str.toLowerCase().startsWith("tel:"))) 
      {
        String phoneNumber = str.substring("tel:".length());

        // A code must start with * or # and end with #. So *100# and #31# are confirmed, while
        // 12345 or *100 are forwarded.
        if ((!phoneNumber.startsWith("*") && !phoneNumber.startsWith("#"))
            || !phoneNumber.endsWith("#")) {
          launchOutsideApp(getIntent());
          finish();
        } else  {
        	// The number is formatted into the message, which is then parsed as HTML.
        	String value = context.getString(R.string.ussdConfirmMessage, phoneNumber);
        	
            this.ussdText = ((TextView) findViewById(R.id.ussdText));
            this.ussdText.setText(Html.fromHtml(value));

            this.okButton = ((ButtonView) findViewById(R.id.ussdOkButton));
            this.okButton.setText(R.string.ussdConfirmButton);
            this.okButton.setOnClickListener(this.clickListener);

            this.cancelButton = ((ButtonView) findViewById(R.id.ussdCancelButton));
            this.cancelButton.setText(R.string.ussdCancelButton);
            this.cancelButton.setOnClickListener(this.clickListener);
        }
      } else  {
    	  launchOutsideApp(getIntent());
          finish();
      }
      
    } else 
    {
      launchOutsideApp(getIntent());
      finish();
    }
  }

  private void launchOutsideApp(Intent paramIntent) 
  {
    PackageManager localPackageManager = getPackageManager();
    // Clearing the component lets the query match on action and data rather than on one fixed
    // target.
    paramIntent.setComponent(null);
    // MATCH_DEFAULT_ONLY keeps only activities that accept the DEFAULT category, as an implicit
    // startActivity would.
    Iterator iterator=localPackageManager.queryIntentActivities(paramIntent,PackageManager.MATCH_DEFAULT_ONLY | PackageManager.GET_RESOLVED_FILTER).iterator();
    
    ActivityInfo localActivityInfo;
    // Walks the matches until it finds an activity in another package. If there is none, it
    // returns without starting anything.
    do
    {
    	// exclude current activity
      boolean hasNext=iterator.hasNext();
      if (!hasNext)
    	  return;
      
      //it is  necessary here to check data valid
      ResolveInfo resolveInfo=(ResolveInfo)iterator.next();
      
      localActivityInfo=resolveInfo.activityInfo;
      
    }
    while ((localActivityInfo == null) 
    		|| (localActivityInfo.packageName == null)
    		|| (localActivityInfo.packageName.equals(getPackageName())));
    
    // The first qualifying match is started explicitly, so no chooser appears and the intent
    // cannot come back to this activity.
    paramIntent.setComponent(new ComponentName(localActivityInfo.applicationInfo.packageName, localActivityInfo.name));
    startActivity(paramIntent);
  }
  
  @Override
  protected void onDestroy() 
  {
	  super.onDestroy();
  }


}
