/*
 * Builds request URLs for the server's zlqSimple endpoints and turns the server's JSON replies
 * into state held on the ZlqApplication object. Each URL builder reads the current UserInfo or
 * LoginBean from the application, adds their values as query parameters and ends with mouldId=2.
 * postUserData sends the same identity fields in a POST body instead. applyUserInfo copies a login
 * reply into a LoginBean and a list of ConfigBean tasks, then either shows a blocking dialog or
 * opens MainActivity. applyTaskResult and parseLotteryResult later update that same LoginBean in
 * place, so they need applyUserInfo to have stored one first.
 */
package com.quametec.activity.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.quametec.activity.bean.ConfigBean;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.bean.UserInfo;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.dialog.ExitConfirmDialog;
import com.lanrovo.activity.MainActivity;
import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.util.HttpUtil;
import com.quametec.activity.view.DialogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口业务工具类
 */

public final class ApiHelper {

    /**
     * 获取用户信息修改接口地址
     */
    public static String getUserEditUrl() {
        // The path is joined by plain concatenation, so AppConfig.serverUrl must end with a slash.
        return AppConfig.serverUrl + "android/zlqSimple/userEdit.do";
    }

    /**
     * 以当前用户的身份（sid、imei、u）提交数据
     *
     * @return 服务器返回的JSON对象，无应答时为null
     */
    public static JSONObject postUserData(Context context, String url, Map<String, String> data) {
        // The context is cast to ZlqApplication, so this works only in an app whose Application
        // class is ZlqApplication. A null LoginBean or UserInfo there throws NullPointerException
        // before any request is made.
        ZlqApplication application = (ZlqApplication) context.getApplicationContext();
        // The caller's map is copied so that the added keys never change it. If the caller passes
        // a key named sid, imei, u or mouldId, it is overwritten.
        Map<String, String> params = new HashMap<String, String>(data);
        // sid takes the LoginBean's bank-card slot and u takes its id-card slot. These are the
        // slots where applyUserInfo stores the server's sessionId and uid.
        params.put("sid", application.getLoginBean().getBankCard());
        // imei is the UserInfo user id, the same value the URL builders send as the imei query
        // parameter.
        params.put("imei", application.getUserInfo().getUserId());
        params.put("u", application.getLoginBean().getIdCard());
        params.put("mouldId", "2");
        try {
            // A reply that is not a JSON object returns null, so callers must check the result.
            return new JSONObject(HttpUtil.postToUrl(url, params));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取版本接口地址
     */
    public static String getVersionUrl(Activity context) {
        // Only imei comes from the user, and packageName comes from AppConfig. No value is
        // URI-encoded here. An Activity is required because getApplication is used.
        UserInfo userInfo = ((ZlqApplication) context.getApplication()).getUserInfo();
        return AppConfig.serverUrl + "android/zlqSimple/getVersion.do" + "?imei=" + userInfo.getUserId()
                + "&packageName=" + AppConfig.packageName + "&mouldId=2";
    }


    /**
     * 获取登录URL地址
     */
    public static String getLoginUrl(Activity context, String deviceId, String channelId, String net) {
        UserInfo userInfo = ((ZlqApplication) context.getApplication()).getUserInfo();
        // The free-text values (nickname, avatar, deviceId, phone) pass through Uri.encode, so
        // spaces or & cannot split the query. channelId and net are added raw, so callers must
        // pass URL-safe values. deviceId is sent under the key location, and phone under the key
        // inviter.
        String url = AppConfig.serverUrl + "android/zlqSimple/userLogin.do" + "?imei=" + userInfo.getUserId() + "&m="
                + Uri.encode(userInfo.getNickname()) + "&d=" + Uri.encode(userInfo.getAvatar()) + "&location="
                + Uri.encode(deviceId) + "&inviter=" + Uri.encode(userInfo.getPhone()) + "&channelId=" + channelId
                + "&net=" + net + "&mouldId=2";
        return url;
    }

    /**
     * 获取意见反馈地址
     */
    public static String getFeedbackUrl(Context context, String comment) {
        ZlqApplication application = (ZlqApplication) context.getApplicationContext();
        UserInfo userInfo = application.getUserInfo();
        LoginBean loginBean = application.getLoginBean();
        // comment is encoded because it is user text. u is the LoginBean id-card slot, which holds
        // the server uid after applyUserInfo.
        return AppConfig.serverUrl + "android/zlqSimple/giveFeedback.do" + "?imei=" + userInfo.getUserId() + "&u="
                + loginBean.getIdCard() + "&content=" + Uri.encode(comment) + "&mouldId=2";
    }

    /**
     * 获取用户明细地址
     */
    public static String getUserDetailsUrl(Context context, String type, String pageNo,
                                           String pageSize) {
        ZlqApplication application = (ZlqApplication) context.getApplicationContext();
        UserInfo userInfo = application.getUserInfo();
        LoginBean loginBean = application.getLoginBean();
        // The paging values are added unencoded. For example, type "1", pageNo "2" and pageSize
        // "20" give ...&type=1&pageNo=2&pageSize=20&mouldId=2.
        return AppConfig.serverUrl + "android/zlqSimple/getUserDetails.do" + "?imei=" + userInfo.getUserId() + "&u="
                + loginBean.getIdCard() + "&type=" + type + "&pageNo=" + pageNo + "&pageSize="
                + pageSize + "&mouldId=2";
    }

    /**
     * 用户信息复制
     */
    public static void applyUserInfo(Activity context, JSONObject jsonObject) {
        // The stored LoginBean and task list are reused when present, so existing objects are
        // updated in place. Fresh ones are created on first login.
        ZlqApplication application = (ZlqApplication) context.getApplication();
        LoginBean loginBean = application.getLoginBean();
        List<ConfigBean> internetPackages = application.getInternetPackages();
        if (loginBean == null) {
            loginBean = new LoginBean();
        }
        if (internetPackages == null) {
            internetPackages = new ArrayList<ConfigBean>();
        }
        // getString throws JSONException for a missing key. Any absent required field therefore
        // jumps to the catch below, which leaves a reused bean partly updated, leaves a new bean
        // unstored, and skips navigation.
        try {
            // The JSON keys go into LoginBean slots with unrelated names, for example flag into
            // mobile, uid into idCard and sessionId into bankCard. postUserData and the URL
            // builders read uid and sessionId back through getIdCard and getBankCard, so these
            // pairings must stay as they are.
            loginBean.setMobile(jsonObject.getString("flag"));
            loginBean.setRealName(jsonObject.getString("baseUrl"));
            loginBean.setIdCard(jsonObject.getString("uid"));
            loginBean.setBankCard(jsonObject.getString("sessionId"));
            loginBean.setEmail(jsonObject.getString("totalScore"));
            loginBean.setAddress(jsonObject.getString("firstTask"));
            loginBean.setNickName(jsonObject.getString("isNewUser"));
            loginBean.setProvince(jsonObject.getString("firstTaskMoney"));
            // optString returns an empty string for a missing key, so the empty check stores a
            // readable placeholder when a history field is absent or blank.
            String lastInstallTask = jsonObject.optString("lastInstallTask");
            if (lastInstallTask == null || lastInstallTask.equals("")) {
                loginBean.setCity("暂无安装记录");
            } else {
                loginBean.setCity(lastInstallTask);
            }
            String lastCheckTask = jsonObject.optString("lastCheckTask");
            if (lastCheckTask == null || lastCheckTask.equals("")) {
                loginBean.setDistrict("暂无签到记录");
            } else {
                loginBean.setDistrict(lastCheckTask);
            }
            loginBean.setGender(jsonObject.getString("apkUrlSelf"));
            loginBean.setBirthday(jsonObject.getString("apkSizeSelf"));
            loginBean.setSessionToken(jsonObject.getString("inviteNum"));
            loginBean.setRefreshToken(jsonObject.getString("yesterdayBonus"));
            String lastInvite = jsonObject.optString("lastInvite");
            if (lastInvite == null || lastInvite.equals("")) {
                loginBean.setLoginTime("暂无收徒记录");
            } else {
                loginBean.setLoginTime(lastInvite);
            }
            String exchangeMessage = jsonObject.optString("exchangeMessage");
            if (exchangeMessage == null || exchangeMessage.equals("")) {
                loginBean.setExpireTime("暂无兑换记录");
            } else {
                loginBean.setExpireTime(exchangeMessage);
            }
            String apkExchangeMessage = jsonObject.optString("apkExchangeMessage");
            if (apkExchangeMessage == null || apkExchangeMessage.equals("")) {
                loginBean.setAvatarUrl("暂无到账记录");
            } else {
                loginBean.setAvatarUrl(apkExchangeMessage);
            }
            loginBean.setSignature(jsonObject.getString("totalWapLimitNum"));
            loginBean.setLevel(jsonObject.getString("installedWapNum"));
            loginBean.setPoints(jsonObject.getString("today"));
            // isActivity, hongbaoMoney, hongbaoTotalMoney, checkTimes and freeLotteryTime default
            // to "0". Most other optional fields default to an empty string.
            String isActivity = jsonObject.optString("isActivity");
            if (isActivity == null || isActivity.equals("")) {
                loginBean.setInviteCode("0");
            } else {
                loginBean.setInviteCode(isActivity);
            }
            String hongbaoMoney = jsonObject.optString("hongbaoMoney");
            if (hongbaoMoney == null || hongbaoMoney.equals("")) {
                loginBean.setChannel("0");
            } else {
                loginBean.setChannel(hongbaoMoney);
            }
            String hongbaoTotalMoney = jsonObject.optString("hongbaoTotalMoney");
            if (hongbaoTotalMoney == null || hongbaoTotalMoney.equals("")) {
                loginBean.setPlatform("0");
            } else {
                loginBean.setPlatform(hongbaoTotalMoney);
            }
            String lastTotalInviteBonus = jsonObject.optString("lastTotalInviteBonus");
            if (lastTotalInviteBonus == null || lastTotalInviteBonus.equals("")) {
                loginBean.setBalance("");
            } else {
                loginBean.setBalance(lastTotalInviteBonus);
            }
            // The notice array is kept as its JSON text in the appVersion slot. If the array is
            // absent, an empty string is stored.
            JSONArray noticeList = jsonObject.optJSONArray("noticeList");

            if (noticeList != null) {
                loginBean.setAppVersion(noticeList.toString());
            } else {
                loginBean.setAppVersion("");
            }
            String openScoreAds = jsonObject.optString("openScoreAds");
            if (openScoreAds == null || openScoreAds.equals("")) {
                loginBean.setDeviceId("");
            } else {
                loginBean.setDeviceId(openScoreAds);
            }
            String nickname = jsonObject.optString("nickname");
            if (nickname == null || nickname.equals("")) {
                loginBean.setUid("");
            } else {
                loginBean.setUid(nickname);
            }

            String sex = jsonObject.optString("sex");
            if (sex == null || sex.equals("")) {
                loginBean.setUsername("");
            } else {
                loginBean.setUsername(sex);
            }
            String phoneNo = jsonObject.optString("phoneNo");
            if (phoneNo == null || phoneNo.equals("")) {
                loginBean.setPassword("");
            } else {
                loginBean.setPassword(phoneNo);
            }
            String checkTimes = jsonObject.optString("checkTimes");
            if (checkTimes == null || checkTimes.isEmpty()) {
                loginBean.setAccessKey("0");
            } else {
                loginBean.setAccessKey(checkTimes);
            }
            String isCheck = jsonObject.optString("isCheck");
            if (isCheck == null || isCheck.isEmpty()) {
                loginBean.setSecretKey("");
            } else {
                loginBean.setSecretKey(isCheck);
            }
            String freeLotteryTime = jsonObject.optString("freeLotteryTime");
            if (freeLotteryTime == null || freeLotteryTime.equals("")) {
                loginBean.setSalt("0");
            } else {
                loginBean.setSalt(freeLotteryTime);
            }
            String lotteryResult = jsonObject.optString("result");
            if (lotteryResult == null || lotteryResult.equals("")) {
                loginBean.setCreateTime("");
            } else {
                loginBean.setCreateTime(lotteryResult);
            }
            String lotteryId = jsonObject.optString("lotteryId");
            if (lotteryId == null || lotteryId.equals("")) {
                loginBean.setUpdateTime("");
            } else {
                loginBean.setUpdateTime(lotteryId);
            }
            String lotteryMessage = jsonObject.optString("lotteryMessage");
            if (lotteryMessage == null || lotteryMessage.equals("")) {
                loginBean.setStatus("");
            } else {
                loginBean.setStatus(lotteryMessage);
            }
            // isNewUser was already stored through setNickName above. Here it is stored again with
            // "false" as the default, and a value of exactly "true" also sets the old_exchange
            // preference.
            String isNewUser = jsonObject.optString("isNewUser");
            if (isNewUser == null || isNewUser.equals("")) {
                loginBean.setRemark("false");
            } else {
                loginBean.setRemark(isNewUser);
                if (isNewUser.equals("true")) {
                    PreferenceUtil.putBooleanPref(context, "old_exchange", true);
                }
            }

            // The bean is stored before the banner and task arrays are read. If bannerImageUrls or
            // apkTaskLists is missing, the user data is still saved, but the task list and
            // navigation are skipped.
            application.setLoginBean(loginBean);
            String bannerUrls = jsonObject.getJSONArray("bannerImageUrls").toString();
            application.setBannerImageUrls(bannerUrls);
            JSONArray ads = jsonObject.getJSONArray("apkTaskLists");
            // Clearing the reused list means the tasks are rebuilt from the reply on each login,
            // not appended to the old ones.
            internetPackages.clear();
            for (int i = 0; i < ads.length(); i++) {
                JSONObject object = ads.getJSONObject(i);
                String apkPackageName = object.getString("apkPackageName");
                // A task whose package is already installed as a non-system app is skipped, so
                // only apps not yet installed are listed. Each task triggers a full scan of
                // installed packages.
                if (!PackageUtil.isUserAppInstalled(context, apkPackageName)) {
                    ConfigBean ad = new ConfigBean();
                    ad.setAppKey(object.getString("apkAdId"));
                    ad.setScheme("mali");
                    ad.setAppId(object.getString("apkTitle"));
                    Log.d("apkTitle", object.getString("apkTitle"));
                    ad.setToken(object.getString("apkIntroduce"));
                    ad.setChannel(object.getString("starLevel"));
                    DecimalFormat fnum = new DecimalFormat("##0.00");
                    // The install count is shown in units of ten thousand with two decimals. For
                    // example, 123456 becomes 12.3456 and is formatted as "12.35", and 500 becomes
                    // "0.05". A non-numeric count throws NumberFormatException, which the outer
                    // catch absorbs along with the rest of the list.
                    float number = Float.parseFloat(object.getString("apkInstallNumber"));
                    number = number / 10000f;

                    ad.setDeviceId(fnum.format(number));
                    ad.setRegion(object.getString("apkPlayNumber"));
                    ad.setEndpoint(object.getString("apkScoreInstall"));
                    ad.setBucket(object.getString("apkScoreCheck1"));
                    ad.setVersion(object.getString("apkScoreCheck2"));
                    ad.setBuild(object.getString("apkVersion"));
                    ad.setSign(object.getString("apkIconFileUrl"));
                    ad.setNonce(object.getString("apkPackageName"));
                    ad.setTimestamp(object.getString("apkFileUrl"));
                    ad.setHost(object.getString("apkFileSize"));
                    ad.setPort(object.getString("apkImageFileUrls"));
                    internetPackages.add(ad);
                    // For each task that is listed again, a stored status of "1" under the key
                    // apkAdId + "status" is reset to "0".
                    String status = PreferenceUtil.getStringPref(context,
                            ad.getAppKey() + "status", "0");
                    if (status.equals("1")) {
                        PreferenceUtil.putStringPref(context,
                                ad.getAppKey() + "status", "0");
                    }
                }
            }
            application.setInternetPackages(internetPackages);
            // 账号数据异常提示
            String isTitles = jsonObject.optString("isTitles");
            // Only the exact string "1" shows the warning dialog and keeps the user on this
            // screen. Any other value, including a missing key, opens MainActivity and finishes
            // the current activity.
            if ("1".equals(isTitles)) {
                DisplayMetrics dm = new DisplayMetrics();
                // The dialog is given the screen metrics, and taps outside it do not dismiss it.
                context.getWindowManager().getDefaultDisplay().getMetrics(dm);
                ExitConfirmDialog dialog = new ExitConfirmDialog(context, dm, "    您的账号数据异常，请联系客服QQ:123456789");
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            } else {
                context.startActivity(new Intent(context, MainActivity.class));
                context.finish();
            }

        } catch (Exception e) {
            // Every failure, including JSON, number-format and cast errors, is only logged, and
            // the caller gets no signal.
            e.printStackTrace();
        }
    }

    // 更新任务完成后的积分和最近任务信息
    public static void applyTaskResult(Context context, JSONObject object) {

        Log.d("jsonObject", "" + object);

        ZlqApplication application = (ZlqApplication) context.getApplicationContext();
        // The bean is updated in place, which assumes applyUserInfo stored one. Without a stored
        // bean, the NullPointerException escapes because only JSONException is caught.
        LoginBean loginBean = application.getLoginBean();
        try {
            loginBean.setEmail(object.getString("totalScore"));
            String bonus = object.optString("firstBonus");
            // A non-empty firstBonus shows the reward amount followed by AppConfig.currencyName,
            // and it sets the firstTask preference.
            if (bonus != null && !bonus.equals("")) {
                String message = "完成首次安装任务，奖励" + bonus + AppConfig.currencyName;
                DialogUtil.showDialog(context, message);
                PreferenceUtil.putBooleanPref(context, "firstTask", true);
            }
            // lastTask goes into the same city slot that applyUserInfo fills from lastInstallTask.
            // If lastTask is missing, the method throws after totalScore has already been written.
            loginBean.setCity(object.getString("lastTask"));
            application.setLoginBean(loginBean);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * 解析抽奖返回信息
     */
    public static int parseLotteryResult(Context context, JSONObject jsonObject) {
        ZlqApplication application = (ZlqApplication) context.getApplicationContext();
        LoginBean loginBean = application.getLoginBean();
        try {
            // flag is compared as text. Any value other than "true" or "false" falls through to
            // return 0 without a message.
            String flag = jsonObject.getString("flag");

            if (flag.equals("true")) {
                // On success, totalScore, result and lotteryId go into the same slots
                // applyUserInfo uses for them.
                loginBean.setEmail(jsonObject.getString("totalScore"));
                loginBean.setCreateTime(jsonObject.getString("result"));
                loginBean.setUpdateTime(jsonObject.getString("lotteryId"));
                String freeLotteryTime = jsonObject.getString("freeLotteryTime");
                // The stored freeLotteryTime is replaced only when the new value is non-empty.
                if (freeLotteryTime != null && !freeLotteryTime.equals("")) {
                    loginBean.setSalt(freeLotteryTime);
                }
                // result is parsed again to give the return value, so "3" returns 3. A non-numeric
                // result throws NumberFormatException, which is not caught here.
                return Integer.parseInt(jsonObject.getString("result"));
            } else if (flag.equals("false")) {
                String tip = jsonObject.optString("errorMsg");
                if (tip != null && !tip.equals("")) {
                    Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 0 is returned for failure, for parse errors and for an unknown flag, so a successful
        // result of 0 looks the same as failure.
        return 0;
    }

}
