// Stand-in for the Alipay SDK (billing): pay answers unpaid. The result string has the form
// resultStatus={CODE};memo={TEXT};result={}, and the answer is 6001 (the user cancelled)
// unless a test has set the next answer with setNextResultStatus (e.g. "9000" for paid); that
// setting is used once.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /** Only tests call this. */
    public static synchronized void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * Returns at once, unlike Alipay's real pay, which blocks until the user finishes.
     */
    public String pay(String orderInfo) {
        String status;
        synchronized (PayTask.class) {
            status = nextResultStatus;
            nextResultStatus = null;
        }
        if (status == null) {
            return "resultStatus={6001};memo={用户取消};result={}";
        }
        return "resultStatus={" + status + "};memo={};result={}";
    }
}
