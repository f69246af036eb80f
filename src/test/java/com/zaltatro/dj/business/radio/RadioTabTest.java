/*
 * Drives the radio tab end to end under Robolectric against the loopback backend, judging what is
 * drawn and shown rather than internal state alone. Each test launches from the splash with
 * consent, dismisses the first-start taste picker if it appears, and switches to the radio tab.
 * Helpers walk the view tree for shown words, for a channel's whole row, or for the sheet tab's
 * child page of a tag. Waits go through idleUntil, because the lists, the playing bar and the
 * playing light all fill in after the backend answers, and the sheet test samples drawn pixels to
 * judge the strip's arrow and the tag popup.
 */
package com.zaltatro.dj.business.radio;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.StartProgram;
import app.net.loopback.LoopbackServer;

/**
 * The radio tab as a user reaches it: the loopback backend's channels listed, one tapped plays its first song (the
 * playing bar shows it, the list marks that channel alone as playing); the sheet tab lists the recommended sheets, and the tag picked from the strip's popup (its
 * arrow drawn otherwise while open, its tags read on its own ground) that tag's sheets.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class RadioTabTest {

    /**
     * Runs before every test, so the service binding and the loopback server are both in place
     * before the splash is launched.
     */
    @Before
    public void setUp() {
        BackgroundService.bind(RuntimeEnvironment.getApplication());
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
    }

    /** Whether a shown text under the view holds the words. */
    private static boolean shows(View view, String words) {
        // A TextView matches only while isShown holds for it and its ancestors, and only by
        // substring: a shown text "abc" matches the words "b".
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(words)) {
            return true;
        }
        // Depth-first over the children; a view that is not a ViewGroup ends the loop at once
        // because the instanceof check sits in the loop condition, and the first match returns
        // without visiting the rest.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }

    /** The sheet tab's page of the tag. */
    private static RadioSongListFragment tagPage(RadioSongListClassicFragment sheets, int tagId) {
        // The pages are the sheet tab's child fragments; a page counts only when it is a
        // RadioSongListFragment whose categoryId equals the tag.
        for (android.support.v4.app.Fragment page : sheets.getChildFragmentManager().getFragments()) {
            if (page instanceof RadioSongListFragment && ((RadioSongListFragment) page).categoryId == tagId) {
                return (RadioSongListFragment) page;
            }
        }
        // A tag with no page fails the test at once instead of returning null.
        throw new AssertionError("no page of tag " + tagId);
    }

    /** The radio tab's channel list, reached from the start, its channels shown. */
    private static RadioChannelListFragment channels(FragmentActivity main) throws Exception {
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        main.findViewById(R.id.main_radio_tab).performClick();
        RadioChannelListFragment channels = shown(main, RadioChannelListFragment.class);
        // Both channel names must be shown before returning, since the callers tap one row and
        // compare it with the other.
        idleUntil("the channels", () -> text(channels.getView(), "慢摇电台") != null && text(channels.getView(), "串烧电台") != null);
        return channels;
    }

    /** Whether the channel's row in the list shows its playing light. */
    private static boolean markedPlaying(RadioChannelListFragment channels, String name) {
        // The channel's name must already be shown; otherwise the lookup yields null and the climb
        // below has no view to start from.
        View row = text(channels.getView(), name);
        // Climbing until the parent is the recycler view stops at the whole row, so the light is
        // looked up in this channel's row only and not in a neighbour's.
        while (row.getParent() != channels.recyclerView) {
            row = (View) row.getParent();
        }
        View light = row.findViewById(R.id.fm_item_playing_light);
        // The light counts only if it is shown and has a nonzero height, so a visible but
        // collapsed light reads as not playing.
        return light.isShown() && light.getHeight() > 0;
    }

    @Test
    public void thePlayingChannelIsMarkedInTheList() throws Exception {
        // Every media source gets a 60000 ms duration and no preparation delay, so the shadow
        // player can prepare and play the channel's stream.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0)); // the host decodes the streams
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        RadioChannelListFragment channels = channels(main);
        tap(channels.getView(), "慢摇电台");
        idleUntil("the channel's first song in the playing bar", () -> shows(main.findViewById(R.id.comm_playing_bar), "心跳慢摇"));
        // The light is polled on its own, as it may lag the playing bar; once it is lit, the other
        // channel's row must stay unlit.
        idleUntil("the playing channel marked", () -> markedPlaying(channels, "慢摇电台"));
        assertFalse(markedPlaying(channels, "串烧电台"));
    }

    @Test
    public void aChannelPlaysAndTheSheetTabOpensASheet() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        main.findViewById(R.id.main_radio_tab).performClick();
        RadioChannelListFragment channels = shown(main, RadioChannelListFragment.class);
        idleUntil("the channels", () -> text(channels.getView(), "慢摇电台") != null && text(channels.getView(), "串烧电台") != null);
        tap(channels.getView(), "慢摇电台");
        idleUntil("the channel's first song in the playing bar", () -> shows(main.findViewById(R.id.comm_playing_bar), "心跳慢摇"));
        // The playback index after the tap must be the expected 301.
        assertEquals(301, PlaybackServiceUtil.getPlaybackIndex());

        RadioMainFragment radio = shown(main, RadioMainFragment.class);
        tap(radio.getView(), "歌单");
        RadioSongListClassicFragment sheets = shown(main, RadioSongListClassicFragment.class);
        // Both recommended sheets must be listed before the strip is touched, so the later tag
        // page can be compared against this full list.
        idleUntil("the recommended sheets", () -> text(sheets.getView(), "夜店DJ精选") != null
                && text(sheets.getView(), "慢摇串烧合集") != null);
        View more = sheets.getView().findViewById(R.id.iv_tab_show_more);
        View strip = (View) more.getParent();
        // The ground is sampled just left of the arrow and one pixel from the top: with a 1000 px
        // strip and a 99 px arrow the x fraction is 1 - 100/1000 = 0.9.
        int ground = DiscoverTaps.drawnAt(strip, 1f - (more.getWidth() + 1f) / strip.getWidth(), 1f / strip.getHeight());
        // The shut arrow's centre colour must have a contrast of at least 3 against that ground.
        int shut = DiscoverTaps.drawnAt(more, .5f, .5f);
        assertTrue("the shut strip's arrow #" + Integer.toHexString(shut) + " on #" + Integer.toHexString(ground),
                DiscoverTaps.contrast(shut, ground) >= 3);
        DiscoverTaps.touchCentre(main, more);
        // The popup must both exist and be showing, since the latest popup window may be an
        // earlier one already closed.
        idleUntil("the tags' popup", () -> shadowOf(main.getApplication()).getLatestPopupWindow() != null
                && shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow tags = shadowOf(main.getApplication()).getLatestPopupWindow();
        // While the popup is open the arrow must still reach contrast 3 and be drawn in another
        // colour than when shut.
        int open = DiscoverTaps.drawnAt(more, .5f, .5f);
        assertTrue("the open strip's arrow #" + Integer.toHexString(open) + " on #" + Integer.toHexString(ground),
                DiscoverTaps.contrast(open, ground) >= 3 && open != shut);
        TextView tag = text(tags.getContentView(), "慢摇");
        // The popup's ground is sampled one pixel in from the tag's top-right corner, and its
        // colour must be fully opaque, alpha 255.
        int under = DiscoverTaps.drawnAt(tag, 1f - 1f / tag.getWidth(), 1f / tag.getHeight());
        assertEquals("the popup's ground under its tags is see-through: #" + Integer.toHexString(under), 255, android.graphics.Color.alpha(under));
        DiscoverTaps.assertReadable(tag);
        DiscoverTaps.touchCentre(main, tag);
        // Closing counts only once the popup is gone and the arrow's centre is drawn in its shut
        // colour again.
        idleUntil("the popup closed", () -> !tags.isShowing() && DiscoverTaps.drawnAt(more, .5f, .5f) == shut);
        // The page of tag 202 must list the sheet of that tag and not the other recommended sheet.
        idleUntil("the tag's sheets", () -> text(tagPage(sheets, 202).getView(), "慢摇串烧合集") != null);
        assertNull(text(tagPage(sheets, 202).getView(), "夜店DJ精选"));
    }
}
