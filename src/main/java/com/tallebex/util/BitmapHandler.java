package com.tallebex.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Handles the download result for the reload form of loadPicture: an empty string means failure,
 * anything else is a cache file path.
 */
class BitmapHandler extends Handler {

    private final int sampleSize;
    private final ImageView view;
    private final String tag;
    private final String path;

    BitmapHandler(int sampleSize, ImageView view, String tag, String path) {
        this.sampleSize = sampleSize;
        this.view = view;
        this.tag = tag;
        this.path = path;
    }

    @Override
    public void handleMessage(Message msg) {
        String pictureFile = (String) msg.obj;
        if (!pictureFile.equals("")) {
            // sampleSize is passed as the decodeByType type and must be a PictureLoader SIZE_
            // constant.
            Bitmap bitmap = PictureLoader.decodeByType(sampleSize, pictureFile);
            if (bitmap != null) {
                PictureLoader.showBitmap(bitmap, view, tag);
                // The cache key is the image URL held in path, not pictureFile.
                BitmapCache.getInstance().putBitmap(path, bitmap);
            }
        }
    }
}
