/*
 * Full detail record for one product: scalar fields plus four lists of main-picture,
 * picture-and-text, category and review records. All four element types are Serializable, so the
 * whole object serializes. Most fields have both a getter and a setter. createTime, mid,
 * projectType, seq, status and type are write-only here.
 */
package com.torvevik.module.sendFlash.bean;

import java.io.Serializable;
import java.util.List;

public class SendFlashDetailBean implements Serializable {

    /**
     * buyNum is an int and starts at 0. num and sale_num are Strings, null until set, so they need
     * parsing before any arithmetic with buyNum.
     */
    private int buyNum;
    private String content;
    private String createTime;
    private String fbNum;
    private String id;
    /**
     * Each list setter keeps the caller's list itself rather than a copy, so later changes to that
     * list show through the getter. A list that is never set stays null rather than empty.
     */
    private List<SendFlashDetailCateBean> listCate;
    private List<SendFlashDetailPicTextBean> listDetailPic;
    private List<EvaluateListBean> listEval;
    private List<SendFlashDetailTopPicBean> listMainPic;
    private String mid;
    private String num;
    private String pic;
    /**
     * Prices are doubles that read 0.0 until set, so a price read before any setter runs can't be
     * told apart from a real 0.0. Binary doubles also hold values such as 0.1 only approximately.
     */
    private double pref_price;
    private double price;
    private String projectType;
    private String sale_num;
    private String seq;
    private String serverTel;
    private String ship_address;
    private String spec;
    private String status;
    private String title;
    private String type;

    public int getBuyNum() {
        return buyNum;
    }

    /**
     * Takes any int, including zero or a negative number; no range is kept here.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The write-only fields still count in Java serialization, so they travel with the object even
     * though nothing here reads them.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFbNum() {
        return fbNum;
    }

    public void setFbNum(String fbNum) {
        this.fbNum = fbNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<SendFlashDetailCateBean> getListCate() {
        return listCate;
    }

    public void setListCate(List<SendFlashDetailCateBean> listCate) {
        this.listCate = listCate;
    }

    public List<SendFlashDetailPicTextBean> getListDetailPic() {
        return listDetailPic;
    }

    public void setListDetailPic(List<SendFlashDetailPicTextBean> listDetailPic) {
        this.listDetailPic = listDetailPic;
    }

    public List<EvaluateListBean> getListEval() {
        return listEval;
    }

    public void setListEval(List<EvaluateListBean> listEval) {
        this.listEval = listEval;
    }

    public List<SendFlashDetailTopPicBean> getListMainPic() {
        return listMainPic;
    }

    public void setListMainPic(List<SendFlashDetailTopPicBean> listMainPic) {
        this.listMainPic = listMainPic;
    }

    public void setMid(String mid) {
        this.mid = mid;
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

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getPref_price() {
        return pref_price;
    }

    public void setPref_price(double pref_price) {
        this.pref_price = pref_price;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getSale_num() {
        return sale_num;
    }

    public void setSale_num(String sale_num) {
        this.sale_num = sale_num;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getServerTel() {
        return serverTel;
    }

    public void setServerTel(String serverTel) {
        this.serverTel = serverTel;
    }

    public String getShip_address() {
        return ship_address;
    }

    public void setShip_address(String ship_address) {
        this.ship_address = ship_address;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
