/*
 * An IllegalStateException subtype that adds no fields or constructors.
 */
package com.zaltatro.framework.rxlifecycle;

public class OutsideLifecycleException extends IllegalStateException {
}
