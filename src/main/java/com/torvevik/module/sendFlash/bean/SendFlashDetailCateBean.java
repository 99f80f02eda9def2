/*
 * Read-only holder of one category name, with no setter.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class SendFlashDetailCateBean implements Serializable {

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }
}
