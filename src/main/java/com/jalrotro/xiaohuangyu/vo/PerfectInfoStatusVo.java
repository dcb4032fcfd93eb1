/*
 * Profile completion as five int flags rather than booleans, so callers compare each one against
 * 1. A field never set keeps Java's default of 0, which is the not-done value.
 */
package com.jalrotro.xiaohuangyu.vo;

/**
 * Each step of the profile: 0 not done, 1 done.
 */
public class PerfectInfoStatusVo {
    private int isVerified;
    private int isContacts;
    private int isOperator;
    private int isSesame;
    private int isCard;

    public int getIsVerified() {
        return isVerified;
    }

    public int getIsContacts() {
        return isContacts;
    }

    public int getIsOperator() {
        return isOperator;
    }

    public int getIsSesame() {
        return isSesame;
    }

    public int getIsCard() {
        return isCard;
    }
}
