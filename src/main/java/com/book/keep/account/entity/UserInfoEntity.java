/*
 * Holds a user's profile and VIP fields, used as the data type of the user-info response, with a
 * getter and setter for each field.
 */
package com.book.keep.account.entity;

import com.smart.scan.library.annotation.NotProguard;

@NotProguard
public class UserInfoEntity {


    private String userNo;

    private String uid;

    /**
     * An int, so it reads 0 when never set.
     */
    private int passid;

    private String nickname;

    /**
     * The avatar address as a string; nothing here validates or loads it.
     */
    private String avatar; // 头像

    private String vipPlan;

    /**
     * An int status code that defaults to 0; no value is interpreted in this class.
     */
    private int vipStatus;

    /**
     * Start and end dates stay strings as received and are not parsed here.
     */
    private String vipStartDate;

    private String vipEndDate;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPassid() {
        return passid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserNo() {
        return userNo;
    }

    public String getVipEndDate() {
        return vipEndDate;
    }

    public String getVipPlan() {
        return vipPlan;
    }

    public String getVipStartDate() {
        return vipStartDate;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassid(int passid) {
        this.passid = passid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public void setVipEndDate(String vipEndDate) {
        this.vipEndDate = vipEndDate;
    }

    public void setVipPlan(String vipPlan) {
        this.vipPlan = vipPlan;
    }

    public void setVipStartDate(String vipStartDate) {
        this.vipStartDate = vipStartDate;
    }

    public void setVipStatus(int vipStatus) {
        this.vipStatus = vipStatus;
    }

}
