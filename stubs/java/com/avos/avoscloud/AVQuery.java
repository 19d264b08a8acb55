// Stand-in for the cloud backend SDK's query (com.avos.avoscloud.AVQuery), only for users
// (AVUser.getQuery()): finds users by objectId or username via POST /1.1/users on the backend
// stand-in.
package com.avos.avoscloud;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AVQuery<T extends AVUser> {
    private final Map<String, String> form = new LinkedHashMap<String, String>();

    /** key "objectId" or "username": any of the values. */
    public AVQuery<T> whereContainedIn(String key, Collection<?> values) {
        StringBuilder joined = new StringBuilder();
        for (Object v : values) {
            if (joined.length() > 0) joined.append(',');
            joined.append(v);
        }
        form.put(key, joined.toString());
        return this;
    }

    public AVQuery<T> whereEqualTo(String key, Object value) {
        form.put(key, String.valueOf(value));
        return this;
    }

    @SuppressWarnings("unchecked")
    public List<T> find() throws AVException {
        Object answer = CloudRequest.post("/1.1/users", form);
        List<T> users = new ArrayList<T>();
        if (answer instanceof JSONArray) {
            JSONArray list = (JSONArray) answer;
            for (int i = 0; i < list.length(); i++) {
                users.add((T) AVUser.fromJson(list.optJSONObject(i)));
            }
        }
        return users;
    }
}
