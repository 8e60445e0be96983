/*
 * Draws a small grid of lock-pattern nodes, three by three, and uses the pressed drawable for each
 * node whose number appears in the string given to setPath. The two-argument constructor loads
 * both drawables and sizes the nodes and gaps from the pressed one. The one-argument constructor
 * leaves the drawables null, so onDraw draws nothing and onMeasure falls back to View's default.
 */
package com.ralnetor.tab.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralnetor.tab.R;

public class LockIndicator extends View
{

    private Paint paint;
    private Drawable normalDrawable;
    private Drawable pressedDrawable;
    private int nodeHeight;
    private int nodeWidth;
    private int verticalSpacing;
    private int horizontalSpacing;
    private int strokeWidth;
    /**
     * Node numbers as digits; a node is pressed if its digit appears anywhere in the string, so
     * order and repeats do not change the drawing, and null or empty shows every node as normal.
     */
    private String pattern;
    private int rowCount;
    private int columnCount;


    public LockIndicator(Context context)
    {
        super(context);
        paint = null;
        normalDrawable = null;
        pressedDrawable = null;
        nodeHeight = 40;
        nodeWidth = 40;
        verticalSpacing = 5;
        horizontalSpacing = 5;
        strokeWidth = 3;
        rowCount = 3;
        columnCount = 3;
    }

    public LockIndicator(Context context, AttributeSet attributeset)
    {
        super(context, attributeset, 0);
        paint = null;
        normalDrawable = null;
        pressedDrawable = null;
        nodeHeight = 40;
        nodeWidth = 40;
        verticalSpacing = 5;
        horizontalSpacing = 5;
        strokeWidth = 3;
        rowCount = 3;
        columnCount = 3;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        normalDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_normal);
        pressedDrawable = getResources().getDrawable(R.drawable.lock_pattern_node_pressed);
        if (pressedDrawable != null)
        {
            nodeHeight = pressedDrawable.getIntrinsicWidth();
            nodeWidth = pressedDrawable.getIntrinsicHeight();
            // Gaps are a quarter of the node size; for example, 40 px nodes give 10 px gaps.
            verticalSpacing = nodeHeight / 4;
            horizontalSpacing = nodeWidth / 4;
            // Bounds sit at the origin; onDraw moves the canvas to each node, so the same bounds
            // serve all nine nodes.
            pressedDrawable.setBounds(0, 0, nodeHeight, nodeWidth);
            normalDrawable.setBounds(0, 0, nodeHeight, nodeWidth);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (pressedDrawable != null)
        {
            if (normalDrawable == null)
                return;
            for (int i = 0; i < rowCount; i++)
            {
                for (int j = 0; j < columnCount; j++)
                {
                    paint.setColor(0xff000000);
                    // Example: column 2 with 40 px nodes and 10 px gaps starts at 2*40 + 2*10 =
                    // 100.
                    int left = nodeWidth * j + horizontalSpacing * j;
                    int top = nodeHeight * i + verticalSpacing * i;
                    // Save and restore undo the translation, so offsets do not build up across
                    // nodes.
                    canvas.save();
                    canvas.translate(left, top);
                    // nodes are numbered 1..9 row by row
                    String number = String.valueOf(1 + (j + i * columnCount));
                    // With at most nine nodes each number is one digit, so indexOf matches exactly
                    // that node.
                    if (TextUtils.isEmpty(pattern) || pattern.indexOf(number) == -1)
                    {
                        normalDrawable.draw(canvas);
                    } else
                    {
                        pressedDrawable.draw(canvas);
                    }
                    canvas.restore();
                }

            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Size covers the nodes plus the gaps between them; for example, 3 nodes of 40 px with 10
        // px gaps gives 3*40 + 2*10 = 140.
        // Without the drawables (the one-argument constructor) the view measures as a plain View.
        if (pressedDrawable != null)
            setMeasuredDimension(columnCount * nodeWidth + horizontalSpacing * (columnCount - 1), rowCount * nodeHeight + verticalSpacing * (rowCount - 1));
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setPath(String path)
    {
        // invalidate redraws with the new pattern; the size does not depend on the pattern, so no
        // new layout is requested.
        pattern = path;
        invalidate();
    }
}
