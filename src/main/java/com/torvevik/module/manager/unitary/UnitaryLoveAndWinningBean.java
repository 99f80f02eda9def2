/*
 * Read-only record of ten fields with getters only, so values arrive only through reflection or
 * Java deserialization.
 */
package com.torvevik.module.manager.unitary;

import java.io.Serializable;

public class UnitaryLoveAndWinningBean implements Serializable {

    private String id;
    private String ifSun;
    private String ifWining;
    private String myJoinNum;
    /**
     * orderStatus and syween are ints, so an absent value reads as 0 rather than null as for the
     * String fields. Callers comparing against 0 can't tell an absent value from a real zero.
     */
    private int orderStatus;
    private String period;
    private String pic;
    private String prizeNo;
    private int syween;
    private String title;

    public String getId() {
        return id;
    }

    public String getIfSun() {
        return ifSun;
    }

    public String getIfWining() {
        return ifWining;
    }

    public String getMyJoinNum() {
        return myJoinNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPeriod() {
        return period;
    }

    public String getPic() {
        return pic;
    }

    public String getPrizeNo() {
        return prizeNo;
    }

    public int getSyween() {
        return syween;
    }

    public String getTitle() {
        return title;
    }
}
