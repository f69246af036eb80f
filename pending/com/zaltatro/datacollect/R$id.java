/*
 * Holds the single view identifier named text as a compile-time integer constant.
 */
package com.zaltatro.datacollect;

public final class R$id {
   public static final int text = 2131369115;
}
