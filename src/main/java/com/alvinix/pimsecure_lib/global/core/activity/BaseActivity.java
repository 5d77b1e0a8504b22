/*
 * Base activity that hides the window title, creates a StatisticRecorder for each instance and
 * reports start and stop to EasyTracker. Subclasses set their content view, call findTitleBar to
 * bind the TitleBarView with id titleBar, and only then use the title helpers, which all write
 * through that field. The left-button helpers put a back icon in the bar; its click either
 * finishes the activity or starts a given intent and then finishes.
 */
package com.alvinix.pimsecure_lib.global.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.alvinix.pim.statistic.StatisticRecorder;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.ui.view.TitleBarView;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Base activity.
 */
public class BaseActivity extends Activity
{
    /**
     * Created in onCreate, so getHelper returns null before then.
     */
    private StatisticRecorder helper;
    protected TitleBarView    titleBar;


    public final StatisticRecorder getHelper()
    {
        return helper;
    }


    @Override
    protected void onCreate( final Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Must run before any content view is set, which is why it sits in the base onCreate ahead
        // of a subclass's setContentView.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        helper = new StatisticRecorder( this );
    }


    /**
     * Returns false when no view has that id or the cast fails; the exception is printed and
     * titleBar keeps its prior value, so the title helpers below should only be called after this
     * returns true.
     */
    protected final boolean findTitleBar()
    {
        try
        {
            titleBar = (TitleBarView) findViewById( R.id.titleBar );
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }

        return ( titleBar != null );
    }


    public final void setLeftButtonWithIntent( final Intent intent )
    {
        final ImageView buttonView = new ImageView( this );
        buttonView.setImageResource( R.drawable.titleBack );
        buttonView.setOnClickListener( new StartIntentClickListener( this, intent ) );
        titleBar.setLeftView( buttonView );
    }


    public final void setLeftBackButton()
    {
        final ImageView buttonView = new ImageView( this );
        buttonView.setImageResource( R.drawable.titleBack );
        buttonView.setOnClickListener( new FinishClickListener( this ) );
        titleBar.setLeftView( buttonView );
    }


    public final void setDefaultTitleIcon()
    {
        titleBar.setTitleIcon( R.drawable.titleIcon );
    }


    public final void setTitleResource( final int resId )
    {
        titleBar.setTitle( resId );
    }


    public final void setTitleText( final String text )
    {
        titleBar.setTitle( text );
    }


    @Override
    protected void onStart()
    {
        EasyTracker.getInstance().activityStart( this );
        super.onStart();
    }


    @Override
    protected void onStop()
    {
        EasyTracker.getInstance().activityStop( this );
        super.onStop();
    }
}
