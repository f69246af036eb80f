package app.config;

/** Posted (as a sticky event) on the main bus when configuration has been
 * refreshed and listeners may want to re-read. */
public class ConfigChangedEvent {
}
