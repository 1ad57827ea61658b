/*
 * Claims a red packet in the background and updates the local login data with the result.
 * doInBackground posts a form to the user edit URL, and onPostExecute runs on the UI thread. On
 * success it stores the new totals in the login bean, shows the dialog's final image and makes the
 * red-packet image close the dialog when tapped.
 */
package com.quametec.activity.dialog;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.util.HttpUtil;
import com.quametec.activity.util2.ApiHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 拆红包
 */
final class RedPacketTask extends AsyncTask {

    final RedPacketDialog dialog;

    public RedPacketTask(RedPacketDialog mRedPacketDialog) {
        super();
        this.dialog = mRedPacketDialog;
    }

    /**
     * 获取红包
     *
     * @return JSONObject对象
     */
    private JSONObject submitRedPacket() {
        // Several bean fields carry values under other names: the bank card is sent as "sid", the
        // user id as "imei", the id card as "u" and the channel as "score".
        Map<String, String> params = new HashMap<String, String>();
        params.put("sid", dialog.application.getLoginBean().getBankCard());
        params.put("imei", dialog.application.getUserInfo().getUserId());
        params.put("u", dialog.application.getLoginBean().getIdCard());
        params.put("type", "3");
        params.put("score", dialog.application.getLoginBean().getChannel());

        // An exception from the JSONObject constructor, for example on a body that is not JSON, is
        // printed and null is returned.
        String result = HttpUtil.postToUrl(ApiHelper.getUserEditUrl(), params);
        JSONObject object = null;
        try {
            object = new JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return submitRedPacket();
    }

    @Override
    protected void onPostExecute(Object result) {
        // A null result means the request or parsing failed, and then nothing changes and no close
        // listener is attached.
        JSONObject jsonObject = (JSONObject) result;
        super.onPostExecute(result);

        if (jsonObject != null) {
            Log.d("result", jsonObject.toString());
            try {
                // A missing "flag" key makes getString throw a JSONException, which the catch
                // below prints.
                if (jsonObject.getString("flag").equals("true")) {
                    String totalScore = jsonObject.optString("totalScore");
                    String hongbaoTotalMoney = jsonObject.optString("hongbaoTotalMoney");
                    // optString returns "" for an absent key, so both totals must be present and
                    // non-empty before anything is stored.
                    if (totalScore != null && !totalScore.equals("")
                            && hongbaoTotalMoney != null && !hongbaoTotalMoney.equals("")) {
                        // 记录总积分和红包总金额
                        LoginBean loginBean = dialog.application.getLoginBean();
                        loginBean.setEmail(totalScore);
                        // Resetting the channel to "0" marks the packet as claimed: a later
                        // RedPacketRunnable finds no image for "0", and a later claim would send a
                        // score of "0".
                        loginBean.setChannel("0");
                        loginBean.setPlatform(hongbaoTotalMoney);
                        dialog.application.setLoginBean(loginBean);
                        dialog.lastImage.setVisibility(View.VISIBLE);

                        // 点击关闭
                        dialog.redPacketImage.setOnClickListener(new RedPacketCloseListener(this));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
