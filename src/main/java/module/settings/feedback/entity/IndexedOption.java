package module.settings.feedback.entity;

/**
 * 会话分类项
 */

public class IndexedOption {

    /**
     * Stays -1 until setIndex. equals and hashCode use only index, so unset options all match each
     * other.
     */
    public int index = -1;
    public final String name;
    public final String code;

    public IndexedOption(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object obj) {
        return index == ((IndexedOption)obj).getIndex();
    }

    @Override
    public int hashCode() {
        // This equals 629 + index.
        return 17 * 37 + index;
    }

    /**
     * Changing this while the option sits in a hashed collection breaks lookups.
     */
    public void setIndex(int index) {
        this.index = index;
    }
}
