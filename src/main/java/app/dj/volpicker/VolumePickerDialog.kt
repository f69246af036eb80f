/*
 * Bottom dialog for choosing a year and then a vol from a RankVol. The choice is reported through
 * VolSelectListener when the confirm option is tapped. The year picker's listener reloads the vol
 * picker and may reset volIndex. The vol picker's listener tracks volIndex, and confirm looks that
 * index up in vols, the current year's list. Both listeners and setupDialog write yearIndex, vols
 * and volIndex.
 */
package app.dj.volpicker

import com.zaltatro.dj.R
import android.content.Context
import android.view.View
import android.widget.TextView
import app.dialog2.BottomDialog
import app.dialog2.OptionClickListener
import app.dialog2.OptionItem
import app.util2.ValueUtils
import com.zaltatro.android.common.widget.wheel.PickerView
import com.zaltatro.dj.data.entity.RankVol
import com.zaltatro.dj.data.entity.Vol

class VolumePickerDialog(
    context: Context, val rankVol: RankVol,
    val listener: VolSelectListener?,
) : BottomDialog(context) {

    private var yearPicker: PickerView? = null
    private var volPicker: PickerView? = null
    private var vols: List<Vol>? = null
    /**
     * Index into vols for the current year; it is reset to 0 when the year changes.
     */
    private var volIndex = 0
    private var yearIndex = 0
    /**
     * Last year text handled by the year listener, used to detect a real change of year.
     */
    private var selectedYear = ""
    private lateinit var titleView: View

    interface VolSelectListener {
        fun onVolSelected(vol: Vol)
    }

    init {
        setupDialog(getFirstBody())
    }

    override fun createCustomTitle(): View {
        titleView = layoutInflater.inflate(R.layout.ktv_dialog_title_only, null)
        titleView.findViewById<TextView>(R.id.common_bottom_dialog_title)!!.text = "期数选择"
        titleView.findViewById<View>(R.id.common_bottom_dialog_title2)!!.visibility = View.GONE
        return titleView
    }

    override fun createBodyViews(): Array<View?> {
        return arrayOf(layoutInflater.inflate(R.layout.dj_dialog_volume_picker, null))
    }

    /** Configure options, picker views, and initial data from rankVol. */
    fun setupDialog(body: View?) {
        setTitleDividerVisible(false)
        hideDivider()
        val opt = OptionItem("确定", false)
        opt.setTextColor(getContext()!!.resources.getColor(R.color.colorAccent))
        addOption(opt)
        setOptionListener(object : OptionClickListener {
            override fun onOptionSelected(row: OptionItem) {
                // Resolve selected vol by the picker index
                val vol = ValueUtils.getOrNull(vols, volIndex)
                vol?.let { listener?.onVolSelected(it) }
            }

            override fun onCancel() {}
        })

        yearPicker = body?.findViewById(R.id.yearPicker)
        volPicker = body?.findViewById(R.id.volPicker)

        // If no vol data is available, leave the picker area empty
        val volInfo = rankVol.info
        // Returns before any listener or vols is set, so with no data both pickers stay empty and
        // vols stays null.
        if (volInfo.isEmpty() || volInfo[0].vols.isEmpty()) return

        yearPicker?.setData(volInfo.map { it.year.toString() })
        // The vol picker starts on the first year's vols, matching the initial year selected at
        // the end of setupDialog.
        volPicker?.setData(volInfo[0].vols.map { it.voltitle })

        yearPicker?.setOnSelectListener(object : PickerView.OnSelectListener {
            override fun onSelect(year: String) {
                // findYearIndex gives -1 when no year in rankVol.info matches the text.
                yearIndex = findYearIndex(year)
                val yearInfo = rankVol.info[yearIndex]
                vols = yearInfo.vols
                volPicker?.setData(yearInfo.vols.map { it.voltitle })
                volPicker?.setSelected(0)
                val vols = this@VolumePickerDialog.vols
                // volIndex is reset only when the year differs from the previous one. vols was
                // just assigned from yearInfo, so it is not null here.
                if (year != selectedYear && null != vols) {
                    vols.lastOrNull()
                    volIndex = 0
                }
                selectedYear = year
            }
        })

        volPicker?.setOnSelectListener(object : PickerView.OnSelectListener {
            override fun onSelect(text: String) {
                // If vols is null, the listener returns and volIndex is unchanged. A title not
                // found in vols gives -1.
                volIndex = vols?.indexOfFirst { it.voltitle == text } ?: return
            }
        })

        // Sets the initial state to the first year with its vols at position 0. selectedYear stays
        // empty, so the first year-listener call counts as a change and resets volIndex.
        val firstYearText = volInfo[0].year.toString()
        yearPicker?.setSelected(firstYearText)
        yearIndex = findYearIndex(firstYearText)
        vols = rankVol.info[yearIndex].vols
        volPicker?.setSelected(0)
    }

    /**
     * Matches a year by its string form, the same text the picker shows, and returns -1 when none
     * matches.
     */
    fun findYearIndex(yearText: String): Int {
        return rankVol.info.indexOfFirst { it.year.toString() == yearText }
    }
}
