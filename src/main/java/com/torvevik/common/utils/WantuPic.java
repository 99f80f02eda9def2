/*
 * Builds options and file names for image uploads through the media upload SDK, and offers a
 * comparator for numbered file paths. Both option builders tag the upload with the
 * elapsed-realtime clock and place it in a folder formed from the current date and the file name
 * minus its last four characters. getRandomString joins a timestamp, a random number and the user
 * id into a name.
 */
package com.torvevik.common.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;

import com.alibaba.sdk.android.media.upload.UploadOptions;
import com.torvevik.common.data.mode.UserPrivacyModule;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * 阿里云图片上传相关工具
 */
public class WantuPic {

    public static final ExecutorService SERVICE = Executors.newCachedThreadPool();
    /**
     * Path of the Camera folder inside the shared DCIM directory, read once when the class loads.
     */
    public static final String DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString()+"/Camera";

    /**
     * 方法描述 返回一个option 阿里云
     *
     * @return
     */
    public static UploadOptions option(String picName) {
        UploadOptions options = new UploadOptions.Builder()
                .tag(String.valueOf(SystemClock.elapsedRealtime()))
                .dir("/resource/community/topic/pic/"+getDate()+picName.substring(0,picName.length()-4))
                .aliases(
                        picName).build();
        return options;
    }
    public static UploadOptions ProductsFolder(String picName) {
        UploadOptions options = new UploadOptions.Builder()
                .tag(String.valueOf(SystemClock.elapsedRealtime()))
                .dir("/resource/community/topic/pic/"+getDate()+picName.substring(0,picName.length()-4))
                .aliases(
                        picName).build();
        return options;
    }
    /**
     * 方法描述 获取当前日期
     *
     * @return String
     */

    private static String getDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date date = new java.util.Date();
        String time = format.format(date);

        return time;
    }
    public static String getRandomString(){
        UserPrivacyModule userPrivacyModule = new UserPrivacyModule(new Handler());
        userPrivacyModule.getPrivacy();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String nowTime=sdf.format(new Date());
        // Math.random() * 1E06, truncated, gives 0 to 999999 with no zero padding, so this part is
        // one to six digits long.
        String random6=(int)(Math.random() * 1E06)+"";
        return nowTime+random6+userPrivacyModule.getPrivacy().getId();
    }

    public static Comparator sort(){
        Comparator comp = new Comparator() {
            public int compare(Object arg0, Object arg1) {
                int diff = 0;
                String path1 = (String) arg0;
                String path2 = (String) arg1;
                // Each path is ranked by the integer between its last '-' and its last '.', so
                // "a-3.jpg" sorts before "a-10.jpg" because 3 < 10. A part that is not a number
                // throws NumberFormatException.
                if (Integer.parseInt(path1.substring(
                        path1.lastIndexOf("-") + 1, path1.lastIndexOf(".")))
                        < Integer.parseInt(path2.substring(path2.lastIndexOf("-") + 1, path2
                        .lastIndexOf(".")))) {
                    diff = -1;
                } else if (Integer.parseInt(path1.substring(
                        path1.lastIndexOf("-") + 1, path1.lastIndexOf(".")))
                        != Integer.parseInt(path2.substring(
                        path2.lastIndexOf("-") + 1, path2.lastIndexOf(".")))) {

                    if (Integer.parseInt(path1.substring(
                            path1.lastIndexOf("-") + 1, path1.lastIndexOf(".")))
                            > Integer.parseInt(path2.substring(path2.lastIndexOf("-") + 1, path2
                            .lastIndexOf(".")))) {
                        diff = 1;
                    }
                }
                // diff stays 0 when both numbers are equal.
                return diff;
            }
        };
        return comp;
    }
}
