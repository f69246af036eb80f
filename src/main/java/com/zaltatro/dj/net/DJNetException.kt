/*
 * Unchecked exception that carries only a message and no cause.
 */
package com.zaltatro.dj.net

class DJNetException(errorMsg: String) : RuntimeException(errorMsg)
