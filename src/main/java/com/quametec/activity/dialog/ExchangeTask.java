/*
 * Background request that submits one exchange to the server and reports the outcome in the dialog
 * that started it. doInBackground posts the parameters off the main thread and parses the reply
 * into a JSONObject, which may be null. onPostExecute runs on the main thread: it updates the
 * cached login data on success, shows a toast with the result and dismisses the dialog in every
 * case.
 */
package com.quametec.activity.dialog;

import android.os.AsyncTask;
import android.widget.Toast;

import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.util.HttpUtil;
import com.quametec.activity.util2.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换申请
 */
final class ExchangeTask extends AsyncTask {
    /**
     * Supplies the login data for the request, plus the context, callback and dismiss used once
     * the request finishes.
     */
    final ExchangeDialog dialog;
    /**
     * Values from the click handler, sent unchanged as request parameters: type code, points
     * required, amount text and account number.
     */
    private String exchangeType, score, money, number;

    public ExchangeTask(ExchangeDialog mExchangeDialog, String exchangeType,
                        String score, String money, String number) {
        super();
        this.dialog = mExchangeDialog;
        this.exchangeType = exchangeType;
        this.money = money;
        this.score = score;
        this.number = number;
    }

    /**
     * 申请兑换金额
     *
     * @return JSON对象
     */
    private JSONObject requestExchange() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", dialog.application.getLoginBean().getBankCard());
        params.put("imei", dialog.application.getUserInfo().getUserId());
        params.put("u", dialog.application.getLoginBean().getIdCard());
        // The fixed values "type" = "2" and "mouldId" = "2" are sent with every exchange request.
        params.put("type", "2");
        params.put("exchangeType", exchangeType);
        params.put("score", score);// 兑换所需积分
        params.put("money", money);// 兑换的金额，单位 元
        params.put("number", number);// 礼品的账户号
        params.put("mouldId", "2");
        // This is a blocking network call, which is why it is only reached from doInBackground.
        String result = HttpUtil.postToUrl(ApiHelper.getUserEditUrl(), params);

        JSONObject object = null;
        try {
            // If the reply cannot be parsed, the method returns null, and onPostExecute shows the
            // generic failure message.
            object = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return requestExchange();
    }

    @Override
    protected void onPostExecute(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        super.onPostExecute(jsonObject);

        if (jsonObject != null) {
            try {
                // The "flag" value must be the string "true". A missing flag throws JSONException,
                // which the outer catch turns into the failure toast.
                if (jsonObject.getString("flag").equals("true")) {
                    LoginBean bean = ((ZlqApplication) dialog.context.getApplicationContext()).getLoginBean();
                    try {
                        // The two fields are set in order inside one try block. If "lastTask" is
                        // missing, the balance is not updated either, but the exchange is still
                        // reported as successful.
                        bean.setExpireTime(jsonObject.getString("lastTask"));
                        // This new balance is the value that ExchangeClickListener parses as the
                        // user's score on the next click.
                        bean.setEmail(jsonObject.getString("totalScore"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    Toast.makeText(dialog.context, "兑换成功，申请已提交，将在一个工作日内为您兑换",
                            Toast.LENGTH_SHORT).show();
                    // Lets the screen that opened the dialog reload its data; this is only called
                    // on success.
                    dialog.callback.refresh();
                } else {
                    // On failure, the server's "errorMsg" is shown if present, otherwise a default
                    // message.
                    Toast.makeText(dialog.context, jsonObject.optString("errorMsg", "兑换失败，请重试"),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(dialog.context, "兑换失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(dialog.context, "兑换失败，请重试", Toast.LENGTH_SHORT).show();
        }

        // Runs on every path, so the dialog closes whatever the outcome and the disabled confirm
        // button is never reused.
        dialog.dismiss();
    }


}
