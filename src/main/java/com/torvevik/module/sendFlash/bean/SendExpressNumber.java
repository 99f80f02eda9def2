/*
 * Record of six String and two int fields. addressId, mid, mobile, sendUser and uid can only be
 * written. id, serverTel and status have both a getter and a setter, so the object is mostly
 * filled in code and read back only through those three.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class SendExpressNumber implements Serializable {

    private String addressId;
    /**
     * id and status read 0 when never set.
     */
    private int id;
    private String mid;
    private String mobile;
    private String sendUser;
    private String serverTel;
    private int status;
    private String uid;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public String getServerTel() {
        return serverTel;
    }

    public void setServerTel(String serverTel) {
        this.serverTel = serverTel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
