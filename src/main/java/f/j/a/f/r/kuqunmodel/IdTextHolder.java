/*
 * Value object constructed from an integer id and a text string.
 */
package f.j.a.f.r.kuqunmodel;

public class IdTextHolder {

    public IdTextHolder(int id, String text) {
    }
}
