/*
 * A mutable value holding a number and a label, whose equality and hash code both depend on the
 * two fields, so instances can be used as map keys or set members. Changing either public field
 * after insertion changes the hash.
 */
package app.dj.model2;

public class KeyPair {
    public int number;
    public String label;

    public KeyPair() {
    }

    @Override
    public boolean equals(Object obj) {
        boolean sameLabel = true;
        if (this == obj) {
            return true;
        }
        // Subclass instances also pass this check, because isAssignableFrom accepts any subtype of
        // KeyPair.
        if (obj == null || obj.getClass() == null || !KeyPair.class.isAssignableFrom(obj.getClass())) {
            return false;
        }
        KeyPair other = (KeyPair) obj;
        if (this.number != other.number) {
            return false;
        }
        // Two null labels count as equal, and a null label never equals a non-null one.
        String label = this.label;
        if (label != null) {
            sameLabel = label.equals(other.label);
        } else if (other.label != null) {
            sameLabel = false;
        }
        return sameLabel;
    }

    @Override
    public int hashCode() {
        // Example: number 2 with a null label gives 62. A non-null label adds its String hash, so
        // equal objects always hash alike.
        int result = this.number * 31;
        String label = this.label;
        return result + (label != null ? label.hashCode() : 0);
    }

    public KeyPair(int number, String label) {
        this.number = number;
        this.label = label;
    }
}
