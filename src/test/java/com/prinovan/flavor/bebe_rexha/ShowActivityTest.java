/*
 * Checks the route from the grid to ShowActivity. A tap on cell 1 should record an intent for
 * ShowActivity with pic 1, and starting ShowActivity from that intent should load a picture with
 * the same pixels as the file the host serves. A long press on a cell, or a tap where there is no
 * cell, should start nothing.
 */
package com.prinovan.flavor.bebe_rexha;

import static com.prinovan.flavor.bebe_rexha.AppTestSupport.start;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.startWallpaperHost;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.tap;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.touch;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

import wallpaperhost.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowActivityTest {

    @Test
    public void tapOnACellOpensItsPicture() throws Exception {
        GalleryActivity gallery = start(GalleryActivity.class, new Intent());
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);

        tap(grid, 1);
        // Robolectric records the started intent without running it, so the test starts
        // ShowActivity itself.
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ShowActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("pic", -1));

        // The gallery part needs no images, so the host is started only for ShowActivity.
        WallpaperHost host = startWallpaperHost();
        try {
            ImageView picture = start(ShowActivity.class, started).findViewById(R.id.show_imageview);
            waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
            // This is the same file WallpaperHost reads for that id's request path, so the
            // comparison uses exactly the bytes it serves.
            byte[] served = Files.readAllBytes(Paths.get("stubs" + Constant.wallpaper_id[1] + ".jpg"));
            // sameAs compares size, config and pixels, so it passes only if Picasso shows the
            // bytes decoded without resizing or transforming them.
            assertTrue(BitmapFactory.decodeByteArray(served, 0, served.length).sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        } finally {
            host.stop();
        }
    }

    @Test
    public void aLongPressOrATouchBesideTheCellsOpensNothing() throws Exception {
        GalleryActivity gallery = start(GalleryActivity.class, new Intent());
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        View cell = grid.getChildAt(1);

        // A press held past the long-press timeout runs the detector's long press during the idle.
        // The later up then yields no tap, so no click is reported.
        touch(grid, cell.getX() + 10, cell.getY() + 10, ViewConfiguration.getLongPressTimeout() + 100);
        touch(grid, 10, grid.getHeight() - 1, 50);
        // Confirms that the point near the bottom-left corner really has no cell under it, so the
        // tap there lands beside the cells.
        assertNull(grid.findChildViewUnder(10, grid.getHeight() - 1));
        // Neither touch started an activity.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }
}
