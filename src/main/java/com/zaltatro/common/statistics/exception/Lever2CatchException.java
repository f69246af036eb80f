/*
 * Checked exception that wraps a message and a cause; callers must catch it or declare it.
 */
package com.zaltatro.common.statistics.exception;

/**
 * 二级捕获异常，未被catch或者继续向上抛的异常
 * 
 */
public class Lever2CatchException extends Exception {
	
	public Lever2CatchException(String msg, Throwable e) {
		super(msg, e);
	}

}
