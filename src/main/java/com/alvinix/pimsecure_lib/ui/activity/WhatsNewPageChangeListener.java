/*
 * Moves the page indicator to the page the user lands on in the what's-new pager.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.support.v4.view.ViewPager;

final class WhatsNewPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final WhatsNewScrollActivity activity;
  
  WhatsNewPageChangeListener(WhatsNewScrollActivity paramWhatsNewScrollActivity)
  {
    this.activity = paramWhatsNewScrollActivity;
  }
  
  /**
   * Scroll state and offsets are ignored, so the indicator changes only when a page becomes
   * selected, not during a drag.
   */
  @Override
  public final void onPageScrollStateChanged(int paramInt) {}
  
  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {}
  
  @Override
  public final void onPageSelected(int paramInt)
  {
    this.activity.pageControl.updateSelection(paramInt);
  }
}
