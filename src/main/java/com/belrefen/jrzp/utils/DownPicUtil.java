/*
 * Offers an installed-package check and two save routes that both end in save. One route takes a
 * bitmap already in memory and only prints IO errors. The other downloads and decodes a URL and
 * throws IOException on any failure. save writes a JPEG under Pictures, optionally in an album
 * subfolder, then asks the media scanner to index it.
 */
package com.belrefen.jrzp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Saves pictures as JPEG files in the public Pictures folder and has the media scanner add them
 * to the gallery. Blocking: callers run it off the main thread.
 */
public class DownPicUtil {

    /**
     * True when the package manager returns info for the package; NameNotFoundException means it
     * is not installed or not visible.
     */
    public static boolean isAppAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void saveImageToSdCard(Context context, Bitmap bitmap) {
        try {
            save(context, bitmap, "");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the picture at url; tag "py_circle" files it in the album "quanzi".
     */
    public static File saveImageToSdCard(Context context, String url, String tag) throws IOException {
        Bitmap bitmap;
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream returns null instead of throwing for data it cannot decode, and the
            // check below turns that into an IOException.
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + url);
        }
        return save(context, bitmap, "py_circle".equals(tag) ? "quanzi" : "");
    }

    private static File save(Context context, Bitmap bitmap, String album) throws IOException {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // createTempFile creates a new file with a unique number between prefix and suffix, so
        // later saves do not overwrite earlier ones.
        File file = File.createTempFile("IMG_", ".jpg", dir);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting, keeping the most detail and giving the
            // largest file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The scan runs asynchronously; the file is returned before the gallery has indexed it.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        return file;
    }
}
