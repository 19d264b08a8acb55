package com.avoscloud.chat.service;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cloud users by object id. cacheUsers fetches the ones not cached yet (a network call, so off
 * the main thread); getUser only reads the cache and gives null for a user not fetched yet.
 */
public class UserCache {
    private static final Map<String, AVUser> users = new ConcurrentHashMap<String, AVUser>();

    public static AVUser getUser(String objectId) {
        return objectId == null ? null : users.get(objectId);
    }

    public static void cacheUser(String objectId) throws AVException {
        List<String> ids = new ArrayList<String>();
        ids.add(objectId);
        cacheUsers(ids);
    }

    public static void cacheUsers(List<String> objectIds) throws AVException {
        List<String> missing = new ArrayList<String>();
        for (String id : objectIds) {
            if (id != null && !users.containsKey(id) && !missing.contains(id)) {
                missing.add(id);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        List<AVUser> found = AVUser.getQuery().whereContainedIn("objectId", missing).find();
        for (AVUser user : found) {
            users.put(user.getObjectId(), user);
        }
    }
}
