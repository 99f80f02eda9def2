/*
 * Carries one video list entry whose content, id and picture are read-only; readNum alone also has
 * a setter, so a holder can change the read count in place.
 */
package com.torvevik.module.funnyVideo.bean;

import java.io.Serializable;

public class VideoListBean implements Serializable {

    private String content;
    private String id;
    private String pic;
    private int readNum;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }
}
