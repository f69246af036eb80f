package app.priribex.base;

/**
 * Marks an activity that can host the group chat room's pages in its own fragment stack (the main
 * activity). Entering a room from such an activity keeps it open; any other host activity is
 * finished when the room opens (PriribexEnterHelper).
 */
public interface PriribexBaseActivity {
}
