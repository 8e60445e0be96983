/*
 * Receives the result of a picture download started by the reload variant of loadPicture, on the
 * looper of the thread that created the handler. A non-empty path in msg.obj is decoded at
 * sizeType and shown only if the view's tag still equals tag. An empty string marks a failed
 * download and leaves the view unchanged.
 */
package com.tallebex.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class BitmapHandler extends Handler {

    private final int sizeType;
    private final ImageView view;
    private final String tag;
    private final String imageURL;

    BitmapHandler(int sizeType, ImageView view, String tag, String imageURL) {
        this.sizeType = sizeType;
        this.view = view;
        this.tag = tag;
        this.imageURL = imageURL;
    }

    @Override
    public void handleMessage(Message msg) {
        String pictureFile = (String) msg.obj;
        if (!pictureFile.equals("")) {
            // sizeType must be a PictureLoader SIZE_ constant.
            Bitmap bitmap = PictureLoader.decodeByType(sizeType, pictureFile);
            if (bitmap != null) {
                PictureLoader.showBitmap(bitmap, view, tag);
                // The cache key is the image URL, not pictureFile.
                BitmapCache.getInstance().putBitmap(imageURL, bitmap);
            }
        }
    }
}
