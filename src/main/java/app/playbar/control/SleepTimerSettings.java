package app.playbar.control;

/**
 * Posted when the playing bar has been shown over the main tabs (MainFragmentContainer).
 */
public class SleepTimerSettings {
}
