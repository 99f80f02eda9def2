/*
 * Serializable holder pairing a list of presell banners with a list of presell videos; both lists
 * are null until set and are only ever replaced whole through the setters.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;
import java.util.List;

public class PresellBannerAndVideoBean implements Serializable {

    private List<PresellBannerBean> bannerList;
    private List<PresellVideoBean> videoList;

    public List<PresellBannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<PresellBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<PresellVideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<PresellVideoBean> videoList) {
        this.videoList = videoList;
    }
}
