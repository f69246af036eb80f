/*
 * Holds the integer identifiers of the color resources used by the skin-themed widgets, one public
 * static final int per color name, so code can name a color instead of writing its number. Each
 * field is a compile-time constant, so any class that reads one gets the number copied into its
 * own compiled code, and changing a value here means recompiling those classes too. The class has
 * no methods and no other state.
 */
package com.zaltatro.datacollect;

public final class R$color {
   public static final int skin_Input_box = 2131099905;
   public static final int skin_basic_alpha_widget = 2131099906;
   public static final int skin_basic_disable_widget = 2131099907;
   public static final int skin_basic_widget = 2131099908;
   public static final int skin_bold_line = 2131099909;
   public static final int skin_comment_name = 2131099910;
   public static final int skin_common_widget = 2131099911;
   public static final int skin_date_pressed_text = 2131099912;
   public static final int skin_date_text = 2131099913;
   public static final int skin_date_unselected_text = 2131099914;
   public static final int skin_gradient_color = 2131099915;
   public static final int skin_headline_pressed_text = 2131099916;
   public static final int skin_headline_text = 2131099917;
   public static final int skin_label = 2131099918;
   public static final int skin_line = 2131099919;
   public static final int skin_list_selected = 2131099920;
   public static final int skin_list_title_color = 2131099921;
   public static final int skin_list_title_unselected_color = 2131099922;
   public static final int skin_local_disable_text = 2131099923;
   public static final int skin_local_text = 2131099924;
   public static final int skin_mb_lb_shadow = 2131099925;
   public static final int skin_msg_box = 2131099926;
   public static final int skin_playerbar_primary_text = 2131099927;
   public static final int skin_playerpage_control = 2131099928;
   public static final int skin_playing_bar_progress = 2131099929;
   public static final int skin_primary_disable_text = 2131099930;
   public static final int skin_primary_text = 2131099931;
   public static final int skin_secondary_text = 2131099932;
   public static final int skin_tab = 2131099934;
   public static final int skin_tab_color = 2131099935;
   public static final int skin_title = 2131099936;
   public static final int skin_title_primary_color = 2131099937;
   public static final int skin_user_rank = 2131099938;
   /**
    * This color identifier is separate from the drawable of the same name in R$drawable, so the
    * two cannot be swapped for each other.
    */
   public static final int transparent = 2131099952;
}
