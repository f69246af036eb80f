/*
 * Contract for building a list of ViewComponents from parsed XML style attributes.
 */
package app.rallanex.component;

import android.content.res.TypedArray;

import java.util.List;

public interface ComponentCreator {

    <T extends ViewComponent> List<T> create(TypedArray xmlStyleAttrs);
}
