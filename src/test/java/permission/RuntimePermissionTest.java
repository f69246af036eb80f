/*
 * Robolectric tests of a camera permission request made through Permissions.with(...).runtime().
 * request() registers a handler that records the missing permissions and continues at once, plus
 * callbacks that collect the granted and denied lists. answer() plays the permission page that the
 * request opened: it checks that the page asks for CAMERA, delivers the user's result and tears
 * the page down. setUp registers a system permission page that can take the page's own request.
 * The tests expect the rationale before any callback, one grant or one denial list, and no page
 * when the permission is already held.
 */
package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.zaltatro.common.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A run-time permission request from a screen: its rationale comes first with the missing
 * permissions, the permission page asks the system, and the user's grant or denial reaches the
 * caller's callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class RuntimePermissionTest {

    /**
     * The activity the request starts from; its shadow's getNextStartedActivity reveals the
     * permission page.
     */
    private Activity screen;
    /**
     * JUnit builds a new instance for each test, so these three lists start empty every time.
     */
    private final List<String> rationaleShown = new ArrayList<>();
    private final List<List<String>> granted = new ArrayList<>();
    private final List<List<String>> denied = new ArrayList<>();

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // the system's own permission page, which every device has, takes the request that the permission page makes
        ResolveInfo systemPage = new ResolveInfo();
        systemPage.activityInfo = new ActivityInfo();
        systemPage.activityInfo.packageName = "android";
        systemPage.activityInfo.name = "GrantPermissionsActivity";
        systemPage.isDefault = true;
        PackageManager pm = screen.getPackageManager();
        // buildRequestPermissionsIntent makes the registered intent match the one a request for
        // CAMERA produces.
        shadowOf(pm).addResolveInfoForIntent(pm.buildRequestPermissionsIntent(new String[]{Manifest.permission.CAMERA}),
                systemPage);
    }

    private void request() {
        Permissions.with(screen).runtime()
                .setPermissions(Manifest.permission.CAMERA)
                .setHandler(new RequestHandler<List<String>>() {
                    @Override
                    public void request(Context context, List<String> missing, Executable executable) {
                        rationaleShown.addAll(missing);
                        // Continues the request as a user accepting the rationale would; answer()
                        // then expects the page to have been started.
                        executable.execute();
                    }

                    @Override
                    public void cancel() {
                    }
                })
                .setPairCallback((key, permissions) -> granted.add(permissions))
                .setCallback(permissions -> denied.add(permissions))
                .start();
    }

    /** The permission page opened by the request gets the user's answer and closes. */
    private void answer(boolean grant) {
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), page.getComponent().getClassName());
        String[] asked = page.getStringArrayExtra(PermissionActivity.EXTRA_PERMISSIONS);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked);
        // setup() runs create, start and resume, during which the page is expected to ask the
        // system; the next line checks it asked for exactly the same permissions.
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class, page).setup();
        assertArrayEquals(asked, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions);
        if (grant) {
            // Granting in the shadow before the result arrives keeps the permission state in step
            // with the result code below.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // The results array has one entry per asked permission, in the same order.
        controller.get().onRequestPermissionsResult(1, asked,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        controller.pause().stop().destroy();
    }

    @Test
    public void grantReachesTheCallerAfterTheRationale() {
        request();
        assertEquals(Collections.singletonList(Manifest.permission.CAMERA), rationaleShown);
        // Before answer() neither callback may have fired.
        assertEquals(0, granted.size() + denied.size());

        answer(true);

        assertEquals(Collections.singletonList(Collections.singletonList(Manifest.permission.CAMERA)), granted);
        assertEquals(0, denied.size());
    }

    @Test
    public void denialReachesTheCaller() {
        request();
        answer(false);

        assertEquals(Collections.singletonList(Collections.singletonList(Manifest.permission.CAMERA)), denied);
        assertEquals(0, granted.size());
    }

    @Test
    public void grantedPermissionNeedsNoRationaleNorPage() {
        // Already granted before request(), so neither the rationale nor the page should appear.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        request();

        assertEquals(0, rationaleShown.size());
        // Null means the request started no activity at all.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(1, granted.size());
    }
}
