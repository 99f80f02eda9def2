/*
 * Empty subclass of the Umeng WXCallbackActivity, so all WeChat callback handling comes from that
 * base class.
 */
package com.torvevik.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
