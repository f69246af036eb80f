/*
 * Result tagged State.MULTITAG that holds a count and, optionally, a list of tag strings.
 */
package app.push.connection;

import java.util.List;

public class MultiTagState extends PushResult {
    public int count;
    public List<String> tags;
    /**
     * Leaves tags null, so callers of getTags must allow for that.
     */
    public MultiTagState(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public List<String> getTags() {
        return tags;
    }

    public MultiTagState(int count, List<String> tags) {
        this.count = count;
        this.tags = tags;
    }

    @Override
    public int getState() {
        return MULTITAG;
    }
}
