/*
 * Holds the integer identifiers of drawables, mostly the title bar close icons and skin
 * backgrounds.
 */
package com.zaltatro.datacollect;

public final class R$drawable {
   public static final int comm_titlebar_close_selector = 2131230907;
   public static final int ic_common_title_bar_close = 2131231078;
   public static final int ic_common_title_bar_close_on = 2131231079;
   public static final int skin_common_widget_solid_corner_gradient;
   public static final int transparent = 2131231636;

   static {
      // Because it is assigned here rather than in its declaration, this field is read at run time
      // and is not inlined like the others.
      skin_common_widget_solid_corner_gradient = 2131231584;
   }
}
