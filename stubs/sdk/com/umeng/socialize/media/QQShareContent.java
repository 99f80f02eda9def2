// Stand-in for the Umeng social SDK: share content for a QQ friend.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
