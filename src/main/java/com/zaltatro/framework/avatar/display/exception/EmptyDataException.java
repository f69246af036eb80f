package com.zaltatro.framework.avatar.display.exception;

/**
 * Thrown when a picture is asked for and none has been loaded.
 */
public class EmptyDataException extends Exception {

    public EmptyDataException(String message) {
        super(message);
    }
}
