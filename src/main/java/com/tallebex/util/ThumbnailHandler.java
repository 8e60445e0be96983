/*
 * Receives the result of a picture download started by the four-argument loadPicture, on the
 * looper of the thread that created it. A non-empty path in msg.obj is decoded at sizeType and
 * shown only if the view's tag still equals tag; an empty string leaves the view unchanged.
 */
package com.tallebex.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ThumbnailHandler extends Handler {

    private final int sizeType;
    private final ImageView view;
    private final String tag;
    private final String imageURL;

    ThumbnailHandler(int sizeType, ImageView view, String tag, String imageURL) {
        this.sizeType = sizeType;
        this.view = view;
        this.tag = tag;
        this.imageURL = imageURL;
    }

    @Override
    public void handleMessage(Message msg) {
        String pictureFile = (String) msg.obj;
        if (!pictureFile.equals("")) {
            // sizeType must be one of the PictureLoader SIZE_ constants.
            Bitmap bitmap = PictureLoader.decodeByType(sizeType, pictureFile);
            if (bitmap != null) {
                PictureLoader.showBitmap(bitmap, view, tag);
                // Cached under the image URL, not the file path.
                BitmapCache.getInstance().putBitmap(imageURL, bitmap);
            }
        }
    }
}
