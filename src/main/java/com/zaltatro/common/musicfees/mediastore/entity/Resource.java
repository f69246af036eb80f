/*
 * Holds one queried item as public fields, set by the constructor or by setters that each return
 * this so calls can be chained, and turns it into a JSONObject in toJson, which toString also
 * uses. Because type starts as "audio", an item built without naming a type is sent as audio.
 */
package com.zaltatro.common.musicfees.mediastore.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item of a fee or privilege query: what is asked about (type "audio" or "album"), its id
 * and hash, its name, where the user met it (source, playlist id) and the charge the client had
 * for it before asking.
 */
public class Resource {

    public String type = "audio";

    public long id;

    public String hash;

    public String name;

    /**
     * A value of 0 or less counts as unset and leaves "album_id" out of the JSON.
     */
    public long albumId;

    public String source;

    /**
     * Unlike the other optional keys, this one is always written, even when it is 0.
     */
    public int oldcharge;

    public String globalCollectionId;

    /**
     * Leaves id and albumId at 0 and the strings null, so toJson then writes only "type", "id" and
     * "oldcharge".
     */
    public Resource() {
    }

    public Resource(String type, long id, String hash, String name) {
        this.type = type;
        this.id = id;
        this.hash = hash;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public Resource setType(String type) {
        this.type = type;
        return this;
    }

    public long getId() {
        return id;
    }

    public Resource setId(long id) {
        this.id = id;
        return this;
    }

    public String getHash() {
        return hash;
    }

    public Resource setHash(String hash) {
        this.hash = hash;
        return this;
    }

    public String getName() {
        return name;
    }

    public Resource setName(String name) {
        this.name = name;
        return this;
    }

    public long getAlbumId() {
        return albumId;
    }

    public Resource setAlbumId(long albumId) {
        this.albumId = albumId;
        return this;
    }

    public String getSource() {
        return source;
    }

    public Resource setSource(String source) {
        this.source = source;
        return this;
    }

    public int getOldcharge() {
        return oldcharge;
    }

    public Resource setOldcharge(int oldcharge) {
        this.oldcharge = oldcharge;
        return this;
    }

    public String getGlobalCollectionId() {
        return globalCollectionId;
    }

    public Resource setGlobalCollectionId(String globalCollectionId) {
        this.globalCollectionId = globalCollectionId;
        return this;
    }

    /** The item as the fee servers read it; keys without a value are left out. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("id", id);
            if (hash != null) {
                json.put("hash", hash);
            }
            if (name != null) {
                json.put("name", name);
            }
            // For example, an albumId of 0 writes no "album_id" key, while 123 writes
            // "album_id":123.
            if (albumId > 0) {
                json.put("album_id", albumId);
            }
            if (source != null) {
                json.put("source", source);
            }
            json.put("oldcharge", oldcharge);
            if (globalCollectionId != null) {
                json.put("global_collection_id", globalCollectionId);
            }
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked, so toJson and toString need no
            // throws clause.
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public String toString() {
        // A new JSONObject is built on each call, so the text always shows the current field
        // values.
        return toJson().toString();
    }
}
