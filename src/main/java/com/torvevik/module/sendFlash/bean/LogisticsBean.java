/*
 * Read-only tracking result: a courier id and name, a state string, and a list of entries that
 * each hold a time and a text.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsBean implements Serializable {

    private List<WuLiuContent> data;
    private String expressId;
    private String expressName;
    private String state;

    public List<WuLiuContent> getData() {
        return data;
    }

    public String getExpressId() {
        return expressId;
    }

    public String getExpressName() {
        return expressName;
    }

    public String getState() {
        return state;
    }

    /**
     * Must stay Serializable, or serializing a LogisticsBean whose data list holds entries fails
     * with NotSerializableException.
     */
    public static class WuLiuContent implements Serializable {

        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public String getTime() {
            return time;
        }
    }
}
