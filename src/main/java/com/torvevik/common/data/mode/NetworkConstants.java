/*
 * Supplies the base server addresses that request methods put in front of endpoint paths; a static
 * initializer picks the whole set from host once, when the class is first loaded.
 */
package com.torvevik.common.data.mode;

public class NetworkConstants {
    //服务器环境 0:测试 1:正式
    public static int host = 1;
    public static String API_URL = "";
    /**
     * PATH is outside the switch, so it stays the same for every host value.
     */
    public static String PATH = "/storage/";
    public static String API_URL_COMMUNITY = "";
    public static String API_URL_MALL = "";
    public static String API_URL_LIVE = "";
    public static String API_URL_JUHE = "";
    public static String API_URL_USER = "";
    public static String IMG_SERVE = "";

    static {
        // Runs once at class initialization, so changing host later leaves the URLs as they are; a
        // host other than 0 or 1 matches no case and keeps the initial values.
        switch (host) {
            case 0:
                API_URL = "https://test-main.shopapp.example/";
                API_URL_COMMUNITY = "https://im-test.shopapp.example/";
                IMG_SERVE = "https://img.shopapp.example/";
                API_URL_MALL = "https://ecshop-test.shopapp.example/";
                API_URL_LIVE = "https://tv-test.shopapp.example/";
                API_URL_JUHE = "https://test-juhedata.shopapp-test.example/";
                API_URL_USER = "http://flash.shopapp-test.example/";
                break;
            case 1:
                API_URL = "https://main.shopapp.example/";
                API_URL_COMMUNITY = "https://im.shopapp.example/";
                IMG_SERVE = "https://img.shopapp.example/";
                API_URL_MALL = "https://ecshop.shopapp.example/";
                API_URL_LIVE = "https://tv.shopapp.example/";
                API_URL_JUHE = "https://juhe.shopapp.example/";
                API_URL_USER = "https://flash.shopapp.example/";
                break;
        }
    }

}
