/*
 * Main anti-theft screen. It shows whether protection is running, offers enable and disable
 * buttons, and lists six feature rows (locate, SIM change, lock, alarm, wipe, photo), each with a
 * status icon. onCreate builds the views and stores the toggle icon, buttons, status text and
 * status icons in fields. updateToggleState and updateStatusIcons then set those fields from
 * PreferenceStore, and onResume reruns both so the screen reflects settings changed while another
 * screen was in front. Every click goes to a separate listener object that is given this activity.
 * When the screen was opened from the health check in debug mode, back returns there.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvinix.NavigationItem;
import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.hlcheck.core.activity.HealthCheckActivity;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.activity.BaseUIActivity;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.IntentLinkSpan;

import java.util.List;

public class AntiTheftActivity extends BaseUIActivity
{
    protected PreferenceStore settings;
    AntiTheftActivity thisActivity;
    protected ButtonView enableButton, disableButton;
    /**
     * Per-row status icons, assigned in onCreate from the six rows in order (locate, SIM change,
     * lock, alarm, wipe, photo) and changed by updateStatusIcons.
     */
    protected ImageView toggleIcon, statusIconFirst, statusIconSecond, statusIconThird, statusIconFourth, statusIconFifth, statusIconSixth;
    protected TextView statusText;
    private ImageView rightIcon;
    /**
     * True only when the launching intent has "comefrom" equal to "health_check". It decides where
     * back goes in debug mode.
     */
    private boolean fromHealthCheck = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        settings = getManager();
        setTitleRes(R.string.anti_theft_title);
        // The null check comes first because calling equals on a missing extra would throw. Any
        // other value leaves the flag false.
        if(getIntent().getStringExtra("comefrom") != null && getIntent().getStringExtra("comefrom").equals("health_check")) {
            fromHealthCheck = true;
        }
        // The settings icon is created in code and placed at the right of the title bar; taps go
        // to AntiTheftSettingOpenListener.
        rightIcon = new ImageView(thisActivity);
        rightIcon.setImageResource(R.drawable.settings_icon);
        rightIcon.setOnClickListener(new AntiTheftSettingOpenListener(this));
        titleBar.setRightView(rightIcon);
        showTitleIcon();

        View contentView = inflater.inflate(R.layout.anti_theft, null);
        LinearLayout.LayoutParams cparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cparams.weight = 1;
        contentContainer.addView(contentView, cparams);
        toggleIcon = (ImageView)contentView.findViewById(R.id.toggle_icon);
        toggleIcon.setOnClickListener(new AntiTheftClickListener(this));
        
        // Outside debug mode the base class's back button is set up; in debug mode none is set
        // here.
        if(!ComodoPimApplication.debugMode){
            setBackButton();
        }
        
        statusText = (TextView)contentView.findViewById(R.id.status_text);

        // updateToggleState keeps exactly one of the enable and disable buttons visible.
        enableButton = (ButtonView)contentView.findViewById(R.id.enable_button);
        enableButton.setOnClickListener(enableButtonListener);

        disableButton = (ButtonView)contentView.findViewById(R.id.disable_button);
        disableButton.setOnClickListener(disableButtonListener);

        // It can run before the rows are built because it only touches statusText, toggleIcon and
        // the two buttons, all of which are already assigned.
        updateToggleState();

        // All six rows contain children with the same ids (item_icon, item_text, item_status).
        // Each lookup therefore goes through the row's own LinearLayout rather than contentView,
        // to reach that row's children.
        LinearLayout layout1 = (LinearLayout) contentView.findViewById(R.id.locate_item);
        layout1.setClickable(true);
        layout1.setOnClickListener(layoutClickListenerOne);
        ImageView smsImage1 = (ImageView) layout1.findViewById(R.id.item_icon);
        smsImage1.setImageResource(R.drawable.locate_item_icon);
        TextView textContent1 = (TextView) layout1.findViewById(R.id.item_text);
        textContent1.setText(R.string.anti_theft_locate_item);
        statusIconFirst = (ImageView) layout1.findViewById(R.id.item_status);

        LinearLayout layout2 = (LinearLayout) contentView.findViewById(R.id.sim_change_item);
        layout2.setClickable(true);
        layout2.setOnClickListener(layoutClickListenerTwo);
        ImageView smsImage2 = (ImageView) layout2.findViewById(R.id.item_icon);
        smsImage2.setImageResource(R.drawable.sim_change_item_icon);
        TextView textContent2 = (TextView) layout2.findViewById(R.id.item_text);
        textContent2.setText(R.string.anti_theft_sim_change_item);
        statusIconSecond = (ImageView) layout2.findViewById(R.id.item_status);

        LinearLayout layout3 = (LinearLayout) contentView.findViewById(R.id.lock_item);
        layout3.setClickable(true);
        layout3.setOnClickListener(layoutClickListenerThree);
        ImageView smsImage3 = (ImageView) layout3.findViewById(R.id.item_icon);
        smsImage3.setImageResource(R.drawable.lock_item_icon);
        TextView textContent3 = (TextView) layout3.findViewById(R.id.item_text);
        textContent3.setText(R.string.anti_theft_lock_item);
        statusIconThird = (ImageView) layout3.findViewById(R.id.item_status);

        LinearLayout layout4 = (LinearLayout) contentView.findViewById(R.id.alarm_item);
        layout4.setClickable(true);
        layout4.setOnClickListener(layoutClickListenerFour);
        ImageView smsImage4 = (ImageView) layout4.findViewById(R.id.item_icon);
        smsImage4.setImageResource(R.drawable.alarm_item_icon);
        TextView textContent4 = (TextView) layout4.findViewById(R.id.item_text);
        textContent4.setText(R.string.anti_theft_alarm_item);
        statusIconFourth = (ImageView) layout4.findViewById(R.id.item_status);

        LinearLayout layout5 = (LinearLayout) contentView.findViewById(R.id.wipe_item);
        layout5.setClickable(true);
        layout5.setOnClickListener(layoutClickListenerFive);
        ImageView smsImage5 = (ImageView) layout5.findViewById(R.id.item_icon);
        smsImage5.setImageResource(R.drawable.wipe_item_icon);
        TextView textContent5 = (TextView) layout5.findViewById(R.id.item_text);
        textContent5.setText(R.string.anti_theft_wipe_item);
        statusIconFifth = (ImageView) layout5.findViewById(R.id.item_status);

        LinearLayout layout6 = (LinearLayout) contentView.findViewById(R.id.photo_item);
        layout6.setClickable(true);
        layout6.setOnClickListener(layoutClickListenerSix);
        ImageView smsImage6 = (ImageView) layout6.findViewById(R.id.item_icon);
        smsImage6.setImageResource(R.drawable.photo_item_icon);
        TextView textContent6 = (TextView) layout6.findViewById(R.id.item_text);
        textContent6.setText(R.string.anti_theft_photo_item);
        statusIconSixth = (ImageView) layout6.findViewById(R.id.item_status);
        

        //create hyper link
        String help = getString(R.string.anti_theft_help);
        // The span covers the whole help string, from 0 to its length, so tapping anywhere in it
        // opens AntiTheftHelpActivity.
        final SpannableString helpLink = new SpannableString(help);
        Intent aboutMeIntent = new Intent(this, com.alvinix.pimsecure_lib.ui.activity.AntiTheftHelpActivity.class);
        helpLink.setSpan(new IntentLinkSpan(this, aboutMeIntent), 0, help.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        final TextView helpLinkTextView = (TextView)contentView
                        .findViewById(R.id.help_text);
        helpLinkTextView.setText(helpLink);
        // LinkMovementMethod is what makes the TextView pass taps to the clickable span; without
        // it the text shows but does nothing.
        helpLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * These listeners are field initializers, so they are created when the activity object is
     * constructed. That happens before onCreate attaches them to views, even though they appear
     * after onCreate in the source.
     */
    private View.OnClickListener layoutClickListenerOne = new RemoteLocateClickListener(this);
    private View.OnClickListener layoutClickListenerTwo = new AntiTheftSimChangeClickListener(this);
    private View.OnClickListener layoutClickListenerThree = new AntiTheftDemoClickListener(this);
    private View.OnClickListener layoutClickListenerFour = new AntiTheftDemoListener(this);
    private View.OnClickListener layoutClickListenerFive = new RemoteWipeDemoClickListener(this);
    private View.OnClickListener layoutClickListenerSix = new com.alvinix.pimsecure_lib.ui.activity.AntiTheftPhotoClickListener(this);
    private View.OnClickListener enableButtonListener = new AntiTheftStartListener(this);
    private View.OnClickListener disableButtonListener = new AntiTheftResetClickListener(this);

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

    /**
     * Driven only by isAntitheftRunning. When running, the "on" text and icon show with only the
     * disable button visible; when stopped, the "off" text and icon show with only the enable
     * button.
     */
    final void updateToggleState() {
        if (settings.isAntitheftRunning()) {
            statusText.setText(R.string.anti_theft_status_on);
            toggleIcon.setImageResource(R.drawable.anti_theft_on);
            enableButton.setVisibility(View.GONE);
            disableButton.setVisibility(View.VISIBLE);
        }
        else {
            statusText.setText(R.string.anti_theft_status_off);
            toggleIcon.setImageResource(R.drawable.anti_theft_off);
            enableButton.setVisibility(View.VISIBLE);
            disableButton.setVisibility(View.GONE);
        }
    }



    /**
     * Does nothing while the anti-theft password is empty, so the status icons keep the layout's
     * initial visibility. With a password, all six icons are made visible. If protection is
     * running, locate, lock and alarm always show on, while SIM change, wipe and photo follow
     * their own settings. If protection is stopped, all six show the inactive image.
     */
    final void updateStatusIcons()
    {
        if (settings.getAntitheftPassword().length() > 0) {
            statusIconFirst.setVisibility(View.VISIBLE);
            statusIconSecond.setVisibility(View.VISIBLE);
            statusIconThird.setVisibility(View.VISIBLE);
            statusIconFourth.setVisibility(View.VISIBLE);
            statusIconFifth.setVisibility(View.VISIBLE);
            statusIconSixth.setVisibility(View.VISIBLE);

            if (settings.isAntitheftRunning()) {
                statusIconFirst.setImageResource(R.drawable.status_on);
                // Example: running with the SIM change alert off gives status_off here, while
                // locate, lock and alarm still show status_on.
                statusIconSecond.setImageResource(settings.isAntitheftSimChangeAlert() ? R.drawable.status_on
                                : R.drawable.status_off);
                statusIconThird.setImageResource(R.drawable.status_on);
                statusIconFourth.setImageResource(R.drawable.status_on);
                if (!settings.isAntitheftRemoteWipe()) {
                    statusIconFifth.setImageResource(R.drawable.status_off);

                }
                else {
                    statusIconFifth.setImageResource(R.drawable.status_on);
                }
                if (!settings.isAntitheftTakePhotos()) {
                    statusIconSixth.setImageResource(R.drawable.status_off);
                }
                else {
                    statusIconSixth.setImageResource(R.drawable.status_on);
                }
            }
            else {
                statusIconFirst.setImageResource(R.drawable.status_inactive);
                statusIconSecond.setImageResource(R.drawable.status_inactive);
                statusIconThird.setImageResource(R.drawable.status_inactive);
                statusIconFourth.setImageResource(R.drawable.status_inactive);
                statusIconFifth.setImageResource(R.drawable.status_inactive);
                statusIconSixth.setImageResource(R.drawable.status_inactive);
            }
        }
    }


    /**
     * Refreshing here, not only in onCreate, lets a return from another screen show current
     * settings. onCreate has already assigned every field these two methods use.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        updateToggleState();
        updateStatusIcons();

    }

    @Override
    public void onBackPressed() {
        // Both conditions must hold; a debug-mode visit from anywhere else uses the default back
        // behavior. The "comefrom" = "anti_theft" extra tells HealthCheckActivity where it was
        // opened from, and finish removes this screen.
        if (ComodoPimApplication.debugMode && fromHealthCheck) {
            Intent intent = new Intent(this, HealthCheckActivity.class);
            intent.putExtra("comefrom", "anti_theft");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
