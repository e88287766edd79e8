/*
 * Mutable record for one event, with begin and end times, a numeric id, category and type, a
 * string eventId, data, version and qudao, and a JSON object alongside a string field. Each setter
 * touches only its own field, so jsonObject and jsonObjectStr are never derived from each other
 * and can disagree unless the caller sets both. Fields that are never set stay zero or null.
 */
package com.getui.gs.ias.entities;

import org.json.JSONObject;

public class Event {
    /**
     * Nothing here ties beginTime to endTime, so an end earlier than the begin is stored as given.
     */
    private long beginTime;
    private int category;
    private String data;
    private long endTime;
    private String eventId;
    /**
     * This int id is separate from the string eventId; setting one leaves the other unchanged.
     */
    private int id;
    private int isUploading;
    private JSONObject jsonObject;
    private String jsonObjectStr;
    private String qudao;
    private int type;
    private String version;

    public long getBeginTime() {
        return this.beginTime;
    }

    public int getCategory() {
        return this.category;
    }

    public String getData() {
        return this.data;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getEventId() {
        return this.eventId;
    }

    public int getId() {
        return this.id;
    }

    public JSONObject getJsonObject() {
        return this.jsonObject;
    }

    public String getJsonObjectStr() {
        return this.jsonObjectStr;
    }

    public String getQudao() {
        return this.qudao;
    }

    public int getType() {
        return this.type;
    }

    public String getVersion() {
        return this.version;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setJsonObjectStr(String jsonObjectStr) {
        this.jsonObjectStr = jsonObjectStr;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
