/*
 * Draws a 3×3 pattern grid and turns a finger drag into a string of node indices. onDraw lays out
 * the nine nodes once from the bitmap size and view size. It then draws lines through the selected
 * nodes plus a trailing line to the finger, and picks bitmaps and line color from state.
 * onTouchEvent adds each node the finger enters, at most once, and on release hands the index
 * string to the IndexResolver, whose result becomes state. For a positive result a background
 * thread runs the reset task; a new touch interrupts and waits for that thread before starting
 * over.
 */
package com.alvinix.pimsecure_lib.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvinix.pimsecure_lib.R;

import java.util.ArrayList;

public class GraphicsInputView extends View
{

    public GraphicsInputView(Context context)
    {
        super(context);
        // Colors are ARGB with alpha 0x88, so lines are partly transparent; the same setup is
        // repeated in all three constructors, so a change must be made in each.
        pathColor = 0x88ffffff;
        idleColor = 0x8855aaff;
        successColor = 0x8800ff00;
        errorColor = 0x88ff0000;
        nodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_node);
        nodeSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_node_selected);
        nodeErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_node_error);
        ringBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_ring);
        ringSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_ring_selected);
        ringErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_ring_error);
        pathPaint = new Paint();
        stateLinePaint = new Paint();
        // Nine slots, one per grid node, indexed row by row: 0 to 2 top row, 3 to 5 middle, 6 to 8
        // bottom. They stay null until the first onDraw fills them.
        nodes = new TouchPoint[9];
        selectedNodes = new ArrayList<>();
        touchX = 0;
        touchY = 0;
        state = 0;
        resetTask = new ResetInputRunnable(this);
    }
    
    public GraphicsInputView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        pathColor = 0x88ffffff;
        idleColor = 0x8855aaff;
        successColor = 0x8800ff00;
        errorColor = 0x88ff0000;
        nodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_node);
        nodeSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_node_selected);
        nodeErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_node_error);
        ringBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_ring);
        ringSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_ring_selected);
        ringErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_ring_error);
        pathPaint = new Paint();
        stateLinePaint = new Paint();
        nodes = new TouchPoint[9];
        selectedNodes = new ArrayList<>();
        touchX = 0;
        touchY = 0;
        state = 0;
        resetTask = new ResetInputRunnable(this);
    }
    
    public GraphicsInputView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
        pathColor = 0x88ffffff;
        idleColor = 0x8855aaff;
        successColor = 0x8800ff00;
        errorColor = 0x88ff0000;
        nodeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_node);
        nodeSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_node_selected);
        nodeErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_node_error);
        ringBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_ring);
        ringSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_ring_selected);
        ringErrorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_ring_error);
        pathPaint = new Paint();
        stateLinePaint = new Paint();
        nodes = new TouchPoint[9];
        selectedNodes = new ArrayList<>();
        touchX = 0;
        touchY = 0;
        state = 0;
        resetTask = new ResetInputRunnable(this);
    }

    // Clears the input result state.
    static void access$1000(GraphicsInputView view)
    {
        // With state 0, initPaints picks idleColor and onDraw draws selected nodes with the normal
        // selected bitmaps again.
        view.state = 0;
    }
    
    @Override
    protected void onMeasure(int i, int j)
    {
        // In landscape the height spec is used for both sides; otherwise the
        // width spec is. The view is always measured square.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            i = j;
        super.onMeasure(i, i);
    }

    @Override
    protected void onLayout(boolean flag, int i, int j, int k, int l)
    {
        super.onLayout(flag, i, j, k, l);
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        // viewWidth is 0 only before the first draw, so the grid is laid out once from the size at
        // that time.
        if(viewWidth == 0)
        {
            viewWidth = getWidth();
            viewHeight = getHeight();
            initPaints();
            cellWidth = nodeBitmap.getWidth();
            cellHeight = nodeBitmap.getHeight();
            // Offsets that center the ring bitmap over the node bitmap.
            iconOffsetX = (cellWidth - ringBitmap.getWidth()) / 2;
            iconOffsetY = (cellHeight - ringBitmap.getHeight()) / 2;
            // Splits the space left after three cells into four equal gaps: two outer margins and
            // two between cells. Example: a 400-pixel width with 100-pixel cells gives gapX 25 and
            // node lefts of 25, 150 and 275. When the cells do not fit, the gap falls back to a
            // quarter of a cell.
            gapX = (viewWidth - cellWidth * 3) / 4;
            gapY = (viewHeight - cellHeight * 3) / 4;
            if(gapX <= 0)
                gapX = cellWidth / 4;
            if(gapY <= 0)
                gapY = cellHeight / 4;
            TouchPoint points[] = nodes;
            int count = points.length;
            for(int index = 0; index < count; index++)
            {
                int left = gapX + (cellWidth + gapX) * (index % 3);
                int top = gapY + (cellHeight + gapY) * (index / 3);
                TouchPoint touchpoint = new TouchPoint(this, (byte) 0);
                touchpoint.pointX = left;
                touchpoint.pointY = top;
                points[index] = touchpoint;
            }

        }
        // Called on every draw so the line color follows the current state.
        initPaints();
        int i = 0;
        if(selectedNodes.size() > 0)
        {
            if(selectedNodes.size() > 1)
            {
                // Connects each consecutive pair of selected nodes, center to center, in selection
                // order.
                for(int j = 1; j < selectedNodes.size(); j++)
                {
                    TouchPoint startNodes[] = nodes;
                    int startIndex = selectedNodes.get(j - 1).intValue();
                    TouchPoint start = startNodes[startIndex];
                    TouchPoint endNodes[] = nodes;
                    int endIndex = selectedNodes.get(j).intValue();
                    TouchPoint end = endNodes[endIndex];
                    int startX = start.pointX + cellWidth / 2;
                    int startY = start.pointY + cellHeight / 2;
                    int endX = end.pointX + cellWidth / 2;
                    int endY = end.pointY + cellHeight / 2;
                    drawSegment(canvas, startX, startY, endX, endY);
                }
    
            }
            TouchPoint lastNodes[] = nodes;
            int lastIndex = selectedNodes.get(-1 + selectedNodes.size()).intValue();
            TouchPoint last = lastNodes[lastIndex];
            // Trailing line from the last selected node to the finger; after ACTION_UP the touch
            // point is moved to that node's center, so this line shrinks to zero length.
            drawSegment(canvas, last.pointX + cellWidth / 2, last.pointY + cellHeight / 2, touchX, touchY);
        }
        for(; i < nodes.length; i++)
        {
            TouchPoint point = nodes[i];
            if(selectedNodes.contains(Integer.valueOf(i)))
            {
                Bitmap nodeImage = nodeSelectedBitmap;
                Bitmap ringImage = ringSelectedBitmap;
                // Only state 2 switches to the error bitmaps; unselected nodes always use the
                // plain ones.
                if(state == 2)
                {
                    nodeImage = nodeErrorBitmap;
                    ringImage = ringErrorBitmap;
                }
                canvas.drawBitmap(nodeImage, point.pointX, point.pointY, null);
                canvas.drawBitmap(ringImage, point.pointX + iconOffsetX, point.pointY + iconOffsetY, null);
            } else
            {
                canvas.drawBitmap(nodeBitmap, point.pointX, point.pointY, null);
                canvas.drawBitmap(ringBitmap, point.pointX + iconOffsetX, point.pointY + iconOffsetY, null);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // While inputDisabled is set, events are not consumed and nothing changes.
        if(!inputDisabled)
        {
            switch(motionevent.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    if(thread != null && thread.isAlive())
                    {
                        // The interrupted reset clears the selection at once: let it finish first.
                        thread.interrupt();
                        try { thread.join(); } catch(InterruptedException e) { }
                    }
                    // Every new press starts a new pattern, even if it lands outside all nodes.
                    selectedNodes.clear();
                    touchX = (int)motionevent.getX();
                    touchY = (int)motionevent.getY();
                    int downIndex = nodeIndexAt(touchX, touchY);
                    if(downIndex >= 0 && !selectedNodes.contains(Integer.valueOf(downIndex)))
                        selectedNodes.add(Integer.valueOf(downIndex));
                    break;
    
                case MotionEvent.ACTION_MOVE:
                    touchX = (int)motionevent.getX();
                    touchY = (int)motionevent.getY();
                    int moveIndex = nodeIndexAt(touchX, touchY);
                    // A node passed over again is not added twice, so each index appears at most
                    // once in the pattern.
                    if(moveIndex >= 0 && !selectedNodes.contains(Integer.valueOf(moveIndex)))
                        selectedNodes.add(Integer.valueOf(moveIndex));
                    break;
    
                case MotionEvent.ACTION_UP:
                    if(selectedNodes.size() > 0)
                    {
                        TouchPoint points[] = nodes;
                        int lastIndex = selectedNodes.get(-1 + selectedNodes.size()).intValue();
                        TouchPoint last = points[lastIndex];
                        touchX = last.pointX + cellWidth / 2;
                        touchY = last.pointY + cellHeight / 2;
                    }
                    if(listener != null)
                    {
                        // Concatenates the indices in order; for example, nodes 0, 4 and 8 give
                        // "048". With no selection the string stays empty and is still passed on.
                        String s = "";
                        if(selectedNodes.size() > 0)
                        {
                            for(int pos = 0; pos < selectedNodes.size(); pos++)
                                s = (new StringBuilder(String.valueOf(s))).append(selectedNodes.get(pos)).toString();
    
                        }
                        // The resolver's result becomes state directly: 1 gives the success color,
                        // 2 the error color and bitmaps, and other values the idle look.
                        state = listener.indexOf(s);
                        // The reset thread is started only for a positive result with a non-empty
                        // selection; for 0 or less, the pattern stays on screen until the next
                        // press.
                        if(state > 0 && selectedNodes.size() > 0)
                        {
                            thread = new Thread(resetTask);
                            thread.start();
                        }
                    }
                    break;
            }
            invalidate();
            // Returns true so the view keeps receiving the rest of the gesture.
            return true;
        } else
        {
            return false;
        }
    }
    
    // Returns the index of the grid node at the given point, or -1 if there is none.
    private int nodeIndexAt(int x, int y)
    {
        int column = -1;
        int index = -1;
        int row = -1;
        // The grid spans from the first gap to the end of the third cell; points in the gaps
        // between cells match no column or row and give -1.
        if(x > gapX && x < (gapX + cellWidth) * 3 && y > gapY && y < (gapY + cellHeight) * 3)
        {
            if(x < gapX + cellWidth)
                column = 0;
            else
            if(x < (gapX + cellWidth) * 2 && x > (gapX + cellWidth) * 2 - cellWidth)
                column = 1;
            else
            if(x < (gapX + cellWidth) * 3 && x > (gapX + cellWidth) * 3 - cellWidth)
                column = 2;
            if(column >= 0)
                if(y < gapY + cellHeight)
                    row = 0;
                else
                if(y < (gapY + cellHeight) * 2 && y > (gapY + cellHeight) * 2 - cellHeight)
                {
                    row = 1;
                } else
                {
                    if(y < (gapY + cellHeight) * 3 && y > (gapY + cellHeight) * 3 - cellHeight)
                        row = 2;
                    else
                        row = -1;
                }
        }
        // Example: gapX 25 and cellWidth 100 put x = 200 in column 1, since 150 < 200 < 250; with
        // row 2 that is index 7.
        if(row >= 0)
            index = column + row * 3;
        return index;
    }

    final void initPaints()
    {
        int i = idleColor;
        if(state == 1)
            i = successColor;
        else
        if(state == 2)
            i = errorColor;
        pathPaint.setColor(pathColor);
        // The path paint is as wide as the ring bitmap and the state paint is 6 pixels narrower,
        // so a 3-pixel strip of pathColor shows along each side of the state line.
        pathPaint.setStrokeWidth(ringBitmap.getWidth());
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        stateLinePaint.setColor(i);
        stateLinePaint.setStrokeWidth(-6 + ringBitmap.getWidth());
        stateLinePaint.setAntiAlias(true);
        stateLinePaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
    }

    private void drawSegment(Canvas canvas, float f, float f1, float f2, float f3)
    {
        // Draws the wide path line first and the narrower state line over it.
        canvas.drawLine(f, f1, f2, f3, pathPaint);
        canvas.drawLine(f, f1, f2, f3, stateLinePaint);
    }

    public final void setListener(IndexResolver indexresolver)
    {
        // Without a resolver, ACTION_UP leaves state unchanged and starts no reset thread.
        listener = indexresolver;
    }
    
    private int iconOffsetX;
    private int iconOffsetY;
    private int gapX;
    private int gapY;
    private int cellWidth;
    private int cellHeight;
    private IndexResolver listener;
    private final int pathColor;
    private final int idleColor;
    private final int successColor;
    private final int errorColor;
    private int viewWidth;
    private int viewHeight;
    private boolean inputDisabled;
    private Bitmap nodeBitmap;
    private Bitmap nodeSelectedBitmap;
    private Bitmap nodeErrorBitmap;
    private Bitmap ringBitmap;
    private Bitmap ringSelectedBitmap;
    private Bitmap ringErrorBitmap;
    private Paint pathPaint;
    private Paint stateLinePaint;
    private TouchPoint nodes[];
    /**
     * Package-visible, like state, unlike the other fields; holds node indices in the order they
     * were touched.
     */
    ArrayList<Integer> selectedNodes;
    private int touchX;
    private int touchY;
    /**
     * 0 is idle, 1 success and 2 error as read by initPaints and onDraw; it is set from the
     * resolver on ACTION_UP.
     */
    int state;
    /**
     * The latest reset thread, or null before the first one is started.
     */
    private Thread thread;
    private Runnable resetTask;
}
