package com.alvinix.pimsecure_lib.uilib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that keeps a header view pinned at its top while the list is scrolled past its first
 * row. The owner sets the header with setPinnedHeaderView and calls updatePinnedHeader on each
 * scroll (PinnedHeaderBaseAdapter does that as the list's scroll listener).
 */
public class PinnedHeaderListView extends ListView {

    private View pinnedHeader;
    private boolean headerVisible;
    private int headerWidth;
    private int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void setPinnedHeaderView(View view) {
        pinnedHeader = view;
        // The header draws over the list, so the list fades nothing under it.
        if (pinnedHeader != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public final View getPinnedHeaderView() {
        return pinnedHeader;
    }

    /**
     * Shows the header once the first row has scrolled away, and hides it while the list is at its
     * top.
     */
    public final void updatePinnedHeader() {
        if (pinnedHeader == null) {
            return;
        }
        boolean visible = getChildCount() > 0
                && (getFirstVisiblePosition() > 0 || getChildAt(0).getTop() < getPaddingTop());
        if (visible != headerVisible) {
            headerVisible = visible;
            invalidate();
        }
    }

    public final boolean isPinnedHeaderVisible() {
        return headerVisible;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeader != null) {
            measureChild(pinnedHeader, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeader.getMeasuredWidth();
            headerHeight = pinnedHeader.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeader != null) {
            pinnedHeader.layout(0, 0, headerWidth, headerHeight);
            updatePinnedHeader();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && pinnedHeader != null) {
            drawChild(canvas, pinnedHeader, getDrawingTime());
        }
    }
}
