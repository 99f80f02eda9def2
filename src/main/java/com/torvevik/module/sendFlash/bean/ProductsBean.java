/*
 * Read-only product summary of seven Strings. Prices and sale_num are kept as text here, unlike
 * the double prices of SendFlashDetailBean, so they need parsing before any arithmetic, and a
 * missing value stays null.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class ProductsBean implements Serializable {

    private String id;
    private String pic;
    private String pref_price;
    private String price;
    private String sale_num;
    private String ship_address;
    private String title;

    public String getId() {
        return id;
    }

    public String getPic() {
        return pic;
    }

    public String getPref_price() {
        return pref_price;
    }

    public String getPrice() {
        return price;
    }

    public String getSale_num() {
        return sale_num;
    }

    public String getShip_address() {
        return ship_address;
    }

    public String getTitle() {
        return title;
    }
}
