// Stand-in for the Alibaba wxlib process helper com.alibaba.wxlib.util.SysUtil (part of the OpenIM
// SDK), which no registry serves. Only what YananApplication calls: the app runs in one process, so
// it is always the main process and never the TCMS service process.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static boolean isMainProcess() {
        return true;
    }

    public static boolean isTCMSServiceProcess(Context context) {
        return false;
    }
}
