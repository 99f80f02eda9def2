/*
 * Read-only product line. num and title stay Strings, while pref_price is a double that reads 0.0
 * when never set.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class CartShopDetailsBean implements Serializable {

    private String num;
    private String pic;
    private double pref_price;
    private String title;

    public String getNum() {
        return num;
    }

    public String getPic() {
        return pic;
    }

    public double getPref_price() {
        return pref_price;
    }

    public String getTitle() {
        return title;
    }
}
