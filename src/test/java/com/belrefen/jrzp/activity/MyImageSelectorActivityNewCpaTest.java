/*
 * Checks the camera path of the image selector: the camera row starts an ACTION_IMAGE_CAPTURE
 * request for a result, and the bitmap returned in the "data" extra must come back as a saved
 * image file. NATIVE graphics mode gives the Bitmap real pixels, so the saved file can be read
 * back with ImageIO. The activity must finish with RESULT_OK and put the file path first in its
 * "outputList" extra.
 */
package com.belrefen.jrzp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.belrefen.jrzp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyImageSelectorActivityNewCpaTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoFromTheCameraIsReturnedAsAnImageFile() throws Exception {
        MyImageSelectorActivityNewCpa selector = Robolectric.buildActivity(MyImageSelectorActivityNewCpa.class).setup().get();
        selector.findViewById(R.id.rel_camera).performClick();
        Intent capture = shadowOf(selector).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Hands back a 24×16 bitmap as the camera would, in the "data" extra.
        shadowOf(selector).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(24, 16, Bitmap.Config.ARGB_8888)));

        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        ArrayList<String> output = (ArrayList<String>) shadowOf(selector).getResultIntent().getSerializableExtra("outputList");
        // A width of 24 rather than 16 shows the saved file keeps the bitmap's size and
        // orientation.
        assertEquals(24, ImageIO.read(new File(output.get(0))).getWidth());
    }
}
