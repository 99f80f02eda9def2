// Stand-in for the Alibaba IM (OpenIM) SDK: who logs in to IM.
package com.alibaba.mobileim;

public class YWLoginParam {

    private YWLoginParam() {
    }

    /** The stand-in keeps no session and checks no password. */
    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam();
    }
}
