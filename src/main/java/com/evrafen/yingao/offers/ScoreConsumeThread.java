/*
 * Spends points on a background thread. It posts a negative score to the server's consume
 * endpoint. Success is reported to AdManager.spendListener with the remaining balance, and failure
 * with the server error or the exception text. A score of zero or less sends nothing and calls no
 * listener.
 */
package com.evrafen.yingao.offers;

import android.content.Context;

import java.util.HashMap;

final class ScoreConsumeThread extends Thread {

    final int score; // 要消费的积分
    final Context context;

    ScoreConsumeThread(int score, Context context) {
        this.score = score;
        this.context = context;
    }

    @Override
    public final void run() {
        HashMap<String, String> extraParams = new HashMap<String, String>();
        extraParams.clear(); // 先清空
        // 添加请求参数
        if (score > 0) {
            // The score is sent negated, so consuming 30 sends score=-30.
            extraParams.put("score", "" + (-score));
            String param = RequestParams.buildRequestParams(context,
                    extraParams);
            try {
                String reply = HttpPoster.post(context, ApiUrlConfig.apiUrl
                        + "adreq/a/h/opsh5.action",
                        DesCipher.encryptBytes(param, AdUtils.cryptKey));
                // A null reply calls neither listener method.
                if (reply != null) {
                    String error = OfferParser.getJsonString(reply, "ee");
                    // An empty ee field means success; the c field then holds the remaining
                    // points.
                    if ("".equals(error)) {
                        // 获取到剩余积分
                        String surplusScoreStr = OfferParser.getJsonString(reply,
                                "c");
                        int surplusScore  = Integer
                                .parseInt(surplusScoreStr);
                        AdManager.spendListener.ConsumptionSuccess(score,
                                surplusScore);
                    } else {
                        AdManager.spendListener.ConsumptionLose(error);
                    }
                }
            } catch (Exception e) {

                // Any exception, including a non-numeric c value, is reported as a loss with the
                // exception's text.
                e.printStackTrace();
                AdManager.spendListener.ConsumptionLose(String.valueOf(e));
            }
        }

    }

}
