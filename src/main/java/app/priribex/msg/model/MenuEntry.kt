/*
 * Turns the numeric code stored in iconRes into a localized menu label, using the context's string
 * resources, and supplies the drawable for the entry's icon. getName picks a string resource for
 * each known code and reads it through the context. The builder-style methods return the same
 * instance, so calls can be chained.
 */
package app.priribex.msg.model

import android.content.Context
import com.zaltatro.android.priribex.R

class MenuEntry(
  var iconRes: Int,
  var context: Context?
) {

  init {
    getIcon()
    getName()
  }

  fun getIcon(): Int {
    return R.drawable.priribex_more_entry
  }

  fun getName(): String {
    // With no context there is nothing to resolve strings with, so an empty label is returned;
    // this also keeps the non-null assertion below from throwing.
    if (context == null) return ""

    // Known codes are 1 to 18 plus 103; any other value, such as 0 or 19, falls through to the
    // default string.
    val resId = when (iconRes) {
        1 -> R.string.priribex_send_billboard_name
        2 -> R.string.priribex_mygroup_my_kdou
        3 -> R.string.priribex_music_library_name
        4 -> R.string.priribex_manage_setting_name
        5 -> R.string.priribex_black_list_name
        6 -> R.string.priribex_share_name
        7 -> R.string.priribex_pack_prop_name
        8 -> R.string.priribex_open_mic_name
        9 -> R.string.priribex_multi_link_tip
        10 -> R.string.priribex_host_mode_name
        11 -> R.string.priribex_host_open_host
        12 -> R.string.priribex_guess_song_name
        13 -> R.string.priribex_sound_effect_name
        14 -> R.string.priribex_anchor_pk_name
        15 -> R.string.priribex_lottery_name
        16 -> R.string.priribex_group_battle
        103 -> R.string.priribex_star_box_name
        17-> R.string.priribex_background_setting_entry
        18-> R.string.priribex_heart_beat_mode
      else -> R.string.priribex_more_name
    }

    return context!!.resources.getString(resId)
  }

  fun setName(name: String): MenuEntry {
    return this
  }

  fun withText(text: String?): MenuEntry {
    return this
  }

  fun withValue(value: Long): MenuEntry {
    return this
  }
  companion object {
  }
}
