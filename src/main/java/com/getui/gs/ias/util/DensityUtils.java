package com.getui.gs.ias.util;

import android.text.TextUtils;

import com.getui.gs.ias.entities.Event;

public class DensityUtils {

    /**
     * The event when it can be recorded, else null: a profile (type 14) needs its JSON object, any
     * other event a non-empty id.
     */
    public static Event check(Event event) {
        if (event.getType() == 14) {
            return event.getJsonObject() != null ? event : null;
        }
        return TextUtils.isEmpty(event.getEventId()) ? null : event;
    }
}
