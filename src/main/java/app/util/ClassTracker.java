/*
 * Keeps a process-wide switch and target class that are written and read under lock, next to a
 * cachedClass that is read without it. createTraceInfo wraps one class's full name in a TraceInfo,
 * and buildWhereClause builds filter strings on its own.
 */
package app.util;

import android.support.v4.util.Pair;
import android.text.TextUtils;

public class ClassTracker {
    public static boolean isEnabled;
    public static Class<?> targetClass;
    public static final Object lock = new Object();
    public static Class<?> cachedClass;

    public static void setTargetClass( boolean enabled, Class<?> clazz) {
        synchronized (lock) {
            isEnabled = enabled;
            targetClass = clazz;
        }
    }

    /**
     * A null target yields two empty strings rather than null.
     */
    public static Pair<String, String> getTargetNames() {
        synchronized (lock) {
            if (targetClass == null) {
                return new Pair<>("", "");
            } else {
                return new Pair<>(targetClass.getSimpleName(), targetClass.getName());
            }
        }
    }

    public static boolean isActive() {
        return isEnabled;
    }

    public static Pair<String, String> getCachedNames() {
        if (cachedClass == null) {
            return new Pair<>("", "");
        } else {
            return new Pair<>(cachedClass.getSimpleName(), cachedClass.getName());
        }
    }

    /**
     * useCached chooses cachedClass over the target, and the names are fetched twice, one fresh
     * Pair per field.
     */
    public static ClassTracker.TraceInfo createTraceInfo(boolean useCached) {
        return new ClassTracker.TraceInfo(
                isActive(),
                (useCached ? getCachedNames() : getTargetNames()).first,
                (useCached ? getCachedNames() : getTargetNames()).second
        );
    }

    /**
     * A positive targetId gives sourceField=id, for example sid=42, and the valid pair is ignored.
     * Otherwise the result is sourceField<=0, plus an and-term with a quoted value when validField
     * is set: id 0, field status and value a"b yield sid<=0 and status="a""b". A null value
     * becomes the text null, and an empty sourceField returns an empty string.
     */
    public static  String buildWhereClause(String sourceField, long targetId, String validField, String validValue) {
        final String OPERATOR_EQ = "=";
        final String OPERATOR_LESS_OR_EQ = "<=";
        final String LOGICAL_AND = " and ";
        final String QUOTE = "\"";
        final String ZERO_STR = "0";

        String clause = "";
        String additionalClause = "";

        if (!TextUtils.isEmpty(sourceField)) {
            if (targetId > 0L) {
                clause = sourceField + OPERATOR_EQ + targetId;
            } else {
                clause = sourceField + OPERATOR_LESS_OR_EQ + ZERO_STR;
                if (!TextUtils.isEmpty(validField)) {
                    // double embedded quotes so the value stays one quoted literal
                    String escapedValue = String.valueOf(validValue).replace(QUOTE, QUOTE + QUOTE);
                    additionalClause = LOGICAL_AND + validField + OPERATOR_EQ + QUOTE + escapedValue + QUOTE;
                }
            }
        }

        return clause + additionalClause;
    }

    public static class TraceInfo {
        /**
         * Full name of the chosen class, or empty when none is set.
         */
        public final String label;

        public TraceInfo(boolean isActive, String classSimpleName, String className) {
            this.label = className;
        }
    }
}
