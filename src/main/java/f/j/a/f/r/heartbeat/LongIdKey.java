/*
 * Wraps a long id as a hash key that equals only an exact LongIdKey holding the same id, not a
 * subclass.
 */
package f.j.a.f.r.heartbeat;

public class LongIdKey {

    public long id;

    public LongIdKey(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }

        if(null == obj || !LongIdKey.class.equals(obj.getClass())) {
            return false;
        }

        LongIdKey that = (LongIdKey)obj;
        return this.id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same mix that Long.hashCode uses.
        return (int)(id ^ (id >>> 32));
    }

}
