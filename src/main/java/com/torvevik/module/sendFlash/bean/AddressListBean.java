/*
 * Serializable address record of six Strings. Every field except managerAddressId has a setter,
 * which lets AddressBean build one through its constructor. managerAddressId has only a getter and
 * stays null in objects built that way.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class AddressListBean implements Serializable {

    private String address;
    private String id;
    private String managerAddressId;
    private String mobile;
    private String name;
    private String parentAddress;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getManagerAddressId() {
        return managerAddressId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentAddress() {
        return parentAddress;
    }

    public void setParentAddress(String parentAddress) {
        this.parentAddress = parentAddress;
    }
}
