/*
 * Static help page for anti-theft, opened from the help link on AntiTheftActivity. It inflates the
 * help layout and fills its text view with the help content string. Back handling matches the
 * other anti-theft sub-screens and returns to AntiTheftActivity in debug mode.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;

import java.util.List;

public class AntiTheftHelpActivity extends BaseUIActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(!ComodoPimApplication.debugMode){
            setBackButton();
		} else {
		    setBackButtonIntent(new Intent(this, AntiTheftActivity.class));
		}
		setTitleRes(R.string.anti_theft_help);
		showTitleIcon();
		View contentView = inflater.inflate(R.layout.anti_theft_help, null);
        LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        cparams.weight = 1;
        contentContainer.addView(contentView, cparams);
        // The activity's findViewById searches the whole window, so this lookup only works after
        // the inflated layout has been added to contentContainer. The contentView variable is
        // reused to hold the result.
        contentView = findViewById(R.id.help_text);
		TextView textViewContent = (TextView) contentView;
		textViewContent.setText(R.string.anti_theft_help_content);
	}

	@Override
	public final List<NavigationItem> createNavItems() {
		return null;
	}

	@Override
	public void onNavigationBarItemClick(View currentItem) {
	}

	@Override
	public final View getCurrentView() {
		return null;
	}
	
	@Override
     public void onBackPressed() {
        // In debug mode, back starts AntiTheftActivity and finishes this screen instead of
        // returning to whatever was below it.
        if (ComodoPimApplication.debugMode) {
            startActivityAndFinish(this, com.alvinix.pimsecure_lib.ui.activity.AntiTheftActivity.class);
        } else {
            super.onBackPressed();
        }
    }

}
