/*
 * Lets the user pick a province and then a city from two linked wheels, fed by a province list and
 * a province-to-city map that the caller supplies. Picking a province swaps the city wheel to that
 * province's cities and selects the first one; picking a city only records it. getSelectedArea
 * returns the current pair, and the body's confirm button fires the first option in the option
 * area.
 */
package app.user.profile.edit;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.widget.wheel.PickerView;
import com.zaltatro.dj.R;

import app.dialog2.BottomDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 城市选择对话框
 * 用于用户选择省份和城市，支持两级联动的滚轮选择
 */
public class CityPickerDialog extends BottomDialog {

    public View contentView;
    public TextView titleView;

    public PickerView provincePicker;
    public PickerView cityPicker;

    public ArrayList<String> provinces;
    /**
     * Every province shown on the wheel needs a non-empty entry here, because the province
     * listener reads the first city directly.
     */
    public HashMap<String, ArrayList<String>> citiesByProvince;

    /**
     * Both start empty and stay so until a wheel fires, so getSelectedArea can return empty
     * values.
     */
    public String selectedProvince = "";
    public String selectedCity = "";

    public CityPickerDialog(Context context,
                            ArrayList<String> provinces,
                            HashMap<String, ArrayList<String>> citiesByProvince) {
        super(context);
        this.provinces = provinces;
        this.citiesByProvince = citiesByProvince;
        initPickers(getFirstBody());
    }

    @Override
    public View createCustomTitle() {
        contentView = getLayoutInflater().inflate(R.layout.view_city_picker, null);
        contentView.findViewById(R.id.tv_age_constellation).setVisibility(View.GONE);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        titleView.setText("");
        return contentView;
    }

    @Override
    public View[] createBodyViews() {
        return new View[]{getLayoutInflater().inflate(R.layout.view_region_picker, null)};
    }

    public String[] getSelectedArea() {
        return new String[]{selectedProvince, selectedCity};
    }

    public void setTitle5(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public final void initPickers(View bodyView) {
        setTitleDividerVisible(false);
        hideDivider();

        TextView sureText = (TextView) bodyView.findViewById(R.id.btn_dialog_sure);
        sureText.setOnClickListener(v -> getOptionArea().getChildAt(0).performClick()); // the confirm option its caller adds
        provincePicker = (PickerView) bodyView.findViewById(R.id.province_pv);
        cityPicker = (PickerView) bodyView.findViewById(R.id.city_pv);

        provincePicker.setData(provinces);
        // The initial wheel state follows the field defaults, since no listener has run yet.
        cityPicker.setData(citiesByProvince.get(selectedProvince));
        cityPicker.setSelected(selectedCity);
        provincePicker.setSelected(selectedProvince);

        provincePicker.setOnSelectListener(
                province -> {
                    ArrayList<String> cities = citiesByProvince.get(province);
                    cityPicker.setData(cities);
                    // The city resets to the first of the new list, so a city from the previous
                    // province never outlives a province change.
                    selectedCity = cities.get(0);
                    cityPicker.setSelected(selectedCity);
                    selectedProvince = province;
                });

        // Only records the choice; nothing is sent until the confirm option is clicked.
        cityPicker.setOnSelectListener(city -> selectedCity = city);
    }
}
