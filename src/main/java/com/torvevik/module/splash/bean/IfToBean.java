/*
 * Holds the two integer flags that Transfer reads and forwards to MainActivity as extras; it is
 * Serializable, so instances can be written into a Bundle or Intent.
 */
package com.torvevik.module.splash.bean;

import java.io.Serializable;

public class IfToBean implements Serializable {
    private int ifToShop;
    private int ifToAdlife;

    public int getIfToShop() {
        return ifToShop;
    }

    public void setIfToShop(int ifToShop) {
        this.ifToShop = ifToShop;
    }

    public int getIfToAdlife() {
        return ifToAdlife;
    }

    public void setIfToAdlife(int ifToAdlife) {
        this.ifToAdlife = ifToAdlife;
    }
}
