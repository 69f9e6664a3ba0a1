package stubs.host;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here, standing in for an Android device: it starts the backend replacement,
 * points {@code backend.url} at it, launches the manifest's launcher activity under Robolectric and
 * lets the app go where it goes, running the main looper in step with the clock. It prints each
 * activity the app reaches and saves a PNG of its screen under target/screens/. Where the app waits
 * for its user, the host answers as a user going on would: it accepts a dialog with its positive
 * button, refuses a permission request (the host has no location to give) and taps the shown views named in {@code host.taps} (by default the first run's initial
 * configuration: no notifications, choose the station later, no autoplay). It stops once no
 * activity has started for {@code host.quietSeconds} (15) seconds, saving the last screen as it is then.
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
            List<String> taps = Arrays.asList(
                    System.getProperty("host.taps", "disable_button,select_later_button,autoplay_no_button").split(","));
            Set<Object> answered = new HashSet<>();
            Activity activity = null;
            int count = 0;
            long last = System.currentTimeMillis();
            while (System.currentTimeMillis() - last < quiet) {
                if (next != null && next.getComponent() == null && activity != null) {
                    PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                    System.out.println("host: refused " + String.join(", ", request.requestedPermissions));
                    int[] denied = new int[request.requestedPermissions.length];
                    Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
                } else if (next != null) {
                    activity = launch(next);
                    count++;
                    System.out.println("host: reached " + activity.getClass().getName());
                    settle();
                    save(activity.getWindow().getDecorView(), new File(screens, count + "-" + activity.getClass().getSimpleName() + ".png"));
                    last = System.currentTimeMillis();
                }
                settle();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog instanceof AlertDialog && dialog.isShowing() && answered.add(dialog)) {
                    count++;
                    save(dialog.getWindow().getDecorView(), new File(screens, count + "-dialog.png"));
                    System.out.println("host: accepted a dialog");
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                } else if (activity != null) {
                    tap(activity.getWindow().getDecorView(), taps, answered);
                }
                next = shadowOf(app).getNextStartedActivity();
            }
            if (activity != null) {
                save(activity.getWindow().getDecorView(), new File(screens, (count + 1) + "-" + activity.getClass().getSimpleName() + "-last.png"));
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

    /** Taps the first shown view, not tapped before, whose id is named in {@code taps}. */
    private static boolean tap(View view, List<String> taps, Set<Object> tapped) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        String name = view.getId() > 0x7f000000 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view.hasOnClickListeners() && taps.contains(name) && tapped.add(view)) {
            System.out.println("host: tapped " + name);
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (tap(group.getChildAt(i), taps, tapped)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void save(View root, File file) throws IOException {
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
