/*
 * Groups one store's products for an order: the store name and picture, a double order total and a
 * list of CartShopDetailsBean. Every field has a setter, so it can be built in code.
 * setProductList keeps the caller's list itself, so later changes to that list show through the
 * getter.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;
import java.util.List;

public class OrderStoreProductBean implements Serializable {

    private double orderPrice;
    private List<CartShopDetailsBean> productList;
    private String storeName;
    private String storePic;

    public double getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(double orderPrice) {
        this.orderPrice = orderPrice;
    }

    public List<CartShopDetailsBean> getProductList() {
        return productList;
    }

    public void setProductList(List<CartShopDetailsBean> productList) {
        this.productList = productList;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStorePic() {
        return storePic;
    }

    public void setStorePic(String storePic) {
        this.storePic = storePic;
    }
}
