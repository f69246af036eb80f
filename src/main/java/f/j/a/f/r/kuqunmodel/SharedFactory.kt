/*
 * The companion's create() always builds an instance with type 1.
 */
package f.j.a.f.r.kuqunmodel

class SharedFactory(type: Int) {

    companion object Factory {
        @JvmStatic
        fun create(): SharedFactory {
            return SharedFactory(1)
        }
    }
}
