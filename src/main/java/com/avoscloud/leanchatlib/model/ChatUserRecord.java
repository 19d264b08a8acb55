package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.AVUser;

/**
 * A cloud user as a message record takes it over: nickname, avatar and id.
 */
public class ChatUserRecord extends UserData {

    public ChatUserRecord(AVUser user) {
        super(user);
    }

    public String getNickName() {
        return displayName;
    }

    public String getUserId() {
        return userId;
    }
}
