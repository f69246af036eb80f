/*
 * Checks a message tag against the names of the public fields reflected from the nested TagName
 * annotation type. matchTag compares the whole tag by equality or by prefix. findMatchingTag first
 * cuts the tag down with TagSplitter.getPrefix and returns the field name equal to that prefix.
 * Both walk the reflected field list in order and stop at the first hit.
 */
package app.msg.tag;

import android.text.TextUtils;

import app.msg.tagparse.TagSplitter;
import app.util.LogUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

public class TagValidator {

    /**
     * 判断msgTag是否与TagName中的某个字段名相等（equal为false时为以其开头）
     */
    public static boolean matchTag(String msgTag, boolean equal) {
        // Overwritten on each field and the loop breaks on the first true, so this is true if any
        // field name matches and stays false when there are no fields.
        boolean result = false;

        Field[] fields = TagName.class.getFields();
        for (Field field : fields) {
            if (field != null) {
                String fieldName = field.getName();
                if (LogUtils.isToastEnabled)
                    LogUtils.debug("UikitMsgController", "isMsgTagLeagal() equal: " + equal + ", field: " + fieldName + ", msgTag: " + msgTag);
                // msgTag must not be null once a field exists, since equals and startsWith are
                // called on it.
                if (equal) {
                    result = msgTag.equals(fieldName);
                } else {
                    result = msgTag.startsWith(fieldName);
                }
                if (result) break;
            }
        }

        return result;
    }

    public static String findMatchingTag(String msgTag) {
        Field[] fields = TagName.class.getFields();
        try {
            for (Field field : fields) {
                if (field != null) {
                    String filed = field.getName();
                    if (LogUtils.isToastEnabled)
                        LogUtils.debug("UikitMsgController", "isTagStartsWith() field: " + filed + ", msgTag: " + msgTag);
                    // TextUtils.equals tolerates null on either side; for "abc:1" the prefix
                    // compared is "abc".
                    if (TextUtils.equals(TagSplitter.getPrefix(msgTag), filed)) {
                        return filed;
                    }
                }
            }
        } catch (Throwable e) {
            LogUtils.handleException(e);
        }
        // Null when no field name equals the prefix or reflection throws.
        return null;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface TagName {
    }
}
