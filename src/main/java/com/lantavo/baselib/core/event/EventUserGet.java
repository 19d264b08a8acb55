/*
 * Bus event that BaseApplication.fetchUserInfo posts with the user it fetched after a success
 * response.
 */
package com.lantavo.baselib.core.event;

import com.lantavo.baselib.model.userget.User;

public class EventUserGet {
    User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
