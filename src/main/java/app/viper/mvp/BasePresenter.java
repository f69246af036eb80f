/*
 * Single entry point a view calls to begin a presenter's work.
 */
package app.viper.mvp;

public interface BasePresenter {

    void start();
}
