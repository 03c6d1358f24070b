package com.solrerio.wearables.common.api.model;

/**
 * The paging block of a Graph API list: the cursors around the page and, unless this is the last
 * page, the address of the next one.
 */
public class Paging {

    public Cursors cursors;

    public String next;

    /** The cursor of the next page, or null on the last page. */
    public String getAfter() {
        if (next == null || cursors == null) {
            return null;
        }
        return cursors.after;
    }

    public static class Cursors {
        public String before;
        public String after;
    }
}
