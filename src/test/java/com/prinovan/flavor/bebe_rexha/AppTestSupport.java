package com.prinovan.flavor.bebe_rexha;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import wallpaperhost.WallpaperHost;

/** Does the host's part for the tests and the launcher: what Android would start, they start. */
final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the manifest's launcher activity, with the Picasso provider created afresh. */
    static Activity startLauncherActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> activity =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return start(activity, launch);
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) throws Exception {
        // Picasso keeps one instance a process: each start begins with a fresh one.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts the stand-in wallpaper host on the port that wallpapersbaselink names. */
    static WallpaperHost startWallpaperHost() throws IOException {
        String link = RuntimeEnvironment.getApplication().getString(R.string.wallpapersbaselink);
        return WallpaperHost.start(URI.create(link).getPort());
    }

    static List<ImageView> cells(RecyclerView grid) {
        List<ImageView> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add((ImageView) grid.getChildAt(i));
        }
        return cells;
    }

    static boolean thumbnailsLoaded(RecyclerView grid) {
        return cells(grid).stream().allMatch(cell -> cell.getDrawable() instanceof BitmapDrawable);
    }

    /** A tap over the centre of a cell. */
    static void tap(RecyclerView grid, int position) {
        View cell = grid.getLayoutManager().findViewByPosition(position);
        touch(grid, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 50);
    }

    /** Down, then up after pressMillis; only a press that is held lets the main looper turn. */
    static void touch(RecyclerView grid, float x, float y, long pressMillis) {
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (pressMillis > ViewConfiguration.getTapTimeout()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pressMillis));
        }
        long up = down + pressMillis;
        grid.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Lets the main looper and Picasso's threads run until done holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
