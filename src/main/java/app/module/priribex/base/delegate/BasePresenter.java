package app.module.priribex.base.delegate;

/**
 * Marks a delegate of the chat room that acts as presenter of a part of its screen (the input bar,
 * the keyboard panel). It declares no methods.
 */
public interface BasePresenter {
}
