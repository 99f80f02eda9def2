// Stand-in for the Umeng social SDK: share content for QQ Zone.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
