package app.orientation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zaltatro.common.player.kgplayer.effect.KGCoreEffectController;
import com.zaltatro.common.player.manager.DJPlayerManager;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ThreadPoolExecutor;

import app.account.EqualizerPrefs;
import app.dravalor.PlaybackImpl;
import app.util.AsyncRunner;

/**
 * Choosing a sound effect on the effect page (EffectPresenterImpl hands EQManager a CacheResult): the
 * choice is stored in EqualizerPrefs and reaches the player's effect chain through the background service.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundEffectTest {
    private KGCoreEffectController effects;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService.bind(app);
        DJPlayerManager player = PlaybackImpl.getInstance().getPlayerManager();
        // the player reloads the stored effects once when it is made; let that finish first
        ThreadPoolExecutor async = AsyncRunner.getInstance().executor;
        assertTrue(BackgroundService.await(() -> async.getTaskCount() == async.getCompletedTaskCount()));
        effects = player.getIControl().getKGCoreEffectController();
    }

    @Test
    public void aChosenEffectIsStoredAndHandedToThePlayer() {
        // -1: dynamic bass, an effect of group 0
        EQManager.applyCacheResult(new CacheResult<>(true, 0, -1));
        EqualizerPrefs prefs = EqualizerPrefs.getInstance();
        assertTrue(prefs.isEqOpen());
        assertEquals(-1, prefs.getEqSelect());
        assertTrue(effects.isDynamicBass());
        assertFalse(effects.isClearVoice());

        // -2: clear voice replaces it
        EQManager.applyCacheResult(new CacheResult<>(true, 0, -2));
        assertEquals(-2, prefs.getEqSelect());
        assertTrue(effects.isClearVoice());
        assertFalse(effects.isDynamicBass());

        // switched off again
        EQManager.applyCacheResult(new CacheResult<>(false, 0, -2));
        assertFalse(prefs.isEqOpen());
        assertFalse(effects.isClearVoice());
        assertFalse(effects.isDynamicBass());
    }

    @Test
    public void aPresetsBassLeavesTheDefaultBassAsItWas() {
        // -7 takes the preset's bass; the neutral values that every other effect applies stay
        assertArrayEquals(new int[]{0, 39, 50}, EQManager.resetBassValues(-7));
        assertArrayEquals(new int[]{0, 0, 50}, EQManager.bassDefault);
    }
}
