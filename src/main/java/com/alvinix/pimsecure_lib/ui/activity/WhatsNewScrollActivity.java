/*
 * Full-screen, two-page introduction shown in a ViewPager. onCreate inflates a first page with
 * highlighted text and a last page with a done button, stores both in pages, and gives them to
 * WhatsNewPagerAdapter. The page-change listener and the PageControlView indicator work from the
 * package-private pages and pageControl fields. Opening the screen also resets the home
 * new-function time in PreferenceStore.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvinix.PreferenceStore;
import com.alvinix.pimsecure_lib.R;
import com.alvinix.pimsecure_lib.service.ComodoPimApplication;
import com.alvinix.pimsecure_lib.uilib.view.ButtonView;
import com.alvinix.pimsecure_lib.uilib.view.PageControlView;

import java.util.ArrayList;
import java.util.List;

public class WhatsNewScrollActivity extends Activity {
    PreferenceStore preferenceStore;
    PageControlView pageControl;
    private ViewPager pager;
    List<View> pages= new ArrayList<View>();
    
    /**
     * The listeners and the adapter are built with this activity during field initialization,
     * before onCreate fills pages.
     */
    private View.OnClickListener clickListener = new WhatsNewDoneListener(this); 
    
    private ViewPager.OnPageChangeListener pageChangeListener =  new WhatsNewPageChangeListener (this); 

    private PagerAdapter pagerAdapter =  new WhatsNewPagerAdapter(this); 

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // requestWindowFeature has to be called before setContentView, which is why it comes first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.whatsNewScroll);
    // Debug mode locks the screen to landscape.
    if (ComodoPimApplication.debugMode) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    this.preferenceStore = PreferenceStore.getInstance();
    this.preferenceStore.resetHomeNewFunctionActiveTime();


    pager = (ViewPager)findViewById(R.id.whatsNewPager);
    pageControl = (PageControlView)findViewById(R.id.whatsNewPageControl);

    LayoutInflater inflater = getLayoutInflater();

    // create pages in the view pager
    pages.clear();
    View page1 = inflater.inflate(R.layout.whatsNewPageFirst, null);
    View page2 = inflater.inflate(R.layout.whatsNewPageLast, null);
    // Only the last page carries the done button, wired to WhatsNewDoneListener.
    ButtonView button = (ButtonView) page2.findViewById(R.id.whatsNewDoneButton);
    button.setOnClickListener(clickListener);
    
    String str1=getResources().getString(R.string.whatsNewText);
    String str2=getResources().getString(R.string.whatsNewHighlight);
    TextView textView=(TextView)page1.findViewById(R.id.whatsNewText);
    // The highlight follows the main text after a space, inside a font tag with a fixed color.
    // Html.fromHtml turns the markup into styled text.
    textView.setText(Html.fromHtml(
    		new StringBuilder().append(str1)
    		.append(" ")
    		.append("<font color=")
            .append("#0a7024")
            .append(">")
            .append(str2)
            .append("</font>")
            .toString()));
    
    // Any links in the text are drawn in red.
    textView.setLinkTextColor(Color.RED);
    
    
    // The order added here is the page order: index 0 is the text page and index 1 holds the done
    // button.
    pages.add(page1);
    pages.add(page2);

    // initialize the view pager
    pager.setAdapter(pagerAdapter);
    pager.setOnPageChangeListener(pageChangeListener);

    pager.setCurrentItem(0);
    // The indicator is sized to the page count of two and marks the first page, matching
    // setCurrentItem(0).
    pageControl.setCount(pages.size());
    pageControl.updateSelection(0);
  }

}
