/*
 * Read-only holder of one picture path, with no setter.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class SendFlashDetailTopPicBean implements Serializable {

    private String pic;

    public String getPic() {
        return pic;
    }
}
