/*
 * Returns the text before the one colon in a tag, as "a:b" gives "a"; other tags, null included,
 * come back unchanged.
 */
package app.msg.tagparse;

public class TagSplitter {
    public static String getPrefix(String tag) {
        if (tag != null && tag.contains(":")) {
            String[] split = tag.split(":");
            if (split.length == 2) {
                String prefix = split[0];
                return prefix;
            }
        }
        return tag;
    }
}
