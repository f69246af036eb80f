/*
 * Holder for an author's id, name and optional avatar; the two-argument constructor leaves the
 * avatar null.
 */
package com.zaltatro.android.mymusic.model;

public class Author {
    public int author_id;
    public String author_name;
    public String author_avatar;

    public Author(int author_id, String author_name) {
        this.author_id = author_id;
        this.author_name = author_name;
    }

    public Author(int author_id, String author_name, String author_avatar) {
        this.author_id = author_id;
        this.author_name = author_name;
        this.author_avatar = author_avatar;
    }
}
