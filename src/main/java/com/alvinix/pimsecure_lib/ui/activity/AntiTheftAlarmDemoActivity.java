/*
 * Demo screen for the anti-theft alarm. It shows a layout with one demo button, whose clicks go to
 * AntiTheftDemoAlarmListener. In debug mode, both the title-bar back button and the back key lead
 * to AntiTheftActivity; otherwise the standard back behavior is used.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alvinix.NavigationItem;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.preference.RadioPreferenceView;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;

import java.util.List;

public class AntiTheftAlarmDemoActivity extends BaseUIActivity {
    private RadioPreferenceView alarmPreference = null;
    /**
     * Created when the activity object is constructed, before onCreate attaches it to the demo
     * button.
     */
    private View.OnClickListener demoButtonListener = new AntiTheftDemoAlarmListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setTitleRes(R.string.anti_theft_demo_title);
		// Outside debug mode the base class's back button is used. In debug mode it is given an
		// explicit intent for AntiTheftActivity instead.
		if(!ComodoPimApplication.debugMode){
            setBackButton();
		} else {
		    setBackButtonIntent(new Intent(this, AntiTheftActivity.class));
		}
		showTitleIcon();
		
		View contentView = inflater.inflate(R.layout.anti_theft_alarm_demo, null);
        LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
        cparams.weight = 1;
        contentContainer.addView(contentView, cparams);

        ButtonView demoButton = (ButtonView)contentView.findViewById(R.id.alarm_demo_button);
		demoButton.setOnClickListener(demoButtonListener);

		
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
	    // Same target as the title-bar back button set in onCreate, so in debug mode both back
	    // paths end on the main anti-theft screen and this one is finished.
	    if (ComodoPimApplication.debugMode) {
	        startActivityAndFinish(this, com.alvinix.pimsecure_lib.ui.activity.AntiTheftActivity.class);
        } else {
            super.onBackPressed();
        }
	}
}
