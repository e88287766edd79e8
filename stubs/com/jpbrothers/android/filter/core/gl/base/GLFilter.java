/*
 * Stand-in for a GL filter of an outside filter library that can't be had: it keeps whether the
 * filter is on and its strength, for the renderer to read; it draws nothing.
 */
package com.jpbrothers.android.filter.core.gl.base;

public class GLFilter {
    private boolean enabled = true;
    private float strength = 1.0F;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setStrength(float strength) {
        this.strength = strength;
    }

    public float getStrength() {
        return strength;
    }

    /**
     * Frees the filter's GL resources; the stand-in holds none.
     */
    public void release() {
    }
}
