package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for WeChat's old open SDK (com.tencent.mm.sdk), which no registry serves: the message shared, with its
 * title, description, thumbnail and the page it links to. Called members only.
 */
public class WXMediaMessage {

    public String title;
    public String description;
    public byte[] thumbData;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
