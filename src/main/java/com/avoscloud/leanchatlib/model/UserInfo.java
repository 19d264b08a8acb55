package com.avoscloud.leanchatlib.model;

import com.avos.avoscloud.AVUser;
import com.avoscloud.leanchatlib.R;

/**
 * A cloud user as a chat bubble shows it; the fallback avatar is the default head picture.
 */
public class UserInfo extends ChatUserRecord {

    public UserInfo(AVUser user) {
        super(user);
    }

    public String getNickname() {
        return displayName;
    }

    public String getFallbackAvatarUrl() {
        return "drawable://" + R.drawable.chat_default_user_avatar;
    }
}
