package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.wheel.PickerView;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.player.kugouplayer.ShadowNativeBridge;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.userinfo.ModifyUserInfoFragment;
import com.zaltatro.dj.business.mine.userinfo.UserInfoItemEditActivity;
import com.zaltatro.framework.service.BackgroundService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.loopback.ProfileEndpoints;
import app.user.profile.edit.CityPickerDialog;

/**
 * The profile page opened from the mine tab's avatar, signed in: it shows the user as the profile service keeps
 * them; a city chosen on the picker and confirmed is stored and shown; an empty nickname is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp", instrumentedPackages = "com.zaltatro.common.player.kugouplayer", shadows = ShadowNativeBridge.class)
public class ProfileEditTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
    }

    private static String value(View page, int item) {
        return ((TextView) page.findViewById(item).findViewById(R.id.user_item_text_value)).getText().toString();
    }

    /** A drag of the wheel by one row, as a finger does. */
    private static void drag(View wheel) {
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 40, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 40, 0));
    }

    @Test
    public void aCityIsStoredAndShownAndAnEmptyNicknameRefused() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        main.findViewById(R.id.user_pic).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof ModifyUserInfoFragment));
        View page = main.getFragmentStackManager().getTopFragment().getView();
        assertTrue(BackgroundService.await(() -> "djfan".equals(value(page, R.id.item_account))));
        assertEquals("DJ Fan", value(page, R.id.item_nick));

        page.findViewById(R.id.item_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(picker), picker instanceof CityPickerDialog && picker.isShowing());
        CityPickerDialog cities = (CityPickerDialog) picker;
        drag(cities.provincePicker);
        assertTrue(BackgroundService.await(() -> !cities.selectedCity.isEmpty()));
        String city = cities.selectedCity;
        picker.findViewById(R.id.btn_dialog_sure).performClick();
        assertFalse(picker.isShowing());
        assertTrue(BackgroundService.await(() -> city.equals(value(page, R.id.item_area))));
        JSONObject stored = ProfileEndpoints.current.profiles.get(1001L);
        assertEquals(city, stored.getString("city"));
        assertEquals(cities.selectedProvince, stored.getString("province"));
        assertEquals("修改地区成功", SignedInStart.toast());

        page.findViewById(R.id.item_nick).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        UserInfoItemEditActivity edit = Robolectric.buildActivity(UserInfoItemEditActivity.class, intent).setup().get();
        assertEquals("DJ Fan", edit.editText.getText().toString());
        edit.editText.setText(" ");
        edit.findViewById(R.id.rightButton).performClick();
        BackgroundService.pass(100);
        assertEquals("昵称不能为空", SignedInStart.toast());
        assertFalse(edit.isFinishing());
    }
}
