/*
 * A Robolectric run with no assertions: it sets up ActivityEdit, lets the main looper finish
 * posted work, reads the filter list and label views, and draws the decor view into an ARGB bitmap
 * that is written as a PNG. Its output is only the printed lines and the image.
 */
package com.cysavan.android.gpulumera;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cysavan.android.gpulumera.edit.ActivityEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app from its launcher activity under Robolectric, prints what the edit screen shows
 * and saves it to target/screen.png. Run by README's start command (-DexMode=true for ex mode).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchEdit {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityEdit.class)
                .putExtra(ActivityEdit.EXTRA_EX_MODE, Boolean.getBoolean("exMode"));
        ActivityEdit activity = Robolectric.buildActivity(ActivityEdit.class, intent).setup().get();
        // Runs the tasks posted during setup, so the list and the label are filled before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.rv_filter);
        StringBuilder filters = new StringBuilder();
        // Only tiles that are laid out are children of the list, and each one is cast to TextView;
        // the output looks like A, B, C.
        for (int i = 0; i < list.getChildCount(); i++) {
            filters.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i)).getText());
        }
        TextView label = activity.findViewById(R.id.tv_filter_label);
        System.out.println("Filter list: " + filters);
        // isShown is false when the label or any of its parents is not visible, and then (hidden)
        // is appended.
        System.out.println("Filter label: " + label.getText() + (label.isShown() ? "" : " (hidden)"));

        View screen = activity.getWindow().getDecorView();
        // At w360dp-h640dp and xhdpi, a 2x density, the decor view is 720 by 1280 pixels; a zero
        // size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
