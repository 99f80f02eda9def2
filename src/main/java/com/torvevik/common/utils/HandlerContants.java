/*
 * Declares four distinct int constants shared as codes.
 */
package com.torvevik.common.utils;

public class HandlerContants {
    public final static int AUTHMODE = 0x110;
    public final static int USERMODE = 0x210;
    public final static int HOMEMODE = 0x310;
    public final static int LOCATION = 0x410;
}
