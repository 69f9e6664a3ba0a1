package stubs.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here, standing in for an Android device: it starts the backend replacement,
 * points {@code backend.url} at it, launches the manifest's launcher activity under Robolectric and
 * lets the app go where it goes, running the main looper in step with the clock. It prints each
 * activity the app reaches and saves a PNG of its screen under target/screens/. It stops once no
 * activity has started for {@code host.quietSeconds} (15) seconds.
 * Run: {@code mvn -B test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false}
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.dorroria.europafmradio.EuropaFmApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        long quiet = Long.getLong("host.quietSeconds", 15) * 1000;
        File screens = new File("target/screens");
        screens.mkdirs();
        try (BackendServer backend = BackendServer.start(0)) {
            System.setProperty("backend.url", backend.url());
            Application app = RuntimeEnvironment.getApplication();
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            int count = 0;
            long last = System.currentTimeMillis();
            while (System.currentTimeMillis() - last < quiet) {
                if (next != null) {
                    Activity activity = launch(next);
                    count++;
                    System.out.println("host: reached " + activity.getClass().getName());
                    settle();
                    save(activity, new File(screens, count + "-" + activity.getClass().getSimpleName() + ".png"));
                    last = System.currentTimeMillis();
                }
                settle();
                next = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            System.clearProperty("backend.url");
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs what the main looper has due in the next 100 ms, as the device would in that time. */
    private static void settle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
