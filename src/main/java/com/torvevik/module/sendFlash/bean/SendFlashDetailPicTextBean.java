/*
 * Read-only picture-and-text pair: a picture path with its description, both Strings.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class SendFlashDetailPicTextBean implements Serializable {

    private String description;
    private String pic;

    public String getDescription() {
        return description;
    }

    public String getPic() {
        return pic;
    }
}
