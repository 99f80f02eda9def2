// Stand-in for the Umeng social SDK: the entity handed to a share listener on completion.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
