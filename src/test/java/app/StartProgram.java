package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import app.net.loopback.LoopbackServer;

import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.DjBGService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start on Robolectric, standing in for the Android host:
 * {@code mvn -B test -Dtest=StartProgram}. Robolectric creates the manifest's Application
 * (DJApplication); this starts the manifest's launcher activity (SplashActivity), prints what it
 * shows (its view tree and the privacy consent dialog on top of it, as text), answers the consent
 * as a user would (a click on its positive button), then starts the activity that the splash
 * opens (MainActivity: its four tabs, the bottom bar and the playing bar) and prints that one too.
 * Screenshots go under {@code target/start/}. As the host it also starts the loopback backend,
 * hands bound services their binders (DjBGService too, after the background process's own setup:
 * Robolectric runs one process) and draws the main screen's first frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // the app's backend: every *.example host goes to the loopback server
        LoopbackServer.start();
        Activity splash = launchSplash();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Launcher:    " + splash.getClass().getName());
        show("splash", splash.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top: " + dialog.getClass().getName());
            show("consent", dialog.getWindow().getDecorView());
        }
        Activity next = consentAndFollow(splash);
        if (next == null) {
            System.out.println("The splash opened no activity" + (splash.isFinishing() ? " (finishing)" : ""));
            return;
        }
        System.out.println("Next activity: " + next.getClass().getName());
        show("main", next.getWindow().getDecorView());
    }

    /** The launcher activity of the manifest, created, started and resumed. */
    public static Activity launchSplash() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return launch(intent);
    }

    /** The activity that the manifest gives the intent to (as a device picks it), created, started and resumed. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (target == null) {
            throw new IllegalStateException("no activity of the manifest takes " + intent);
        }
        String name = target.activityInfo.name;
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new ClassNotFoundException("the activity " + name
                    + " is not in the build (it waits in pending/, see README)", e);
        }
        hostServices(app);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Android creates a service when it is bound and hands its binder to the caller; Robolectric
     * hands back none unless it is given one. Robolectric runs one process, so the background
     * process (":djbg") starts in this one too, with its own setup, and hosts DjBGService.
     */
    static void hostServices(Application app) throws ClassNotFoundException {
        PackageInfo info;
        try {
            info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (ServiceInfo service : info.services) {
            Intent intent = new Intent().setClassName(app, service.name);
            Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
            IBinder binder = type == DjBGService.class ? BackgroundService.startBackgroundProcess(app)
                    : Robolectric.buildService(type, intent).create().get().onBind(intent);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, service.name), binder);
        }
    }

    /**
     * Clicks the positive button of the consent dialog if one shows, lets the splash's delayed
     * navigation run, and starts the activity it opened (created, started, resumed and drawn once,
     * then 5 s of the main looper); null if it opened none.
     */
    public static Activity consentAndFollow(Activity splash) throws ClassNotFoundException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View positive = dialog.findViewById(dialog.getContext().getResources()
                    .getIdentifier("positiveBtn", "id", splash.getPackageName()));
            positive.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
        // the window's first frame (Robolectric draws none itself): after it the main screen sets up
        // its bottom bars, and its delayed services a few seconds later
        draw(controller.get().getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return controller.get();
    }

    private static void show(String name, View root) throws IOException {
        print(root, "");
        Bitmap bitmap = draw(root);
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Draws the view tree as the device draws a frame of the window (measured and laid out first if it wasn't). */
    static Bitmap draw(View root) {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, width, root.getMeasuredHeight());
            height = Math.max(1, root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
