package com.avoscloud.leanchatlib.message;

import com.avoscloud.leanchatlib.model.UserData;
import com.avoscloud.leanchatlib.model.UserInfo;

import java.util.List;

/**
 * The app side's users for the chat: what is known of a user (null when not cached yet), and
 * caching users by id (may block on the network).
 */
public interface ChatManagerAdapter {
    UserData getUserInfo(String userId);

    UserInfo getUser(String userId);

    void cacheUserInfo(List<String> userIds) throws Exception;
}
