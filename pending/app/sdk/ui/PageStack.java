/*
 * Last-in-first-out stack of panels: push and pop work on the top, and clearAll calls a() on each
 * panel before emptying the stack.
 */
package app.sdk.ui;

import com.alipay.sdk.widget.p;

import java.util.Iterator;
import java.util.Stack;

@guard.Tag(code = 54)
public class PageStack {
    public Stack<p> pages = new Stack();

    static {
        guard.NativeLoader.load();
    }

    public PageStack() {
    }

    /**
     * Throws EmptyStackException on an empty stack, so check isEmpty first.
     */
    public p pop() {
        return this.pages.pop();
    }

    public boolean isEmpty() {
        return this.pages.isEmpty();
    }

    public void clearAll() {
        if (!isEmpty()) {
            Iterator<p> it = this.pages.iterator();
            while (it.hasNext()) {
                // Iteration runs bottom to top, the order in which Stack stores elements.
                it.next().a();
            }
            this.pages.clear();
        }
    }

    public void push(p browserPanel) {
        this.pages.push(browserPanel);
    }
}
