/*
 * Checks the gallery's start-up and its grid. Starting from the manifest's launcher should open
 * GalleryActivity with a toast, the ads SDK initialized and twelve cells. With the wallpaper host
 * running, the twelve thumbnails load as bitmaps from it in three columns. Without the host, a
 * failed load leaves the more drawable in the cell.
 */
package com.prinovan.flavor.bebe_rexha;

import static com.prinovan.flavor.bebe_rexha.AppTestSupport.cells;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.start;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.startLauncherActivity;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.startWallpaperHost;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.thumbnailsLoaded;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import wallpaperhost.WallpaperHost;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Test
    public void launcherStartsTheGalleryWithItsToastTheAdsSdkAndTheGrid() throws Exception {
        Activity activity = startLauncherActivity();

        assertTrue(activity instanceof GalleryActivity);
        assertEquals("WAIT UNTIL LOADING FINISH..", ShadowToast.getTextOfLatestToast());
        String appId = activity.getString(R.string.admobidapp);
        // The MobileAds stub logs the app id under the "MobileAds" tag, so a matching entry shows
        // that initialize got admobidapp.
        assertTrue(ShadowLog.getLogsForTag("MobileAds").stream().anyMatch(log -> log.msg.contains(appId)));
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(12, grid.getAdapter().getItemCount());
    }

    @Test
    public void gridShowsTwelveThumbnailsInThreeColumnsFromTheWallpaperHost() throws Exception {
        // The host starts before the activity so that Picasso's first requests reach it; finally
        // frees the port for later tests.
        WallpaperHost host = startWallpaperHost();
        try {
            RecyclerView grid = start(GalleryActivity.class, new Intent()).findViewById(R.id.recyclerView);

            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // getChildCount counts only laid-out cells, so 12 means every cell fit in the window.
            assertEquals(12, grid.getChildCount());
            waitFor(() -> thumbnailsLoaded(grid));
            for (ImageView cell : cells(grid)) {
                // The decoded bitmap's width is checked, not the view's, which pins the size the
                // thumbnails are loaded at.
                assertEquals(180, ((BitmapDrawable) cell.getDrawable()).getBitmap().getWidth());
            }
            List<String> expected = new ArrayList<>();
            for (String id : Constant.wallpaper_id) {
                expected.add(id + ".jpg");
            }
            // Each id plus ".jpg" must equal a logged request path exactly. containsAll ignores
            // order and repeats.
            assertTrue(host.requestedPaths().containsAll(expected));
        } finally {
            host.stop();
        }
    }

    @Test
    public void cellShowsMoreWhenTheWallpaperHostCannotBeReached() throws Exception {
        // No host is started here, so every load from wallpapersbaselink fails.
        RecyclerView grid = start(GalleryActivity.class, new Intent()).findViewById(R.id.recyclerView);
        ImageView cell = cells(grid).get(0);

        // The failure arrives from Picasso's threads, so the test waits until any drawable is set.
        waitFor(() -> cell.getDrawable() != null);
        Drawable drawable = cell.getDrawable();
        // Robolectric records which resource a drawable was created from, which identifies the
        // more drawable.
        assertEquals(R.drawable.more, shadowOf(drawable).getCreatedFromResId());
    }
}
