/*
 * Persists the play queue as a single text string in a file under the app data directory.
 * saveQueue writes the string through writeFile, which first makes sure the file exists and then
 * replaces its contents in UTF-8. readQueue reads it back through readFile, which rejoins the
 * lines with '\n'. Both public calls catch failures: a failed read gives an empty string and a
 * failed save gives false. The shared instance is built from the application context the first
 * time it is requested.
 */
package app.prefs.music;

import android.content.Context;
import android.util.Log;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.utils.DelFile;

import app.util.LogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 音乐播放对列存储
 */
public class MusicQueueStore {
    /**
     * Absolute path, dataDir + "/files/MusicQueue", fixed when the object is constructed.
     */
    public String queueFilePath; //播放对列保存地址

    public static class MusicQueueStoreHolder {
        public static MusicQueueStore instance = new MusicQueueStore(KGCommonApplication.getContext());

        public static MusicQueueStore getInstance() {
            return instance;
        }
    }

    public static MusicQueueStore getInstance() {
        return MusicQueueStoreHolder.getInstance();
    }

    public MusicQueueStore(Context context) {
        queueFilePath = context.getApplicationInfo().dataDir + "/files/MusicQueue";
        String historyQueueFilePath = context.getApplicationInfo().dataDir + "/files/specialRadioHistoryQueue"; //历史播放对列保存地址
    }

    public String readQueue() {
        try {
            // readFile already returns "" for a missing file; this catch only covers exceptions
            // that escape it, such as a failing close.
            return readFile(queueFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean saveQueue(String queueJson) {
        try {
            writeFile(queueJson, queueFilePath);
            if (LogUtils.toastEnabled) {
                Log.e("zhangsanqueue", "setQueue:" + queueJson.length());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public String readFile(String filePath) throws IOException {

        StringBuilder sbBuilder = new StringBuilder();

        // A null, empty or nonexistent path skips reading and returns "".
        if (null != filePath && filePath.length() > 0 && new File(filePath).exists()) {
            BufferedReader inputRead = null;
            FileInputStream fis = null;
            InputStreamReader isr = null;
            try {
                fis = new FileInputStream(filePath);
                isr = new InputStreamReader(fis, "UTF-8");
                inputRead = new BufferedReader(isr);
                // The first line is appended with no separator and each later line after a '\n'.
                // As a result, "a\nb\n" reads back as "a\nb", without the final newline.
                String szStr = inputRead.readLine();
                if (szStr != null) {
                    sbBuilder.append(szStr);
                }
                while (null != szStr) {
                    szStr = inputRead.readLine();
                    if (null != szStr) {
                        sbBuilder.append('\n');
                        sbBuilder.append(szStr);
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                // Read errors are logged and swallowed, so a partly read file returns whatever was
                // appended before the failure.
                LogUtils.handleException(e);
            } finally {
                // Closing the outer reader closes the stream chain beneath it; an IOException
                // thrown by close reaches the caller.
                if (inputRead != null)
                    inputRead.close();
            }
        }

        if (LogUtils.toastEnabled) {
            Log.e("zhangsanqueue", "readFile:" + sbBuilder.length());
        }

        return sbBuilder.toString();
    }

    /**
     * Replaces the whole file, since the stream does not append, and writes UTF-8. Write errors
     * are logged and thrown as IOException, as is a file that cannot be created.
     */
    public void writeFile(String strObject, String filePath) throws IOException {
        BufferedWriter outString = null;
        // False here means the path was null or empty, or the file could not be created.
        if (ensureFileExists(filePath)) {
            FileOutputStream fos = null;
            OutputStreamWriter osw = null;
            try {
                fos = new FileOutputStream(filePath);
                osw = new OutputStreamWriter(fos, "UTF-8");
                outString = new BufferedWriter(osw);
                outString.write(strObject);
                outString.flush();
            } catch (Exception e) {
                LogUtils.handleException(e);
                // The original exception is kept as the cause.
                throw new IOException(e);
            } finally {
                if (outString != null)
                    outString.close();
            }

        } else {
            throw new IOException("Cannot create file: " + filePath);
        }
    }

    public final boolean ensureFileExists(String filePath) {
        try {
            if (filePath != null && filePath.length() > 0) {
                File file = new DelFile(filePath);
                if (!file.exists()) {
                    // The result of createNewFile is ignored; true is returned whenever no
                    // IOException occurs, including when the file already existed.
                    file.createNewFile();
                }
                return true;
            }
        } catch (IOException e) {
            LogUtils.handleException(e);
        }
        // False for a null or empty path, or for an IOException such as a missing parent
        // directory.
        return false;
    }

}
