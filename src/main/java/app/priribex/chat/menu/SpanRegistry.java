/*
 * Process-wide registry that collects SpanItem objects into lists keyed by their type, accepting
 * only types 1, 2 and 3. getInstance creates the single instance lazily; addSpan files an item
 * under its type and raises the hasPendingSpans flag, and clearSpans drops every list and lowers
 * the flag.
 */
package app.priribex.chat.menu;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpanRegistry {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed registry
     * to other threads.
     */
    public static volatile SpanRegistry instance;
    
    /**
     * Maps span type to its items; each list is created on the first item of that type.
     */
    public SparseArray<List<SpanItem>> spanMap;
    /**
     * True from the first accepted addSpan until clearSpans, regardless of which type was added.
     */
    public volatile boolean hasPendingSpans;
    
    public SpanRegistry() {
        this.spanMap = new SparseArray<>();
    }
    
    public static SpanRegistry getInstance() {
        // Checked again inside the lock so two threads racing here still create only one instance.
        if (instance == null) {
            synchronized (SpanRegistry.class) {
                if (instance == null) {
                    instance = new SpanRegistry();
                }
            }
        }
        return instance;
    }
    
    public void addSpan(SpanItem spanItem, SpannableStringBuilder builder) {
        // A null or empty builder, or a null item, is ignored and the flag stays as it was.
        if (TextUtils.isEmpty(builder) || spanItem == null) {
            return;
        }
        
        int type = SpanItem.getType(spanItem);
        // Any type outside 1 to 3 is rejected before the flag is raised.
        if (type != 1 && type != 2 && type != 3) {
            return;
        }
        
        this.hasPendingSpans = true;
        
        List<SpanItem> itemList = this.spanMap.get(type);
        if (itemList == null) {
            // Each per-type list is wrapped with Collections.synchronizedList, so individual adds
            // to it are synchronized.
            itemList = Collections.synchronizedList(new ArrayList<SpanItem>());
            this.spanMap.put(type, itemList);
        }
        
        // withText returns the item without storing the builder; only the type field is kept on a
        // SpanItem.
        spanItem.withText(builder);
        itemList.add(spanItem);
    }
    
    public void clearSpans() {
        // Removes all per-type lists, so the next addSpan recreates them.
        this.spanMap.clear();
        this.hasPendingSpans = false;
    }
    
    public boolean hasSpans() {
        return this.hasPendingSpans;
    }

    public static class SpanItem {
        public SpanItem(int type) {
            this.type = type;
        }
        
        public static int getType(SpanItem item) {
            return item.type;
        }
        
        public int type;
        
        /**
         * Each with method returns the same item and keeps none of its argument.
         */
        public SpanItem withLabel(String label) { return this; }
        public SpanItem withFlag(boolean flag) { return this; }
        public SpanItem withColor(String color) { return this; }
        public SpanItem withSize(int size) { return this; }
        public SpanItem withTitle(String title) { return this; }
        public SpanItem withLink(String link) { return this; }
        public SpanItem withIndex(int index) { return this; }
        public SpanItem withText(SpannableStringBuilder text) { return this; }
        public SpanItem withSpec(SpanSpec spec) { return this; }
    }
    
    public static class SpanSpec {
        /**
         * The constructor keeps none of its arguments.
         */
        public SpanSpec(String text, int[] specs, int param1, int param2) {
        }
    }
}
