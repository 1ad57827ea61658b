/*
 * Reports one ad action to the server on its own thread and, for activations, records the outcome
 * and informs listeners. Parameters are serialized by RequestParams, encrypted with
 * DesCipher.encryptBytes under AdUtils.cryptKey and posted with HttpPoster; the reply is read by
 * single-letter JSON fields through OfferParser. An install action records the package as
 * installed; an activation passes field "a" to the listener, credits points on success, and can
 * send a toast message to the handler.
 */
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
  private final String packageName;
  private StringCallback listener;
  private Handler handler;

  ScoreRequestThread(Offer adInfo, String actionType, Context context, String packageName, StringCallback listener, Handler handler) {
    this.adInfo = adInfo;
    this.actionType = actionType;
    this.context = context;
    this.packageName = packageName;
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
      // The endpoint is a fixed path appended to ApiUrlConfig.apiUrl.
      String urlStr = ApiUrlConfig.apiUrl + "adreq/" + "a" + "/" + "h" + "/" + "adsch" + ".action";
      String params = RequestParams.buildRequestParams(this.context, parameters);
      byte[] body = DesCipher.encryptBytes(params, AdUtils.cryptKey);
      String value = HttpPoster.post(this.context, urlStr, body);
      // 请求服务器处理
      if (value != null) {
        String result = OfferParser.getJsonString(value, "a");
        String code = OfferParser.getJsonString(value, "f");
        String message = OfferParser.getJsonString(value, "c");
        // The install is recorded whenever any reply arrives, whatever its result code.
        if (this.actionType.equals(EventType.INSTALL.getValue())) {
          AdUtils.addSelfInstall(this.context, this.packageName);
        }
        // 返回值 100000 代表成功
        System.out.println((this.actionType + ": " + result));
        if (this.actionType.equals(EventType.ACTIVATE.getValue())) {
          if (this.listener != null) {
            // The listener gets the raw field "a" before success is checked.
            this.listener.onValue(result);
          }
          // Credit needs both "a" equal to "100000" and "b" equal to "success"; with "a" at
          // "100000" and any other "b", the failure listener receives that "b" text.
          if (result.equals("100000")) {
            String msg = OfferParser.getJsonString(value, "b");
            if ("success".equals(msg)) {
              AdUtils.addSelfActive(this.context, this.packageName);
              AdUtils.addSubmitSelfActive(this.context, this.packageName);
              // Open type "2" also increments the stored sign count and stamps the current date.
              if ("2".equals(this.adInfo.getOpenType())) {
                int signCount = AdUtils.getPrefInt(this.context, "sign", "signCount");
                signCount++;
                AdUtils.putPrefInt(this.context, "sign", "signCount", signCount);
                AdUtils.putPrefString(this.context, "sign", "signDate", AdUtils.getCurrentDate());
                AdUtils.addSubmitSelfSign(this.context, this.packageName);
              }
              // Non-numeric "d" or "e" throws NumberFormatException, caught below as a failure
              // after the activation has already been stored.
              int score = Integer.parseInt(OfferParser.getJsonString(value, "d"));
              int allScore = Integer.parseInt(OfferParser.getJsonString(value, "e"));
              String pointName = OfferParser.getJsonString(value, "g");
              // allScore is written to file only when a score listener is registered.
              if (TaskDispatcher.scoreListener != null) {
                TaskDispatcher.scoreListener.addScoreSucceed(score, allScore, pointName);
                AdUtils.saveToFile(this.context, "allScore", allScore + "");
              }
            } else if (TaskDispatcher.scoreListener != null) {
              TaskDispatcher.scoreListener.addScoreFaild(msg);
            }
          }
          // Code "1" toasts message "c"; code "2" toasts "a" followed by the value of the field
          // whose name is held in "b", e.g. "b" of "h" appends the value of "h".
          if ("1".equals(code) || "2".equals(code)) {
            String toast = message;
            if ("2".equals(code)) {
              toast = result+ OfferParser.getJsonString(value,OfferParser.getJsonString(value, "b"));
            }
            Bundle bundle = new Bundle();
            bundle.putString("toast", toast);
            Message toastMessage = new Message();
            toastMessage.setData(bundle);
            // The handler's receiver gets what 1 with the text under the "toast" key; a null
            // handler throws here and is reported as a failure.
            toastMessage.what = 1;
            this.handler.sendMessage(toastMessage);
          }
        }
      }
    } catch (Exception e) {
      // For activations the exception text goes to the failure listener; for other actions it is
      // only printed.
      e.printStackTrace();
      if (this.actionType.equals(EventType.ACTIVATE.getValue()) && TaskDispatcher.scoreListener != null) {
        TaskDispatcher.scoreListener.addScoreFaild(String.valueOf(e));
      }
    }
  }
}
