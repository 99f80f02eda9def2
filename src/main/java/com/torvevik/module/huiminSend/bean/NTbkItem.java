/*
 * Keeps a read-only pair of an id and a type name, with getters and no setters.
 */
package com.torvevik.module.huiminSend.bean;

import java.io.Serializable;

public class NTbkItem implements Serializable {

    private String id;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }
}
