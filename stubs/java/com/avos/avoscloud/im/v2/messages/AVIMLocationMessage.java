// Stand-in for the cloud messaging SDK's location message
// (com.avos.avoscloud.im.v2.messages.AVIMLocationMessage).
package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class AVIMLocationMessage extends AVIMTypedMessage {
    private AVGeoPoint location;

    public AVIMLocationMessage() {
        super(AVIMReservedMessageType.LocationMessageType.getType());
    }

    public AVGeoPoint getLocation() {
        return location;
    }

    public void setLocation(AVGeoPoint location) {
        this.location = location;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrsOrEmpty();
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }

    @Override
    protected void writeFields(JSONObject json) throws JSONException {
        // The point goes under "location", not the SDK's "_lcloc" key.
        if (location != null) {
            JSONObject loc = new JSONObject();
            loc.put("latitude", location.getLatitude());
            loc.put("longitude", location.getLongitude());
            json.put("location", loc);
        }
    }

    @Override
    protected void readFields(JSONObject json) throws JSONException {
        JSONObject loc = json.optJSONObject("location");
        if (loc != null) {
            location = new AVGeoPoint(loc.getDouble("latitude"), loc.getDouble("longitude"));
        }
    }
}
