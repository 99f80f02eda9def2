// Stand-in for the WeChat open SDK: a pay result. The app only declares a field of this type.
package com.tencent.mm.sdk.modelpay;

public class PayResp {
}
