/*
 * Parameter type with no fields, whose constructor takes a boolean and keeps nothing.
 */
package priribex.chat.holder;

public class ToggleParam {
    public ToggleParam(boolean chatRecords) {
    }
}
