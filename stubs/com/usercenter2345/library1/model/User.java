package com.usercenter2345.library1.model;

/**
 * Stand-in for the 2345 user-center sign-in SDK's user (a host sign-in service): the phone the
 * user signed in with and the avatar the app reads.
 */
public class User {

    private final String phone;
    private String avatar;

    public User(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
