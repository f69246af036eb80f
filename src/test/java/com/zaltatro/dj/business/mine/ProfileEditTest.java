package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.wheel.PickerView;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.userinfo.ModifyUserInfoFragment;
import com.zaltatro.dj.business.mine.userinfo.UserInfoItemEditActivity;
import com.zaltatro.dj.flexowebview.CommonWebActivity;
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

import app.config.DjConfigKeys;
import app.dialog.message.MessageDialog;
import app.net.loopback.LoopbackServer;
import app.net.loopback.ProfileEndpoints;
import app.user.profile.edit.BirthdayPickerDialog;
import app.user.profile.edit.CityPickerDialog;

/**
 * The profile page opened from the mine tab's avatar, signed in: it shows the user as the profile service keeps
 * them, each row with its field's name, the avatar first; a city chosen on the picker and confirmed is stored and shown; an empty nickname is refused, a plain one saved;
 * with the phone check on, a user without a phone gets its dialog, whose cancel opens nothing and whose bind opens the bind page.
 * The birthday's picker, for a user with none, starts 25 years before today and labels it with that age and its sign.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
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

    /** Signed in on the mine tab, its avatar tapped: the profile page, filled from the profile service. */
    private static View profile(AbsFrameworkActivity main) throws Exception {
        SignedInStart.signIn(main);
        main.findViewById(R.id.user_pic).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof ModifyUserInfoFragment));
        View page = main.getFragmentStackManager().getTopFragment().getView();
        assertTrue(BackgroundService.await(() -> "djfan".equals(value(page, R.id.item_account))));
        return page;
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
        View page = profile(main);
        assertEquals("DJ Fan", value(page, R.id.item_nick));
        // each row says its field, the avatar's first, then the fields in the profile's order
        int[] rows = {R.id.modify_user_info_avatar_btn, R.id.item_nick, R.id.item_account, R.id.item_kugou_id, R.id.item_sex, R.id.item_birthday, R.id.item_area};
        String[] names = {"头像", "昵称", "账号", "用户ID", "性别", "生日", "地区"};
        int top = -1;
        for (int i = 0; i < rows.length; i++) {
            View row = page.findViewById(rows[i]);
            TextView name = i == 0 ? (TextView) row : row.findViewById(R.id.user_item_text_title);
            assertEquals(names[i], name.getText().toString());
            assertTrue(names[i] + " is not shown", name.isShown() && name.getWidth() > 0 && name.getGlobalVisibleRect(new Rect()));
            int[] at = new int[2];
            row.getLocationOnScreen(at);
            assertTrue(names[i] + " is out of order", at[1] > top);
            top = at[1];
        }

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
        edit.editText.setText("DJ_Fan2");
        edit.findViewById(R.id.rightButton).performClick();
        assertTrue(BackgroundService.await(edit::isFinishing));
        assertEquals("修改昵称成功", SignedInStart.toast());
    }

    /** The phone check on: a user without a bound phone taps the nickname; the dialog's 取消 opens nothing, its 去绑定 the bind page. */
    @Test
    public void theBindDialogsButtonsDoAsTheySay() throws Exception {
        LoopbackServer server = LoopbackServer.start();
        server.data.putConfig(DjConfigKeys.ugcContentCheckPhone.value, "1");
        server.data.addUser(1003L, "nophone", "", "No Phone");
        AbsFrameworkActivity main = SignedInStart.mineTab();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login page the tab opened on its own on a first visit
        }
        main.findViewById(R.id.login).performClick();
        SignedInStart.signIn(shadowOf(main).getNextStartedActivity(), "nophone");
        main.findViewById(R.id.user_pic).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof ModifyUserInfoFragment));
        View page = main.getFragmentStackManager().getTopFragment().getView();
        for (String button : new String[]{"取消", "去绑定"}) {
            page.findViewById(R.id.item_nick).performClick();
            assertTrue(BackgroundService.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing()));
            MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
            ("取消".equals(button) ? dialog.negativeButton : dialog.positiveButton).performClick();
            BackgroundService.pass(100);
            Intent opened = shadowOf(main).getNextStartedActivity();
            if ("取消".equals(button)) {
                assertNull("取消 opened " + opened, opened);
            } else {
                assertEquals(CommonWebActivity.class.getName(), opened.getComponent().getClassName());
                assertEquals("bind_phone", opened.getBundleExtra("KEY_ARGS").getString("EXTRA_BUSINESS_NAME_ON_RESULT"));
            }
        }
    }

    @Test
    public void theBirthdayLabelCountsFromToday() throws Exception {
        View page = profile(SignedInStart.mineTab());
        page.findViewById(R.id.item_birthday).performClick();
        BackgroundService.pass(100);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(picker), picker instanceof BirthdayPickerDialog && picker.isShowing());
        TextView label = picker.findViewById(R.id.tv_age_constellation);
        assertTrue(label.getText() + " is no age of 25 and a sign", label.getText().toString().matches("25[^0-9]+座"));
        assertTrue(label.isShown() && label.getWidth() > 0 && label.getGlobalVisibleRect(new Rect()));
    }

    /** On a small screen, a song playing: the page scrolls, and 退出登录 at its end shows above the playing bar. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void signOutScrollsToAboveThePlayingBar() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        com.zaltatro.dj.business.DiscoverTaps.playFromFeed(main);
        main.findViewById(R.id.main_mine_tab).performClick();
        BackgroundService.pass(500);
        main.findViewById(R.id.user_pic).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof ModifyUserInfoFragment));
        View signOut = main.getFragmentStackManager().getTopFragment().getView().findViewById(R.id.modify_user_info_logout_btn);
        assertEquals("退出登录", ((TextView) signOut).getText().toString());
        signOut.requestRectangleOnScreen(new Rect(0, 0, signOut.getWidth(), signOut.getHeight()), true);
        com.zaltatro.dj.business.DiscoverTaps.assertAboveTheBars(main, signOut);
    }

    /** On a small screen: the profile's title reads on its bar, the bar's back button shows on it, and tapped it leaves. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theBarsBackShowsAndLeaves() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        profile(main);
        ModifyUserInfoFragment page = (ModifyUserInfoFragment) main.getFragmentStackManager().getTopFragment();
        View back = page.getPageScreen().getRootView().findViewById(com.zaltatro.page.R.id.common_tool_bar_btn_back);
        assertTrue("the back button drawn as its bar's ground", com.zaltatro.dj.business.DiscoverTaps.drawnAt(back, .5f, .5f)
                != com.zaltatro.dj.business.DiscoverTaps.drawnAt((View) back.getParent(), .98f, .5f));
        com.zaltatro.dj.business.DiscoverTaps.assertReadable(com.zaltatro.dj.business.DiscoverTaps.text(page.getPageScreen().getRootView(), "个人信息"));
        com.zaltatro.dj.business.DiscoverTaps.titleBarLeaves(main, page, "个人信息");
    }
}
