/*
 * Wraps a String array; the getter returns the same array object, not a copy.
 */
package com.melvalia.funparty.bean;

public class Avatars {
    private String[]avatar;

    public String[] getAvatar() {
        return avatar;
    }

    public void setAvatar(String[] avatar) {
        this.avatar = avatar;
    }
}
