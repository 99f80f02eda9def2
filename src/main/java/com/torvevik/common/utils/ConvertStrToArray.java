/*
 * Splits a comma-separated string into an array; a null string throws NullPointerException.
 */
package com.torvevik.common.utils;

public class ConvertStrToArray {

    public static String[] convertStrToArray(String str){
        // split takes a regex, and trailing empty parts are dropped, so "a,b," gives two items.
        String[] strArray = str.split(","); //拆分字符为"‘,’"号,然后把结果交给数组strArray
        return strArray;
    }

}
