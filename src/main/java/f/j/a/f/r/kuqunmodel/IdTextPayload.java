/*
 * Payload type constructed from an integer id plus a text string.
 */
package f.j.a.f.r.kuqunmodel;

public class IdTextPayload {

    public IdTextPayload(int id, String text) {
    }
}
