package com.belrefen.jrzp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ViewShotUtils {

    /**
     * Draws the laid-out view into a bitmap of its own size.
     */
    public static Bitmap viewShot(View view) {
        // A width or height of 0, as before layout, makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
