package com.tallebex.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Receives a cache file path from the download task, or "" on failure, and shows the decoded image
 * through showBitmap with the tag captured at request time.
 */
class ThumbnailHandler extends Handler {

    private final int sampleSize;
    private final ImageView view;
    private final String tag;
    private final String path;

    ThumbnailHandler(int sampleSize, ImageView view, String tag, String path) {
        this.sampleSize = sampleSize;
        this.view = view;
        this.tag = tag;
        this.path = path;
    }

    @Override
    public void handleMessage(Message msg) {
        String pictureFile = (String) msg.obj;
        if (!pictureFile.equals("")) {
            // sampleSize is used as the decodeByType type, so it must be one of the PictureLoader
            // SIZE_ constants.
            Bitmap bitmap = PictureLoader.decodeByType(sampleSize, pictureFile);
            if (bitmap != null) {
                PictureLoader.showBitmap(bitmap, view, tag);
                // Cached under path, which is the image URL, not the file path.
                BitmapCache.getInstance().putBitmap(path, bitmap);
            }
        }
    }
}
