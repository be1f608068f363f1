/*
 * Waits until every visible thumbnail is a bitmap, then idles one more second. It then draws the
 * whole window into an ARGB_8888 bitmap, writes it to target/screenshot.png and prints that file's
 * absolute path. NATIVE graphics mode makes drawing and PNG compression produce real pixels. The
 * host is stopped even if any step throws.
 */
package com.prinovan.flavor.bebe_rexha;

import static com.prinovan.flavor.bebe_rexha.AppTestSupport.startLauncherActivity;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.startWallpaperHost;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.thumbnailsLoaded;
import static com.prinovan.flavor.bebe_rexha.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import wallpaperhost.WallpaperHost;

/**
 * The README's start command (not a test): runs the manifest's launcher activity under
 * Robolectric with the stand-in wallpaper host, lets it load, and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The host runs first, so the launcher activity's first thumbnail requests reach it.
        WallpaperHost host = startWallpaperHost();
        try {
            Activity activity = startLauncherActivity();
            RecyclerView grid = activity.findViewById(R.id.recyclerView);
            // Fails after about ten seconds if any cell never receives a bitmap.
            waitFor(() -> thumbnailsLoaded(grid));
            // Lets the thumbnails' fade-in end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The decor view covers the whole window, not just the content view.
            View screen = activity.getWindow().getDecorView();
            Bitmap screenshot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(screenshot));
            // The path is relative to the working directory; FileOutputStream throws
            // FileNotFoundException if target does not exist there.
            File file = new File("target/screenshot.png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 is ignored.
                screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot of " + activity.getClass().getSimpleName() + ": " + file.getAbsolutePath());
        } finally {
            host.stop();
        }
    }
}
