package app.core.dj.event.bus;

/**
 * Posted when the user's music packages (VIP, download packs) may have changed; the mine page
 * reloads their state.
 */
public class PkgRefreshEvent {
}
