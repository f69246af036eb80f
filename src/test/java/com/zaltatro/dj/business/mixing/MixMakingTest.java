package com.zaltatro.dj.business.mixing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.media.MediaFormat;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.dj.business.mixing.lyric.SelectLyricContainer;
import com.zaltatro.dj.business.mixing.model.SongSegment;
import com.zaltatro.dj.business.mixing.picksong.PickSongListDetailFragment;
import com.zaltatro.dj.business.mixing.picksong.PickSongMainFragment;
import com.zaltatro.dj.business.mixing.widget.MarkerView;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.framework.service.BackgroundService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.common.AppConstants;
import app.net.loopback.MixEndpoints;
import app.net.loopback.PlaylistEndpoints;
import app.net.loopback.TrackerEndpoints;
import app.net.loopback.UploadEndpoints;

/**
 * Making a mix from the start, signed in: the make tab's "add songs" opens the picker with the user's playlists, two
 * songs of a playlist are picked (their files downloaded from the loopback tracker, their auto-mix features from the
 * automix service), the mix page lists both with the total time, "done" mixes them and opens the upload page, where
 * an empty name is refused and the named mix is uploaded and stored by the loopback backend.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MixMakingTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        MixEndpoints.mixes.clear();
        UploadEndpoints.files.clear();
        TrackerEndpoints.songs.clear();
        ShadowMediaExtractor.reset();
        ShadowMediaCodec.clearCodecs();
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SignedInStart.byText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** From the start to the mix page holding two songs of a playlist, their files downloaded. */
    private static ComposeMixSongFragment twoSongsOnTheMixPage() throws Exception {
        ComposeMixSongFragment mix = twoSongsPicked();
        boolean ready = BackgroundService.await(() -> mix.segments.size() == 2
                && mix.segments.get(0).isWaitingForDownload() && mix.segments.get(1).isWaitingForDownload()
                && mix.segments.get(0).file != null && mix.segments.get(1).file != null);
        assertTrue("songs not ready", ready);
        String shown = SignedInStart.texts(mix.getView());
        assertTrue(shown, shown.contains("Neon Road") && shown.contains("Warmup Beat"));
        assertTrue(shown, shown.contains("总时长：06:45"));
        return mix;
    }

    /** From the start to the mix page, two songs of a playlist picked. */
    private static ComposeMixSongFragment twoSongsPicked() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        if (main.getFragmentStackManager().getTopFragment() instanceof PersonalPreferenceFragment) {
            DownloadedSongs.back(main); // the taste picker of the first start
        }
        main.findViewById(R.id.main_chorus_tab).performClick();
        BackgroundService.pass(300);
        ViewPager tabs = main.findViewById(R.id.comm_main_container_viewpager);
        ComposeMixSongFragment mix = (ComposeMixSongFragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(2);

        mix.getView().findViewById(R.id.dj_mix_add).performClick();
        assertTrue("the picker didn't open", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PickSongMainFragment));
        RecyclerView lists = ((PickSongMainFragment) main.getFragmentStackManager().getTopFragment()).recyclerView;
        assertTrue("no playlists", BackgroundService.await(() -> row(lists, "我喜欢") != null));
        row(lists, "我喜欢").performClick();
        assertTrue("the playlist didn't open", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PickSongListDetailFragment));
        PickSongListDetailFragment sheet = (PickSongListDetailFragment) main.getFragmentStackManager().getTopFragment();
        assertTrue("no songs", BackgroundService.await(() -> sheet.recyclerView.getChildCount() == 2));
        sheet.recyclerView.getChildAt(0).performClick();
        sheet.recyclerView.getChildAt(1).performClick();
        sheet.getView().findViewById(R.id.actionbar_right).performClick();
        DownloadedSongs.back(main);
        DownloadedSongs.back(main);
        return mix;
    }

    @Test
    public void twoPickedSongsAreMixedAndUploaded() throws Exception {
        ComposeMixSongFragment mix = twoSongsOnTheMixPage();
        AbsFrameworkActivity main = (AbsFrameworkActivity) mix.getActivity();

        mix.bottomView.performClick();
        assertTrue("the upload page didn't open", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof MixSongUploadFragment));
        MixSongUploadFragment upload = (MixSongUploadFragment) main.getFragmentStackManager().getTopFragment();
        EditText title = upload.getView().findViewById(R.id.title_edit_text);
        title.setText("");
        upload.getView().findViewById(R.id.upload_btn).performClick();
        BackgroundService.pass(300);
        assertEquals("歌曲名不能为空", SignedInStart.toast());
        title.setText("Friday Warmup");
        upload.getView().findViewById(R.id.upload_btn).performClick();
        assertTrue("not stored", BackgroundService.await(() -> MixEndpoints.mixes.size() == 1));
        JSONObject stored = MixEndpoints.mixes.get(0);
        assertEquals("Friday Warmup", stored.getString("name"));
        JSONArray segments = stored.getJSONArray("segments");
        assertEquals(7001, segments.getJSONObject(0).getLong("mixsongid"));
        assertEquals(7002, segments.getJSONObject(1).getLong("mixsongid"));
        assertEquals(2 * 4 * 8000 * 2, UploadEndpoints.files.get(stored.getString("mix_hash")).length);
        assertTrue("the mix page wasn't emptied", BackgroundService.await(() -> mix.segments.isEmpty()));
    }

    /**
     * The song whose file the tracker refuses shows its failed download on its row; moved up in edit mode, its row
     * shows the failure again once editing is done.
     */
    @Test
    public void aRowShowsItsDownloadStateAfterEditing() throws Exception {
        TrackerEndpoints.songs.get(PlaylistEndpoints.current.catalogue.get(7002L).hash.toUpperCase()).refused = true;
        ComposeMixSongFragment mix = twoSongsPicked();
        View page = mix.getActivity().getWindow().getDecorView();
        RecyclerView list = mix.getView().findViewById(R.id.song_mix_list);
        assertTrue("no failure shown", BackgroundService.await(() ->
                SignedInStart.byText(list, "下载失败，点击重试") != null));
        SignedInStart.tap(page, "编辑");
        row(list, "DJ Fan - Warmup Beat").findViewById(R.id.segment_move_up).performClick();
        BackgroundService.pass(1000);
        SignedInStart.tap(page, "完成编辑");
        assertEquals("DJ Fan - Warmup Beat", mix.segments.get(0).getDisplayName());
        View failed = SignedInStart.byText(row(list, "DJ Fan - Warmup Beat"), "下载失败，点击重试");
        assertTrue(SignedInStart.texts(list), failed != null && failed.getWidth() > 0);
    }

    /**
     * The cut control of a song whose file the tracker refused opens the cut page, which finds no file and closes
     * again (it doesn't throw while it opens).
     */
    @Test
    public void aSongWithoutItsFileIsNotCut() throws Exception {
        TrackerEndpoints.songs.get(PlaylistEndpoints.current.catalogue.get(7002L).hash.toUpperCase()).refused = true;
        ComposeMixSongFragment mix = twoSongsPicked();
        AbsFrameworkActivity main = (AbsFrameworkActivity) mix.getActivity();
        RecyclerView list = mix.getView().findViewById(R.id.song_mix_list);
        assertTrue("no failure shown", BackgroundService.await(() ->
                SignedInStart.byText(list, "下载失败，点击重试") != null));
        boolean[] opened = {false};
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle state) {
                opened[0] |= f instanceof CutSongFragment;
            }
        }, true);
        row(list, "DJ Fan - Warmup Beat").findViewById(R.id.item_mix_song_action).performClick();
        assertTrue("the cut page threw while it opened", BackgroundService.await(() -> opened[0]));
        BackgroundService.pass(1000);
        assertFalse("a cut page left open", main.getFragmentStackManager().getTopFragment() instanceof CutSongFragment);
        assertTrue(SignedInStart.texts(list), SignedInStart.byText(list, "DJ Fan - Warmup Beat") != null);
    }

    /** The two songs' feature zips, fetched into one folder, are mixed each on its own beats. */
    @Test
    public void eachSongIsMixedOnItsOwnBeats() throws Exception {
        ComposeMixSongFragment mix = twoSongsOnTheMixPage();
        AbsFrameworkActivity main = (AbsFrameworkActivity) mix.getActivity();
        mix.bottomView.performClick();
        assertTrue("the upload page didn't open", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof MixSongUploadFragment));
        byte[] first = java.nio.file.Files.readAllBytes(new File(mix.segments.get(0).tagOne).toPath());
        byte[] second = java.nio.file.Files.readAllBytes(new File(mix.segments.get(1).tagOne).toPath());
        assertFalse("both songs mixed on the second song's beats", java.util.Arrays.equals(first, second));
    }

    /**
     * A row's cut control opens the cut page; the song's waveform loads (the host's media framework hands the
     * extractor the file's 16-bit mono PCM at 8 kHz), the start marker is dragged right and the lyric selection follows;
     * the selection's end marker, dragged up a line, ends the cut with that line; "完成剪辑" confirms, and the mix page
     * shows the shortened segment in its total time.
     */
    @Test
    public void aSegmentIsCutOnTheWaveform() throws Exception {
        ComposeMixSongFragment mix = twoSongsOnTheMixPage();
        AbsFrameworkActivity main = (AbsFrameworkActivity) mix.getActivity();
        SongSegment first = mix.segments.get(0);
        byte[] pcm = java.nio.file.Files.readAllBytes(new File(first.file.getFilepath()).toPath());
        MediaFormat format = MediaFormat.createAudioFormat("audio/raw", 8000, 1);
        String base = new File(first.file.getFilepath()).getName().replaceAll("\\.[^.]*$", "");
        for (int i = 0; i < 10; i++) { // the page decodes its own copy in the temp folder (DownloadEngine.makeTempFile)
            String copy = new File(AppConstants.TEMP_DIR, (i == 0 ? base : base + "_" + i) + ".mp3").getAbsolutePath();
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(copy), format, pcm);
        }
        ShadowMediaCodec.addDecoder("audio/raw", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));

        mix.getView().findViewById(R.id.item_mix_song_action).performClick();
        assertTrue("the cut page didn't open", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof CutSongFragment));
        CutSongFragment cut = (CutSongFragment) main.getFragmentStackManager().getTopFragment();
        assertTrue("no waveform", BackgroundService.await(() -> cut.mixer.maxFrames > 0));
        MarkerView start = cut.getView().findViewById(R.id.mix_start_marker);
        float x = 40, to = x + cut.mixer.maxFrames / 2f; // the start marker dragged to the middle of the waveform
        long t = android.os.SystemClock.uptimeMillis();
        start.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        start.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, 10, 0));
        start.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
        BackgroundService.pass(300);
        String shown = SignedInStart.texts(cut.getView());
        assertTrue(shown, shown.contains("已截取 03:33")); // the waveform spans the file's 4 s: its middle is 2 s
        assertEquals(2000, cut.effectController.lyricView.startMs); // the lyric selection follows the cut
        SelectLyricContainer lyrics = cut.effectController.lyricContainer; // the song's five lines, from 0.5 s every 2 s
        assertTrue("no lyric selection", BackgroundService.await(() -> lyrics.isSelectionValid()
                && lyrics.endMarker.getVisibility() == View.VISIBLE));
        t = android.os.SystemClock.uptimeMillis(); // the selection's end marker dragged up a line
        lyrics.endMarker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        lyrics.endMarker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 440, 0));
        lyrics.endMarker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 440, 0));
        BackgroundService.pass(300);
        long end = cut.editSegment.endMs; // the end of the line now last (where the lyric view has scrolled to)
        assertTrue("end " + end, end == 6000 || end == 8000);
        assertEquals(end, cut.effectController.lyricView.endMs);
        shown = SignedInStart.texts(cut.getView());
        assertTrue(shown, shown.contains("已截取 " + mmss(end - 2000)));
        SignedInStart.tap(main.getWindow().getDecorView(), "完成剪辑");
        assertTrue("the cut page didn't close", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() != cut));
        assertEquals(2000, first.startMs);
        assertEquals(end, first.endMs);
        shown = SignedInStart.texts(mix.getView());
        assertTrue(shown, shown.contains("总时长：" + mmss(end - 2000 + 190000))); // and the second song's 03:10
    }

    private static String mmss(long ms) {
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
