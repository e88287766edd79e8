/*
 * Pairs a name and a success flag with an untyped payload; all three are set once in the
 * constructor and only read afterwards.
 */
package com.getui.gs.ias.entities;

public class NamedResult {
    private String name;
    private boolean success;
    private Object payload;

    public NamedResult(String name, boolean success, Object payload) {
        this.name = name;
        this.success = success;
        this.payload = payload;
    }

    public String getName() {
        return this.name;
    }

    public boolean getSuccess() {
        return this.success;
    }

    public Object getPayload() {
        return this.payload;
    }
}
