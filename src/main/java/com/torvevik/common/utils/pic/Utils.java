package com.torvevik.common.utils.pic;

import com.torvevik.common.utils.WantuPic;

import java.util.Comparator;

/**
 * 图片工具
 */
public class Utils {

    /**
     * The same comparator as WantuPic.sort(): orders file names by the number between the last
     * '-' and the last '.'.
     */
    public static Comparator sort() {
        // Raw Comparator: sorting a typed list with it gives an unchecked warning.
        return WantuPic.sort();
    }
}
