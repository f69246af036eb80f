/*
 * Pairs an integer id with a float value in public mutable fields, each also exposed by a getter.
 */
package app.priribex.menu;

public class IdValuePair {
    public int id;
    public float value;

    public IdValuePair(int id, float value) {
        this.id = id;
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
