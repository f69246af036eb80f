/*
 * Generic status event carrying a type code and a payload of type T; each constructor fills a
 * different set of flags and leaves the others at false or null.
 */
package com.zaltatro.common.eq.event;

public class ViperStatusEvent<T> {
    public int type;
    public T t;
    public boolean isOpen;
    public boolean isOnlyCommentCountChange;
    public boolean isOnlySettingChange;
    public Object setting;//只有在setting变化的时候，才有这个有效值

    public ViperStatusEvent(int type, T entity, boolean isOnlyCommentCountChange) {
        this.type = type;
        this.t = entity;
        this.isOnlyCommentCountChange = isOnlyCommentCountChange;
    }

    public ViperStatusEvent(int type, boolean isOpen, T entity) {
        this.type = type;
        this.t = entity;
        this.isOpen = isOpen;
    }

    /**
     * The boolean argument is stored in isOnlySettingChange, not isOpen, so isOpen stays false for
     * events built with this constructor.
     */
    public ViperStatusEvent(int type, boolean isOpen, T entity, Object setting) {
        this.type = type;
        this.isOnlySettingChange = isOpen;
        this.t = entity;
        this.setting = setting;
    }

}
