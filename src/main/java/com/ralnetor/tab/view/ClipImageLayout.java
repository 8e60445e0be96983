/*
 * Stacks a ClipImageView and a ClipBorderView, both filling the layout, and keeps their horizontal
 * padding equal. Each image setter loads the image into the image view and then applies the same
 * padding to both views. getClippedBitmap takes its result from the image view's clip.
 */
package com.ralnetor.tab.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout
{

    private ClipImageView imageView;
    private ClipBorderView clipBorderView;

    public ClipImageLayout(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        imageView = new ClipImageView(context);
        clipBorderView = new ClipBorderView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, params);
        // Added second, so the border view is drawn over the image.
        addView(clipBorderView, params);
    }

    public void setImageResource(int padding, int resId)
    {
        imageView.setImageDrawable(getResources().getDrawable(resId));
        setHorizontalPadding(padding);
    }

    public void setImageUri(int padding, Uri uri)
    {
        imageView.setImageURI(uri);
        setHorizontalPadding(padding);
    }

    public void setImageBitmap(int padding, Bitmap bitmap)
    {
        imageView.setImageBitmap(bitmap);
        setHorizontalPadding(padding);
    }

    // padding is given in dp and converted to pixels
    private void setHorizontalPadding(int padding)
    {
        if (padding != 0)
            padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics());
        imageView.setHorizontalPadding(padding);
        clipBorderView.setHorizontalPadding(padding);
    }

    public Bitmap getClippedBitmap()
    {
        return imageView.clip();
    }
}
