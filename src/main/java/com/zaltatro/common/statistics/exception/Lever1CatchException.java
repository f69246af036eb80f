/*
 * Unchecked exception that wraps a cause, optionally with a message, so methods can throw it
 * without declaring it.
 */
package com.zaltatro.common.statistics.exception;

/**
 * 一级捕获异常，已经被catch并且处理的异常
 * 
 */
public class Lever1CatchException extends RuntimeException {

	public Lever1CatchException(Throwable e) {
		super(e);
	}

	public Lever1CatchException(String msg, Throwable e) {
		super(msg, e);
	}

}
