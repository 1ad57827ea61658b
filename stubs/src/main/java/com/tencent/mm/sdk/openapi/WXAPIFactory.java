package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for WeChat's old open SDK (com.tencent.mm.sdk), which no registry serves. Like the SDK it talks to the
 * WeChat app (com.tencent.mm) by intents: it checks that WeChat is installed, hands a message to WeChat's entry
 * activity, and reads WeChat's answer (the intent WeChat sends back) into a BaseResp.
 */
public final class WXAPIFactory {

    static final String WECHAT = "com.tencent.mm";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    static final class WXApi implements IWXAPI {
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled() || !(req instanceof SendMessageToWX.Req)) {
                return false;
            }
            SendMessageToWX.Req send = (SendMessageToWX.Req) req;
            Intent intent = new Intent().setClassName(WECHAT, WECHAT + ".plugin.base.stub.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("_mmessage_appPackage", context.getPackageName())
                    .putExtra("_wxapi_basereq_transaction", send.transaction)
                    .putExtra("_wxapi_sendmessagetowx_req_scene", send.scene)
                    .putExtra("_wxobject_title", send.message.title)
                    .putExtra("_wxobject_description", send.message.description)
                    .putExtra("_wxobject_thumbdata", send.message.thumbData)
                    .putExtra("_wxwebpageobject_webpageUrl", send.message.mediaObject.webpageUrl);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode")) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_OK);
            handler.onResp(resp);
            return true;
        }
    }
}
