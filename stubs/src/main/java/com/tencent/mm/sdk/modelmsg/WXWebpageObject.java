package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for WeChat's old open SDK (com.tencent.mm.sdk), which no registry serves: a web page to share.
 */
public class WXWebpageObject {

    public String webpageUrl;
}
