/*
 * Drives a downloaded song from the local-songs page into the player, opens the player's effect
 * control, and picks one row from the effects list. The test then waits for two outcomes: the
 * equalizer preferences record the pick, and the player's core effect controller switches dynamic
 * bass on. DownloadedSongs owns the shared fixture, which setUp builds and tearDown removes.
 * BackgroundService.await polls each condition instead of asserting it at once, because the list,
 * the preferences and the player update asynchronously.
 */
package com.zaltatro.dj.eq.fragment.viper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.account.EqualizerPrefs;
import app.dravalor.PlaybackImpl;
import app.viper.adapter.EffectAdapter;

/**
 * The effects page, opened from the player page's effect button while a downloaded song plays, lists the official
 * effects once the loopback sound index answers; the effect chosen on it is kept and handed to the player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViperOfficialListTest {

    @Before
    public void setUp() {
        // Prepares the downloaded-song fixture that openLocalPage and play rely on; every test
        // here needs it before it can reach the player.
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
        // Drops the preferences singleton so the next getInstance builds a fresh one, and the
        // effect chosen here does not carry into later tests.
        EqualizerPrefs.instance = null;
    }

    @Test
    public void aChosenEffectIsKeptAndHandedToThePlayer() throws Exception {
        // The two-slot array is handed to openLocalPage, and its first entry is then given to play
        // along with the first title.
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        AbsFrameworkActivity main = (AbsFrameworkActivity) page.getActivity();
        // Tapping the playing bar's avatar is what opens the player page; await then polls until
        // PlayerFragment is on top of the fragment stack.
        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("player page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        // Lets 1_000 of background time pass on the player page before its effect control is
        // touched.
        BackgroundService.pass(1_000);
        ((View) main.getFragmentStackManager().getTopFragment().getView().findViewById(R.id.dj_player_eq_button)
                .getParent()).performClick();
        // The click at the step above goes to the eq button's parent view rather than the button
        // itself; this wait confirms it opened the effects page.
        assertTrue("effects page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof ViperOfficialListFragment));
        View effectsPage = main.getFragmentStackManager().getTopFragment().getView();
        RecyclerView list = effectsPage.findViewById(R.id.viper_official_list);
        // Waits until an adapter is set and more than two rows are laid out, which shows the
        // effect list has been filled.
        assertTrue("not listed", BackgroundService.await(() -> list.getAdapter() != null && list.getChildCount() > 2));
        // The title must report a total of nine effects.
        assertEquals("共9款音效", ((TextView) effectsPage.findViewById(R.id.viper_official_title)).getText().toString());

        EffectAdapter adapter = (EffectAdapter) list.getAdapter();
        int row = 0;
        // Scans rows from 0 and stops at the first effect whose viper id is -1; the wait below
        // expects the stored selection to equal that same -1.
        while (adapter.getEffect(row).getViperId() != -1) {
            row++;
        }
        // Clicks the action view inside that row's view holder, not the row itself.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.effect_action).performClick();
        // Both must hold together: the equalizer is switched on and its selection is -1.
        assertTrue("not kept", BackgroundService.await(() -> EqualizerPrefs.getInstance().isEqOpen()
                && EqualizerPrefs.getInstance().getEqSelect() == -1));
        assertTrue("not handed to the player", BackgroundService.await(() -> PlaybackImpl.getInstance()
                .getPlayerManager().getIControl().getKGCoreEffectController().isDynamicBass()));
    }
}
