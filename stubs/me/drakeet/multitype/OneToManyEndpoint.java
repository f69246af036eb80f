/*
 * Stands for OneToManyEndpoint of MultiType 3.x (me.drakeet.multitype, not served): ends the registration of
 * several binders for one item class with the Linker that picks among them.
 */
package me.drakeet.multitype;

public class OneToManyEndpoint<T> {

    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;
    private final ItemViewBinder<T, ?>[] binders;

    OneToManyEndpoint(MultiTypeAdapter adapter, Class<? extends T> clazz, ItemViewBinder<T, ?>[] binders) {
        this.adapter = adapter;
        this.clazz = clazz;
        this.binders = binders;
    }

    public void withLinker(Linker<T> linker) {
        adapter.registerAll(clazz, binders, linker);
    }
}
