package core.base.dj.event.local;

/**
 * Posted on the EventBus when the local music list changed (files added, deleted or rescanned);
 * the local-and-download page reloads its list.
 */
public class LocalMusicChangedEvent {
}
