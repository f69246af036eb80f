/*
 * Checks two signed-in favourites flows end to end under Robolectric. setUp readies the sign-in
 * and downloaded-song fixtures, and tearDown undoes both after each test. The first test signs in,
 * waits for the favourites playlist, then downloads, lists and plays a song. It opens the player
 * page and taps the heart, then confirms the like in the favourites manager, in the heart's own
 * flag, in the loopback service's stored sheets, and in the heart's drawn pixels. The second test
 * seeds a failed-sync flag before sign-in and waits for the sign-in's sync to clear it.
 */
package com.zaltatro.dj.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.widget.ScaleAnimatorImageView;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.cloudlist.collect.FavCollectManager;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.loopback.PlaylistEndpoints;
import app.util3.UserSession;
import prefs.core.AppPrefs;

/**
 * Like from the player page, signed in: the playing downloaded song goes into the user's favourites ("我喜欢"), as
 * the loopback cloud list service keeps them; no waiting dialog stays (the play's fee check closes its own).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerLikeTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        DownloadedSongs.tearDown();
    }

    @Test
    public void theLikedSongIsInTheFavourites() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        // The like is only tried once the favourites playlist exists, so a failure past this point
        // concerns the like rather than the sign-in sync.
        assertTrue("favourites not synced", BackgroundService.await(FavCollectManager.INSTANCE::hasFavPlaylist));
        // Two slots, which download fills; files[0] is the song played and liked.
        KGFile[] files = new KGFile[2];
        DownloadedSongs.download(files);
        main.findViewById(R.id.local_download_set).performClick();
        assertTrue(BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof LocalAndDownloadSongFragment));
        LocalAndDownloadSongFragment page = (LocalAndDownloadSongFragment) main.getFragmentStackManager().getTopFragment();
        RecyclerView rows = page.recyclerView;
        // Each downloaded title must have its own row before a row can be played.
        assertTrue("not listed", BackgroundService.await(() -> rows.getChildCount() == DownloadedSongs.TITLES.length));
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);

        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("player page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        BackgroundService.pass(1000);
        View player = main.getFragmentStackManager().getTopFragment().getView();
        // Precondition: mix id 5000 is not a favourite yet, so the later check can only pass
        // because of the tap.
        assertTrue(!FavCollectManager.INSTANCE.isFavSong(5000L));
        ScaleAnimatorImageView heart = player.findViewById(R.id.dj_player_like_button);
        // The heart's centre pixel before the tap is kept, so the liked look can be told apart
        // from it.
        int notLikedLook = com.zaltatro.dj.business.DiscoverTaps.drawnAt(heart, .5f, .5f);
        heart.performClick();
        BackgroundService.pass(1000); // the heart's animation, then the like
        // All three views of the like must agree at once: the manager's set, the heart's flag and
        // the loopback sheets.
        assertTrue("not in the favourites", BackgroundService.await(() -> FavCollectManager.INSTANCE.isFavSong(5000L)
                && heart.hasFav && storedInFavourites(5000L)));
        assertTrue("the heart looks the same liked", heart.isShown() && BackgroundService.await(() ->
                com.zaltatro.dj.business.DiscoverTaps.drawnAt(heart, .5f, .5f) != notLikedLook));
        // A ProgressDialog that was shown but has since closed passes; only one still showing
        // fails.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a waiting dialog stays", dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void aFavouritesSyncThatWorksClearsAnEarlierFailure() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        // The flag is seeded before sign-in, so only the sign-in's own sync can clear it; the
        // check after reads it under the session's user id.
        AppPrefs.setFavSynFailed(1001L, true); // an earlier sync for djfan (user 1001) failed
        SignedInStart.signIn(main);
        assertTrue("favourites not synced", BackgroundService.await(FavCollectManager.INSTANCE::hasFavPlaylist));
        assertTrue("the sign-in's favourites sync did not clear the earlier failure",
                BackgroundService.await(() -> !AppPrefs.hasFavSynFailed(UserSession.INSTANCE.getUserId())));
    }

    /** The user's "我喜欢" list as the loopback cloud list service keeps it holds the song. */
    private static boolean storedInFavourites(long mixId) {
        // Only sheets named "我喜欢" contribute songs, and any other sheet is walked as an empty
        // list; the first song with a matching mix id returns true, and no match, or no sheets at
        // all, returns false.
        for (PlaylistEndpoints.Sheet sheet : PlaylistEndpoints.current.sheets) {
            for (PlaylistEndpoints.Song song : "我喜欢".equals(sheet.name) ? sheet.songs : new java.util.ArrayList<PlaylistEndpoints.Song>()) {
                if (song.mixId == mixId) {
                    return true;
                }
            }
        }
        return false;
    }
}
