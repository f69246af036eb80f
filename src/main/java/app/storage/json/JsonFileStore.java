package app.storage.json;

import android.util.Log;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Base of small stores that keep a value of type T as a JSON file (Gson). A write goes to a
 * temporary file first and then replaces the old file, so a crash mid-write leaves the old content.
 */
public class JsonFileStore<T> {

    public static final String TAG = "JsonFileStore";

    public final Gson gson = new Gson();

    /**
     * The file's content read as type, or null when the file is missing or not readable as that
     * type.
     */
    public <R> R readJson(String path, Type type) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return gson.fromJson(reader, type);
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + path, e);
            return null;
        }
    }

    /**
     * Writes value as JSON to path, creating the folder; false when it could not be written.
     */
    public boolean writeJson(String path, Object value) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot create " + dir);
            return false;
        }
        File tmp = new File(path + ".tmp");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
            gson.toJson(value, writer);
        } catch (Exception e) {
            Log.w(TAG, "cannot write " + path, e);
            tmp.delete();
            return false;
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                tmp.delete();
                return false;
            }
        }
        return true;
    }
}
