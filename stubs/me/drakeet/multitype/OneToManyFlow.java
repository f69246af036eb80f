/*
 * Stands for OneToManyFlow of MultiType 3.x (me.drakeet.multitype, not served): the first step of registering
 * several binders for one item class (MultiTypeAdapter.register(Class)).
 */
package me.drakeet.multitype;

public class OneToManyFlow<T> {

    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;

    OneToManyFlow(MultiTypeAdapter adapter, Class<? extends T> clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @SafeVarargs
    public final OneToManyEndpoint<T> to(ItemViewBinder<T, ?>... binders) {
        return new OneToManyEndpoint<T>(adapter, clazz, binders);
    }
}
