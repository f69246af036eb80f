/*
 * Flag payload whose one-argument constructor delegates with code 0 and empty text.
 */
package f.j.a.f.r.kuqunmodel;

public class FlagPayload {


    public FlagPayload(boolean value) {
        this(value, 0,"");
    }

    public FlagPayload(boolean value, int code,String text) {
    }
}
