/*
 * Holds one string identifier, assigned in a static block, so other classes read it at run time.
 */
package com.zaltatro.datacollect;

public final class R$string {
   public static final int new_hint_feedback_contact;

   static {
      new_hint_feedback_contact = 2131755903;
   }
}
