/*
 * Base task whose text constructor calls execute immediately, skipping null or empty text.
 */
package app.task;

import android.text.TextUtils;

public abstract class TextTask {
    public int taskId;

    public TextTask(String text) {
        if (!TextUtils.isEmpty(text)) {
            execute(text);
        }
    }

    public TextTask() {

    }

    public abstract void execute(String text);

}
