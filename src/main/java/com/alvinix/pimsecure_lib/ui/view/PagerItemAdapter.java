/*
 * Adapts HomeRootView's pages list to a ViewPager: position i maps to the page view at index i,
 * which is added to the pager when instantiated and removed when destroyed. The view itself is the
 * key object, so isViewFromObject is an identity check, and state saving does nothing.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class PagerItemAdapter extends PagerAdapter {
    PagerItemAdapter(HomeRootView homeRootView) {
        host = homeRootView;
    }

    @Override
    public final void destroyItem(View view, int i, Object obj) {
        ((ViewPager) view).removeView(host.pages.get(i));
    }

    @Override
    public final void finishUpdate(View view) {
    }

    @Override
    public final int getCount() {
        // Follows the list size, so changes to pages reach the pager only after
        // notifyDataSetChanged.
        return host.pages.size();
    }

    @Override
    public final Object instantiateItem(View view, int i) {
        ((ViewPager) view).addView(host.pages.get(i), 0);
        return host.pages.get(i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    @Override
    public final Parcelable saveState() {
        return null;
    }

    @Override
    public final void startUpdate(View view) {
    }

    final HomeRootView host;
}
