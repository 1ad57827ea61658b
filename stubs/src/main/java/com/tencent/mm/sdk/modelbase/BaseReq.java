package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for WeChat's old open SDK (com.tencent.mm.sdk), which no registry serves: a request the app sends to
 * WeChat. Called members only.
 */
public abstract class BaseReq {

    /** Ties WeChat's answer to this request. */
    public String transaction;
}
