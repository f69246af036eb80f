package app.priribex.menu;

/**
 * Plain mutable pair: the public fields can still change after construction.
 */
public class IdValuePair {
    public int id;
    public float value;

    public IdValuePair(int i, float f) {
        this.id = i;
        this.value = f;
    }

    public float getValue() {
        return value;
    }

    public int getId() {
        return id;
    }
}
