package com.velralio.taoflight.entity;

import android.graphics.Bitmap;

/**
 * A screenshot the user took, to be shared.
 */
public class ShareScreenShotEntity {

    public Bitmap screenBitmap;
    public String imagePath;
}
