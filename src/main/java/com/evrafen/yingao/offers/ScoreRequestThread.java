package com.evrafen.yingao.offers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evrafen.zlq.yingao.util.EventType;

import java.util.HashMap;

final class ScoreRequestThread extends Thread {
  private final Offer adInfo;
  private final String actionType;
  private final Context context;
  private final String adKey;
  private StringCallback listener;
  private Handler handler;

  ScoreRequestThread(Offer adInfo, String actionType, Context context, String adKey, StringCallback listener, Handler handler) {
    this.adInfo = adInfo;
    this.actionType = actionType;
    this.context = context;
    this.adKey = adKey;
    this.listener = listener;
    this.handler = handler;
  }

  public final void run() {
    try {
      HashMap parameters = new HashMap(); // 创建一个HashMap对象来存储参数
      parameters.clear(); // 清除Map中的映像关系
      parameters.put("adid", this.adInfo.getId());
      parameters.put("actionType", this.actionType);
      parameters.put("opentype", this.adInfo.getOpenType());
      String urlStr = ApiUrlConfig.apiUrl + "adreq/" + "a" + "/" + "h" + "/" + "adsch" + ".action";
      String str = RequestParams.buildRequestParams(this.context, parameters);
      byte[] key = DesCipher.encryptBytes(str, AdUtils.cryptKey);
      String value = HttpPoster.post(this.context, urlStr, key);
      // 请求服务器处理
      if (value != null) {
        String result = OfferParser.getJsonString(value, "a");
        String code = OfferParser.getJsonString(value, "f");
        String message = OfferParser.getJsonString(value, "c");
        if (this.actionType.equals(EventType.INSTALL.getValue())) {
          AdUtils.addSelfInstall(this.context, this.adKey);
        }
        // 返回值 100000 代表成功
        System.out.println((this.actionType + ": " + result));
        if (this.actionType.equals(EventType.ACTIVATE.getValue())) {
          if (this.listener != null) {
            this.listener.onValue(result);
          }
          if (result.equals("100000")) {
            String msg = OfferParser.getJsonString(value, "b");
            if ("success".equals(msg)) {
              AdUtils.addSelfActive(this.context, this.adKey);
              AdUtils.addSubmitSelfActive(this.context, this.adKey);
              if ("2".equals(this.adInfo.getOpenType())) {
                int signCount = AdUtils.getPrefInt(this.context, "sign", "signCount");
                signCount++;
                AdUtils.putPrefInt(this.context, "sign", "signCount", signCount);
                AdUtils.putPrefString(this.context, "sign", "signDate", AdUtils.getCurrentDate());
                AdUtils.addSubmitSelfSign(this.context, this.adKey);
              }
              int score = Integer.parseInt(OfferParser.getJsonString(value, "d"));
              int allScore = Integer.parseInt(OfferParser.getJsonString(value, "e"));
              String isExpression = OfferParser.getJsonString(value, "g");
              if (TaskDispatcher.scoreListener != null) {
                TaskDispatcher.scoreListener.addScoreSucceed(score, allScore, isExpression);
                AdUtils.saveToFile(this.context, "allScore", allScore + "");
              }
            } else if (TaskDispatcher.scoreListener != null) {
              TaskDispatcher.scoreListener.addScoreFaild(msg);
            }
          }
          if ("1".equals(code) || "2".equals(code)) {
            String str2 = message;
            if ("2".equals(code)) {
              str2 = result+ OfferParser.getJsonString(value,OfferParser.getJsonString(value, "b"));
            }
            Bundle localBundle = new Bundle();
            localBundle.putString("toast", str2);
            Message localMessage = new Message();
            localMessage.setData(localBundle);
            localMessage.what = 1;
            this.handler.sendMessage(localMessage);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (this.actionType.equals(EventType.ACTIVATE.getValue()) && TaskDispatcher.scoreListener != null) {
        TaskDispatcher.scoreListener.addScoreFaild(String.valueOf(e));
      }
    }
  }
}
