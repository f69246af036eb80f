/*
 * Parameter type with no fields, whose only constructor takes a boolean and stores nothing.
 */
package priribex.chat.holder;

public class BoolParam {
    public BoolParam(boolean b) {
    }
}
