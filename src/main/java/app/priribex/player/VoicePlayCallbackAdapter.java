/*
 * Gives voice callbacks a caller-chosen volume and a random per-instance id, which the service can
 * read back over binder through getVolume and getStatus. It provides empty defaults for two event
 * methods and leaves setVoiceActive and notifyVoiceStatus abstract for subclasses.
 */
package app.priribex.player;

import android.os.RemoteException;

import java.util.UUID;

public abstract class VoicePlayCallbackAdapter extends PriribexVoicePlayCallback.Stub {
    /**
     * Taken from the hash of a random UUID, so two adapters usually, but not certainly, get
     * different ids.
     */
    public int uniqueId = UUID.randomUUID().hashCode();
    public int volume = 1;

    public VoicePlayCallbackAdapter(int volume) {
        this.volume = volume;
    }

    @Override // app.priribex.player.PriribexVoicePlayCallback
    public final int getVolume() throws RemoteException {
        return this.volume;
    }

    @Override // app.priribex.player.PriribexVoicePlayCallback
    public final int getStatus() throws RemoteException {
        return this.uniqueId;
    }

    @Override // app.priribex.player.PriribexVoicePlayCallback
    public void notifyVoiceEvent(String status, int unid, String message) throws RemoteException {
    }

    @Override // app.priribex.player.PriribexVoicePlayCallback
    public void notifyPlaybackEvent(int type, long kugouId, String userData) throws RemoteException {
    }
}
