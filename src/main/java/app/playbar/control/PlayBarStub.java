package app.playbar.control;

/**
 * Declares an empty class with no members or behavior.
 */
public class PlayBarStub {

}
