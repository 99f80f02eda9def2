/*
 * Read-only pair of an int type, which reads 0 when absent, and its picture path.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class SendFlashEggType implements Serializable {

    private int type;
    private String typePic;

    public int getType() {
        return type;
    }

    public String getTypePic() {
        return typePic;
    }
}
