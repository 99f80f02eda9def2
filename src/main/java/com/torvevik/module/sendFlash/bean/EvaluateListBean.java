/*
 * Read-only review record of seven Strings with getters only. isAnonymous and time are text rather
 * than a boolean or a date, so callers must parse them, and evaPics holds its whole value in one
 * string.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class EvaluateListBean implements Serializable {

    private String content;
    private String evaPics;
    private String isAnonymous;
    private String nickname;
    private String pic;
    private String reply;
    private String time;

    public String getContent() {
        return content;
    }

    public String getEvaPics() {
        return evaPics;
    }

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPic() {
        return pic;
    }

    public String getReply() {
        return reply;
    }

    public String getTime() {
        return time;
    }
}
