/*
 * Read-only topic record of an id, a picture path and a title, all Strings.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class SendFlashTopicBean implements Serializable {

    private String id;
    private String pic;
    private String title;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }
}
