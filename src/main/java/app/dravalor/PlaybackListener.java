/*
 * Callback interface for change notifications: a generic change, a text message, a new URL, a new
 * track wrapper and a new channel.
 */
package app.dravalor;

import com.zaltatro.android.common.entity.Channel;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

public interface PlaybackListener {

    void onChanged();

    void onMessage(String message);

    void onUrlChanged(String url);

    void onTrackChanged(KGMusicWrapper track);

    void onChannelChanged(Channel channel);

}
