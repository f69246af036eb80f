/*
 * Holds the integer identifier of the dialog_body_message layout as a compile-time constant.
 */
package com.zaltatro.datacollect;

public final class R$layout {
   public static final int dialog_body_message = 2131558505;
}
