/*
 * Serializable record of one sent express shipment: its own id, the express event and company ids,
 * the waybill number, the company name and two time fields. Every value is a plain string with a
 * getter and setter, and each stays null until set.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class UserSendExpressList implements Serializable {

    private String id;
    private String expressEventId;
    private String expressCompanyId;
    private String waybillNum;
    /**
     * Both createDate and time are kept as raw text; nothing here parses or checks their format.
     */
    private String createDate;
    private String expressName;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpressEventId() {
        return expressEventId;
    }

    public void setExpressEventId(String expressEventId) {
        this.expressEventId = expressEventId;
    }

    public String getExpressCompanyId() {
        return expressCompanyId;
    }

    public void setExpressCompanyId(String expressCompanyId) {
        this.expressCompanyId = expressCompanyId;
    }

    public String getWaybillNum() {
        return waybillNum;
    }

    public void setWaybillNum(String waybillNum) {
        this.waybillNum = waybillNum;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
