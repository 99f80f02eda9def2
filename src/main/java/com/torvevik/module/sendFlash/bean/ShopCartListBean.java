/*
 * Shopping-cart row of seven Strings. Only num has a setter, so the quantity can be changed in
 * place while the other fields stay as they were filled. num and pref_price are text and need
 * parsing for arithmetic.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;

public class ShopCartListBean implements Serializable {

    private String category;
    private String id;
    private String num;
    private String pic;
    private String pref_price;
    private String productId;
    private String title;

    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPic() {
        return pic;
    }

    public String getPref_price() {
        return pref_price;
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }
}
