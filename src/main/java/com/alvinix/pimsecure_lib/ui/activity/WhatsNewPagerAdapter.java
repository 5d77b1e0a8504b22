/*
 * Supplies the what's-new pager with the activity's list of page views. A page view is attached
 * when the pager asks for it and detached when the pager drops it.
 */
package com.alvinix.pimsecure_lib.ui.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class WhatsNewPagerAdapter
  extends PagerAdapter
{
  final WhatsNewScrollActivity activity;
  
  WhatsNewPagerAdapter(WhatsNewScrollActivity paramWhatsNewScrollActivity)
  {
    this.activity = paramWhatsNewScrollActivity;
  }
  
  /**
   * Removes the view stored at the given position. The object argument is not needed because it is
   * that same view.
   */
  @Override
  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewPager)paramView).removeView(this.activity.pages.get(paramInt));
  }
  
  @Override
  public final void finishUpdate(View paramView) {}
  
  @Override
  public final int getCount()
  {
    // The page count is the current size of the activity's list.
    return this.activity.pages.size();
  }
  
  /**
   * Adds the page view as the pager's child at index 0 and returns the view itself as the key
   * object.
   */
  @Override
  public final Object instantiateItem(View paramView, int paramInt)
  {
    ((ViewPager)paramView).addView(this.activity.pages.get(paramInt), 0);
    return this.activity.pages.get(paramInt);
  }
  
  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Because instantiateItem returns the view itself, a page matches its key only by identity.
    return paramView == paramObject;
  }
  
  @Override
  public final void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader) {}
  
  @Override
  public final Parcelable saveState()
  {
    // No pager state is saved and restoreState does nothing, so the adapter keeps no page data
    // across recreation.
    return null;
  }
  
  @Override
  public final void startUpdate(View paramView) {}
}
