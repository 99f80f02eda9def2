/*
 * Read-only holder of a single content string, with no setter.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class PresellVideoBean implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
