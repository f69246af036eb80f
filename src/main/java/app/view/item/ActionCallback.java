/*
 * Declares one no-argument callback method, so it can be written as a lambda.
 */
package app.view.item;

public interface ActionCallback {
    void execute();
}
