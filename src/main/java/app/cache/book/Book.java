/*
 * Keeps a ring of pages built by addPage and a cursor that advance moves around it. Books can be
 * chained to each other through prev and next.
 */
package app.cache.book;

import java.util.ArrayList;
import java.util.List;

public class Book {
    public int id;
    public String name;
    public int pageCount;
    public ArrayList<Page> pages;

    public Page current;
    public Book prev;
    public Book next;

    public Book(int pageCount, String name) {
        this.pageCount = pageCount;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * The first call, with no cursor, jumps to a random page and steps once, so it returns that
     * page's successor; e.g. with pages A, B, C and a random pick of B it returns C. A null or
     * empty list gives null, and with a single page built by addPage every call returns that page.
     */
    public Page advance() {
        // 首次调用时随机选一页作为起点
        if  (null == current && null != pages && pages.size() > 0) {
            int idx = (int) (Math.random() * pages.size());
            current = pages.get(idx);
        }
        Page p = null != current ? current.getNext() : null;
        current = p;
        return current;
    }

    public List<Page> getPages() {
        return pages;
    }

    public String getName() {
        return name;
    }

    public Book getNext() {
        return next;
    }

    public Book getPrev() {
        return prev;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrev(Book book) {
        this.prev = book;
    }

    public Book() {
    }

    /**
     * Also points the given book's prev back here; the prev of the old next book is left as it
     * was.
     */
    public void setNext(Book book) {
        if (book != null) {
            book.setPrev(this);
        }
        this.next = book;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the list as given without relinking, so the ring exists only for pages added through
     * addPage.
     */
    public void setPages(ArrayList<Page> ps) {
        this.pages = ps;
    }
    public void setCurrent(Page page) {
        this.current = page;
    }

    /**
     * Each new page links after the last one and back to the first, so A, B, C form A to B to C
     * and back to A; a lone page links to itself.
     */
    public void addPage(String title) {
        if (pages == null) {
            pages = new ArrayList<>();
        }
        Page p = new Page(title);
        // 页面首尾相连成环
        if (pages.size() == 0) {
            p.setNext(p);
        } else {
            pages.get(pages.size() - 1).setNext(p);
            p.setNext(pages.get(0));
        }
        pages.add(p);
    }
}
