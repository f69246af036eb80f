package app.core.dj.event.file;

import core.base.dj.event.local.LocalMusicChangedEvent;

/**
 * Posted after at least one downloaded or local file was deleted, so lists showing files reload (the local page through LocalMusicChangedEvent).
 */
public class FileDeletedEvent extends LocalMusicChangedEvent {
}
