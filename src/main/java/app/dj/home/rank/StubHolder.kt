/*
 * Declares StubHolder, a class with no state whose hashCode throws NullPointerException.
 */
package app.dj.home.rank

class StubHolder{
    override fun hashCode(): Int {
        throw NullPointerException()
    }
}
