/*
 * An immutable name, page and path triple. PageActivity fills the path only for elements, so page
 * entries carry a null path.
 */
package com.getui.gs.ias.b.c;

/**
 * A defined element (a view's path on a page) or a defined page, under the name it was given.
 */
public class ConfigElement {
    private final String name;
    private final String page;
    private final String path;

    public ConfigElement(String name, String page, String path) {
        this.name = name;
        this.page = page;
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public String getPage() {
        return this.page;
    }

    public String getPath() {
        return this.path;
    }
}
