package com.ralnetor.tab.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * Stacks the image and the clip border, both filling the layout; the border is added last so it
 * draws on top.
 */
public class ClipImageLayout extends RelativeLayout
{

    private ClipImageView imageView;
    private ClipBorderView clipBorderView;

    public ClipImageLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        imageView = new ClipImageView(context);
        clipBorderView = new ClipBorderView(context);
        // -1 is MATCH_PARENT for both width and height.
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        addView(imageView, layoutparams);
        addView(clipBorderView, layoutparams);
    }

    public void setImageResource(int i, int j)
    {
        imageView.setImageDrawable(getResources().getDrawable(j));
        setHorizontalPadding(i);
    }

    public void setImageUri(int i, Uri uri)
    {
        imageView.setImageURI(uri);
        setHorizontalPadding(i);
    }

    public void setImageBitmap(int i, Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);
        setHorizontalPadding(i);
    }

    // padding is given in dp and converted to pixels
    private void setHorizontalPadding(int i)
    {
        // Zero skips the conversion; both children get the same pixel value so the border and the
        // clip area line up.
        if (i != 0)
            i = (int)TypedValue.applyDimension(1, i, getResources().getDisplayMetrics());
        imageView.setHorizontalPadding(i);
        clipBorderView.setHorizontalPadding(i);
    }

    public Bitmap getClippedBitmap()
    {
        return imageView.clip();
    }
}
