/*
 * Drives the app from its launcher entry through up to ten screens under Robolectric with native
 * graphics, so views really draw into bitmaps. run starts the local weather server, binds the core
 * service through AppHost and builds AppEnterActivity from a launcher intent. It then loops: it
 * idles the main looper until AppHost reports a started activity or the wait runs out, hands the
 * current activity to show, and moves on to the activity AppHost starts next. show prints the
 * visible texts that collect gathers by walking the view tree, then writes the decor view as a PNG
 * under target.
 */
package mobi.rennovik.weather.widget.galaxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (not part of the normal test run): mvn -B -o test -Dtest=StartApp.
 * Starts the web API stand-in, launches AppEnterActivity as the launcher would and follows every
 * activity the app starts, printing each screen's texts and saving it as target/screen-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void run() throws Exception {
        // The server is started and its base URL property set before the first activity exists, so
        // any request that activity makes goes to it.
        WeatherApiStub.start();
        AppHost.bindCoreService();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("mobi.rennovik.weather.widget.galaxy", AppEnterActivity.class.getName());
        Activity activity = Robolectric.buildActivity(AppEnterActivity.class, launcher).setup().get();
        for (int n = 1; activity != null && n <= 10; n++) {
            // Waits at most 30 rounds of 100 ms of looper time plus 30 ms of real sleep, stopping
            // early once an activity start is pending; the real sleep lets work off the main
            // thread move forward.
            for (int i = 0; i < 30 && AppHost.nextStarted() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(30);
            }
            show(n, activity);
            // Ends the loop when nothing was started; otherwise the screen moves on to the
            // activity AppHost.startNext returns.
            activity = AppHost.nextStarted() == null ? null : AppHost.startNext();
        }
    }

    private static void show(int n, Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== screen " + n + ": " + name + (activity.isFinishing() ? " (finished)" : "") + texts);
        // Math.max keeps both sizes at least 1, because createBitmap rejects a zero width or
        // height, which a view that was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Names carry the screen number and class, e.g. target/screen-2-TipsActivity.png;
        // FileOutputStream fails if the target directory does not exist.
        File file = new File("target", "screen-" + n + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + file.getAbsolutePath());
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Empty text falls back to the hint, shown in brackets; a view with neither adds
            // nothing.
            if (text.length() > 0) {
                texts.append("\n   ").append(text);
            } else if (hint != null) {
                texts.append("\n   [").append(hint).append(']');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
