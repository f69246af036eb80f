/*
 * Parameter type with no fields, whose constructor takes a count and a time and keeps neither.
 */
package priribex.chat.holder;

public class TimeParam {
    public TimeParam(int total, long time) {
    }
}
