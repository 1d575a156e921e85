/*
 * Holds one cached record: an integer key plus path, name, content, timestamp, size, extra, state,
 * version and tag, each set and read through plain accessors. Equality and hashing look only at
 * the key, so hash-based collections treat two entries with the same key as one entry whatever
 * their other fields hold.
 */
package com.sydarix.cache;

public class CacheEntry {

    private int key;
    private String path;
    private String name;
    private String content;
    private long timestamp;
    private int size;
    /**
     * Starts as an empty string, so getExtra returns "" until setExtra runs; setExtra stores its
     * argument as given, null included.
     */
    private String extra = "";
    private int state;
    private String version;
    private String tag;

    public void setKey(int key) {
        this.key = key;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String hash) {
        this.path = hash;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        // A null argument is stored as "", so getContent returns a non-null value after any call
        // here; before the first call the field is still null.
        this.content = content == null ? "" : content;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int extra) {
        this.state = extra;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CacheEntry dbCache = (CacheEntry) o;

        // Only the key is compared, so entries with the same key but different path, content or
        // state are equal.
        if (key != dbCache.key) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Returning the key keeps hashCode consistent with equals, which compares only the key; an
        // entry with key 42 hashes to 42.
        return key;
    }
}
