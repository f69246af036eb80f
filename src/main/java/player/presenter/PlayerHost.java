/*
 * Lets a presenter reach its hosting screen: the Context, a ViewStub, the PlayerFragment and the
 * music tab layout.
 */
package player.presenter;

import android.content.Context;
import android.view.ViewStub;

import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.dj.player.musicpage.PlayerMusicTabLayout;

public interface PlayerHost {

    Context getContext();

    ViewStub getViewStub();

    PlayerFragment getPlayerFragment();

    PlayerMusicTabLayout getMusicTabLayout();

}
