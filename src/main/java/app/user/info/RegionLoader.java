package app.user.info;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.dj.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.user.profile.edit.CityPickerDialog;

/**
 * Loads the provinces and their cities (res/raw/regions.json, in its plainest form: each province with its
 * capital) and builds the city picker of the profile editor from them.
 */
public class RegionLoader {

    public CityPickerDialog loadPicker(Context context) {
        LinkedHashMap<String, ArrayList<String>> regions = new LinkedHashMap<>();
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.regions),
                StandardCharsets.UTF_8)) {
            Map<String, ArrayList<String>> read = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, ArrayList<String>>>() { }.getType());
            regions.put("", new ArrayList<>(Collections.singletonList(""))); // no province chosen yet: the picker's start
            if (read != null) {
                regions.putAll(read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new CityPickerDialog(context, new ArrayList<>(regions.keySet()), new HashMap<>(regions));
    }
}
