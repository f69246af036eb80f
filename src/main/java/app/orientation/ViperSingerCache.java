/*
 * Keeps singer effect records keyed by singer id in a SparseArray and mirrors them to a JSON file
 * in the app's files directory. getInstance lazily creates one shared instance with double-checked
 * locking on the class. save adds a record and rewrites the whole file from toJson, which
 * serializes the in-memory map or, when that map is empty, reloads it from the file first. load
 * returns the in-memory map when it has entries and otherwise fills it from the file through
 * readJson.
 */
package app.orientation;

import android.util.SparseArray;

import app.util.LogUtils;

import com.zaltatro.common.base.KGCommonApplication;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ViperSingerCache {
    /**
     * Name of the file resolved by Context.getFileStreamPath, which places it in the app's private
     * files directory.
     */
    public String fileName = "viper_singer";

    /**
     * In-memory copy keyed by each record's singerId; load returns this object itself, so callers
     * see and can change the cached map.
     */
    public SparseArray<ViperSinger> singers = new SparseArray<>();

    public static volatile ViperSingerCache instance;


    public static ViperSingerCache getInstance() {
        // The volatile field lets the unlocked first check see a fully built instance, and the
        // second check under the class lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (ViperSingerCache.class) {
                if (instance == null) {
                    instance = new ViperSingerCache();
                }
            }
        }
        return instance;
    }


    /**
     * 保存数据。按singerId放入sparse中，并写入文件
     */
    public synchronized void save(ViperSinger singer) {
        // When the map is empty this call also reloads it from the file, so the new record is
        // merged with the stored ones instead of replacing the file with a single entry; a missing
        // or unreadable file yields an empty object.
        JSONObject jsonObject = toJson();
        try {
            // The map is updated before the JSON, so a JSONException here leaves the record in
            // memory but not on disk.
            singers.put(singer.singerId, singer);
            jsonObject.put(String.valueOf(singer.singerId), singer.toJson());
            writeFile(jsonObject.toString());
        } catch (JSONException e) {
            LogUtils.handleException(e);
        }
    }


    public synchronized SparseArray<ViperSinger> load() {
        // A non-empty map is returned as is without rereading the file; while the map is empty,
        // every call reads the file again.
        if (this.singers != null && this.singers.size() > 0) {
            return this.singers;
        }
        File file = KGCommonApplication.getContext().getFileStreamPath(fileName);
        // A missing file gives a fresh SparseArray rather than the field, so filling the result
        // does not populate the cache.
        if (!file.exists()) {
            return new SparseArray<>();
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

            String line;
            StringBuilder builder = new StringBuilder();
            // Lines are joined without separators, which keeps valid JSON intact because raw line
            // breaks can only sit between tokens.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONObject jsonObject = new JSONObject(builder.toString());
            readJson(jsonObject);
            // readJson has replaced the field's contents, so the cached map itself is returned.
            return singers;
        } catch (IOException e) {
            LogUtils.handleException(e);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                LogUtils.handleException(e);
            }
        }
        return new SparseArray<>();
    }

    /**
     * Builds one JSON object whose keys are singer ids as decimal strings and whose values are
     * each record's JSON; with an empty map it parses the file instead and, as a side effect,
     * loads those records into the map through readJson.
     */
    public final JSONObject toJson() {

        if (singers != null && singers.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            try {
                for (int i = 0; i < singers.size(); i++) {
                    ViperSinger singer = singers.valueAt(i);
                    jsonObject.put(String.valueOf(singer.singerId), singer.toJson());
                }

            } catch (JSONException e) {
                LogUtils.handleException(e);
            }
            return jsonObject;
        }
        // Unlike load, the missing-file case is not checked first: FileInputStream then throws
        // FileNotFoundException, which is logged and gives an empty object.
        File file = KGCommonApplication.getContext().getFileStreamPath(fileName);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            JSONObject jsonObject = new JSONObject(builder.toString());
            readJson(jsonObject);
            // Returns the parsed file object itself, not one rebuilt from the map, so values
            // readJson skipped are still included and save writes them back.
            return jsonObject;
        } catch (IOException e) {
            LogUtils.handleException(e);
        } catch (JSONException e) {
            LogUtils.handleException(e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                LogUtils.handleException(e);
            }
        }
        return new JSONObject();
    }

    /**
     * Clears the map first, so it replaces rather than merges; the map key comes from each
     * record's own singerid field, not from the JSON key, a later record with the same id wins,
     * and values that are not JSON objects are skipped.
     */
    public final void readJson(JSONObject jsonObject) {
        Iterator<String> iterator = jsonObject.keys();
        singers.clear();
        while (iterator.hasNext()) {
            String key = iterator.next();
            JSONObject data = jsonObject.optJSONObject(key);
            if (data != null) {
                ViperSinger singer = ViperSinger.fromJson(data);
                singers.put(singer.singerId, singer);
            }
        }
    }

    /**
     * Truncates and rewrites the whole file in UTF-8 on every call; I/O errors are logged, not
     * thrown, so callers cannot tell whether the write happened.
     */
    public final void writeFile(String content) {
        File file = KGCommonApplication.getContext().getFileStreamPath(fileName);
        BufferedWriter writer = null;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            writer = new BufferedWriter(new OutputStreamWriter(out, "UTF-8"));
            writer.write(content);
            writer.flush();
        } catch (IOException e) {
            LogUtils.handleException(e);
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Immutable record of one singer effect; equals and hashCode compare every field except
     * position, so two records differing only in position are equal.
     */
    public static class ViperSinger {
        public final int id;
        public final int singerId;
        public final String singerName;
        public final String name;
        public final boolean isVip;
        public final String path;
        public final String path2;
        public final int position;

        public ViperSinger(int id, int singerId, String singerName, String name, boolean isVip, String path, String path2, int position) {
            this.id = id;
            this.singerId = singerId;
            this.singerName = singerName;
            this.name = name;
            this.isVip = isVip;
            this.path = path;
            this.path2 = path2;
            this.position = position;
        }

        /**
         * Missing keys fall back to 0, empty strings, false, and -1 for position.
         */
        public static ViperSinger fromJson(JSONObject json) {
            return new ViperSinger(json.optInt("id", 0),
                    json.optInt("singerid", 0),
                    json.optString("singername", ""),
                    json.optString("name", ""),
                    json.optBoolean("isvip", false),
                    json.optString("path", ""),
                    json.optString("patth2", ""),
                    json.optInt("position", -1));
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || ViperSinger.class != o.getClass()) return false;

            ViperSinger that = (ViperSinger) o;

            if (id != that.id) return false;
            if (singerId != that.singerId) return false;
            if (isVip != that.isVip) return false;
            if (singerName != null ? !singerName.equals(that.singerName) : that.singerName != null) return false;
            if (name != null ? !name.equals(that.name) : that.name != null) return false;
            if (path != null ? !path.equals(that.path) : that.path != null) return false;
            return path2 != null ? path2.equals(that.path2) : that.path2 == null;

        }

        @Override
        public int hashCode() {
            int result = id;
            result = 31 * result + singerId;
            result = 31 * result + (singerName != null ? singerName.hashCode() : 0);
            result = 31 * result + (name != null ? name.hashCode() : 0);
            result = 31 * result + (isVip ? 1 : 0);
            result = 31 * result + (path != null ? path.hashCode() : 0);
            result = 31 * result + (path2 != null ? path2.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "ViperSinger{" +
                    "id=" + id +
                    ", singerId=" + singerId +
                    ", singerName='" + singerName + '\'' +
                    ", name='" + name + '\'' +
                    ", isVip=" + isVip +
                    ", path='" + path + '\'' +
                    ", path2='" + path2 + '\'' +
                    ", position=" + position +
                    '}';
        }

        /**
         * Null string fields end up absent, because org.json's put removes the key for a null
         * value, and fromJson then reads them back as empty strings.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("id", id);
                json.put("singerid", singerId);
                json.put("singername", singerName);
                json.put("name", name);
                json.put("isvip", isVip);
                json.put("path", path);
                // The key is spelled patth2 here and in fromJson; both must change together or
                // stored path2 values stop reading back.
                json.put("patth2", path2);
                json.put("position", position);
            } catch (JSONException e) {
                LogUtils.handleException(e);
            }
            return json;
        }
    }

}
