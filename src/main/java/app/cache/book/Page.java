/*
 * Node of a doubly linked page chain; setNext keeps the reverse link in step, while setPrev alone
 * sets only this side.
 */
package app.cache.book;

public class Page {
    public String title;
    public Page prev;
    public Page next;

    public Page(String title) {
        this.title = title;
    }

    public void setNext(Page page) {
        if (page != null) {
            page.setPrev(this);
        }
        this.next = page;
    }

    public void setPrev(Page page) {
        this.prev = page;
    }

    public Page getPrev() {
        return this.prev;
    }

    public Page getNext() {
        return this.next;
    }

    public String getTitle() {
        return title;
    }
}
