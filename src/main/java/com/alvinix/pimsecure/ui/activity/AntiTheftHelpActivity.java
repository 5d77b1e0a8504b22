/*
 * Shows the anti-theft help text with the title bar hidden and the help title as the head title.
 * The page is added to mainView before its text view is looked up; the navigation overrides return
 * fixed values.
 */
package com.alvinix.pimsecure.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure.uilib.activity.BaseUIActivity;

import java.util.List;

public class AntiTheftHelpActivity extends BaseUIActivity {
	@Override
  protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  
	  titleBar.setVisibility(View.GONE);
	  setHeadTitle(R.string.antitheft_help_title);
	  
	  // inflate layout
		View view = inflater.inflate(R.layout.layout_antitheft_help, null);
		////////// set layout params //////////
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		lp.weight = 1;
		//////////////////////////////////////
		mainView.addView(view, lp);
		
		// Looked up on the activity rather than on view, so the page has to be attached through
		// mainView first.
		TextView textView = (TextView) findViewById(R.id.tv_help); 
		textView.setText(R.string.antitheft_helpbody);
  }

	@Override
  public final int getDefaultIndex() {
	  return 3;
  }

	@Override
  public final List createNavigationItems() {
	  return null;
  }

	@Override
  public void onNavigationBarItemClick(View view) {
		
  }

	@Override
  public final View createContentView() {
	  return null;
  }

	@Override
  public void onHeadViewClick(View view) {
	  
  }
}
