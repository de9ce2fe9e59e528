/*
 * Stand-in for the phone's launcher, which can't be had here: Robolectric is the app's host, and
 * this does the launcher's part and no more. Run by the README's start command, it starts the
 * feed stand-in (stubs/feed), points the JVM's proxy setting at it, starts the manifest's launcher
 * activity, or the one named by -Dactivity with one extra from -Dextra=name=value (a number goes
 * as an int), waits for the screen's loads and saves it as target/<activity>.png.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import feed.FeedServer;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** Points the hosts the app names at a feed on this machine's port. */
    public static void useFeed(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
        System.clearProperty("http.nonProxyHosts");
    }

    /**
     * Runs the screens' AsyncTasks to the end: a marker queued behind them on the serial executor
     * tells that their work is done, then the main looper runs what they posted, until nothing is left.
     */
    public static void settle() throws InterruptedException {
        while (true) {
            CountDownLatch marker = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(marker::countDown);
            if (!marker.await(60, TimeUnit.SECONDS)) throw new IllegalStateException("tasks still running");
            if (shadowOf(Looper.getMainLooper()).isIdle()) return;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void launch() throws Exception {
        FeedServer feed = new FeedServer(Paths.get(FeedServer.DATA));
        useFeed(feed.start(0));
        Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity");
        Intent intent = name == null || name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, app.getPackageName() + "." + name);
        String extra = System.getProperty("extra");
        if (extra != null && extra.contains("=")) {
            String[] kv = extra.split("=", 2);
            if (kv[1].matches("-?\\d+")) intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            else intent.putExtra(kv[0], kv[1]);
        }
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String file = "target/" + screen.getSimpleName() + ".png";
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
        feed.stop();
    }
}
