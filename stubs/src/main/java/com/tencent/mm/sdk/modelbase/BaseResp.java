package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for WeChat's old open SDK (com.tencent.mm.sdk), which no registry serves: WeChat's answer to a request,
 * handed to IWXAPIEventHandler.onResp. Called members only.
 */
public class BaseResp {

    /** The answer's codes, as WeChat sends them. */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
}
