/*
 * Read-only holder of one picture path, set only through reflection or deserialization.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class PresellBannerBean implements Serializable {

    private String pic;

    public String getPic() {
        return pic;
    }
}
