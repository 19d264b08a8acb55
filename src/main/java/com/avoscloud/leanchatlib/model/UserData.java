package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.AVUser;

/**
 * What the chat shows of a cloud user: avatar, display name and user name, "" when unknown.
 */
public class UserData {
    protected final String userId;
    protected final String avatarUrl;
    protected final String displayName;
    protected final String userName;

    public UserData(AVUser user) {
        userId = user.getObjectId();
        avatarUrl = orEmpty(user.get("headImage"));
        displayName = orEmpty(user.get("nickName"));
        userName = orEmpty(user.getUsername());
    }

    private static String orEmpty(Object value) {
        return value == null ? "" : value.toString();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUserName() {
        return userName;
    }
}
