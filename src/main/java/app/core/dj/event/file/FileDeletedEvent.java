package app.core.dj.event.file;

/**
 * Posted after at least one downloaded or local file was deleted, so lists showing files reload.
 */
public class FileDeletedEvent {
}
