/*
 * Holds one ad task parsed from a task JSON string plus an optional period JSON string, and tracks
 * how much time has been counted for it in total and per verifier. parseTask fills the fields and
 * a map of AdTaskDetail entries keyed by verifier, and updateVerifierTime then adds time to the
 * total and to the matching detail. confirmPeriod copies the running times into the confirmed
 * times, and isFinished decides completion from the details and the total. toJson and
 * periodsToJson write back the same keys that parseTask reads, and buildEncodedParams sends the
 * period JSON inside an encoded request string.
 */
package com.sydedor.AdPublisher.store;

import android.text.TextUtils;
import android.util.Base64;

import com.sydedor.AdPublisher.VerifierHasher;
import com.sydedor.AdPublisher.utils.StringCodec;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdTask {
    private String requestId;
    private String taskId;
    private String adAppId;
    private String adAppName;
    private String packageName;
    private int taskType;
    private long activeDate;
    private long requestDate;
    private int effectiveDays;      //生效期
    private String downloadUrl;
    private int totalTime;
    private int delayTime;
    private String tip;

    /**
     * Running time added by updateVerifierTime; confirmedPeriod only catches up to it in
     * confirmPeriod or when a stored period is parsed.
     */
    private int totalPeriod;
    private int confirmedPeriod;

    /**
     * Maps a verifier string to its AdTaskDetail, so each verifier holds at most one detail.
     */
    private HashMap details = new HashMap();

    public String getRequestId() {
        return requestId;
    }

    /**
     * 获取编码后的请求参数
     */
    public String buildEncodedParams(String appId, String userId, String clientId,
            String clientTag, String extra) {
        // The same timestamp goes into both the timestamp parameter and the verifier hash input,
        // so the two always agree within one call.
        String timestamp = String.valueOf(System.currentTimeMillis());

        String params = "";
        params += ("app_id=" + appId + "&");               //    XXX_api_App_id       String 分配的AppID
        params += ("task_id=" + taskId + "&");             //    task_id              String 分配的taskid
        params += ("user_id=" + userId + "&");             //    user_id              String 平台的用户ID-接口方分配
        params += ("udid=" + clientId + "&");              //    udid                 String 用户ID
        params += ("request_task_id=" + requestId + "&");  //    request_task_id      String 任务请求ID
        params += ("timestamp=" + timestamp + "&");        //    timestamp            String 当前时间戳
        params += ("sdk_version=12&");                   //    sdk_version          String sdk版本号
        // The hash input runs appId, taskId, requestId, clientTag, timestamp, clientId, userId,
        // which is not the parameter order; reordering either changes the verifier value, and
        // clientTag is hashed but never sent.
        params += "verifier=" +        //    verifier             String 哈希值
                VerifierHasher.hash(appId + taskId + requestId + clientTag + timestamp + clientId + userId) + "&";

        JSONObject periodJSon = periodsToJson();
        // If periodsToJson fails and returns null, an empty string is Base64-encoded, so the
        // period parameter is still present.
        String periods = periodJSon != null ? periodJSon.toString() : "";
        params += ("period=" + Base64.encodeToString(periods.getBytes(), Base64.NO_WRAP) + "&");
        // ext is the last parameter and has no trailing separator; the whole string is then passed
        // through StringCodec and sent as the single info value.
        params += "ext=" + extra;
        return "info=" + StringCodec.encode(params);
    }

    /**
     * 增加累计时间
     */
    public void addTotalPeriod(int period) {
        totalPeriod += period;
    }

    /**
     * 解析任务信息及时间记录
     */
    public boolean parseTask(String taskJson, String periodJson) {
        try {
            // A null taskJson leaves every field unchanged and still returns true.
            if (taskJson != null) {
                JSONObject json = new JSONObject(taskJson);
                requestId = json.optString("TaskRequestID");
                taskId = json.optString("TaskID");
                adAppId = json.optString("AdAppID");
                adAppName = json.optString("AdAppName");
                packageName = json.optString("PackageName");
                taskType = json.optInt("TaskType");
                activeDate = json.optLong("ActiveDate");
                requestDate = json.optLong("RequestDate");
                effectiveDays = json.optInt("EffectiveDays");
                downloadUrl = json.optString("DownloadUrl");
                totalTime = json.optInt("TotalTime");
                delayTime = json.optInt("DelayTime");
                tip = json.optString("Tip");

                // Details from an earlier parse are dropped, so a repeated parse cannot mix two
                // tasks.
                details.clear();
                JSONArray array = json.optJSONArray("Detail");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        AdTaskDetail detail = new AdTaskDetail();
                        detail.parse(array.get(i).toString());
                        // Details without a verifier cannot be keyed and are skipped; a repeated
                        // verifier replaces the earlier entry.
                        if (!TextUtils.isEmpty(detail.getVerifier())) {
                            details.put(detail.getVerifier(), detail);
                        }
                    }
                }
                if (!TextUtils.isEmpty(periodJson)) {
                    JSONObject subJson = new JSONObject(periodJson);
                    totalPeriod = subJson.optInt("TotalPeriod");
                    // Stored time has already been confirmed, so after a reload the confirmed and
                    // running totals start out equal.
                    confirmedPeriod = totalPeriod;    //存储的时间即已确认的时间
                    array = subJson.optJSONArray("DetailPeriod");

                    for (int i = 0; i < array.length(); i++) {
                        subJson = array.getJSONObject(i);
                        // Period entries whose verifier matches no parsed detail are ignored.
                        AdTaskDetail detail = (AdTaskDetail) details.get(subJson.opt("Verifier"));
                        if (detail != null) {
                            detail.setPeriodTime(subJson.optInt("PeriodTime"));
                            detail.setConfirmedTime(detail.getPeriodTime());
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Fields assigned before the failing key keep their new values, so a false result can
            // leave the task half updated.
            return false;
        }
        return true;
    }

    /**
     * 按包名累计校验值对应的时间
     */

    public boolean updateVerifierTime(String packageName, String verifier, int time) {
        // A report for another package changes nothing and returns false.
        if (!this.packageName.equals(packageName)) {
            return false;
        }
        // The total grows even when no detail matches the verifier or the task has no details.
        addTotalPeriod(time);
        if (details.size() == 0) {
            return true;
        }
        Iterator iterator = details.values().iterator();
        while (iterator.hasNext()) {
            AdTaskDetail detail = (AdTaskDetail) iterator.next();
            // Because the map is keyed by verifier, at most one detail matches and gets the time.
            if (detail.getVerifier() != null && detail.getVerifier().equals(verifier)) {
                detail.addPeriodTime(time);
            }
        }
        return true;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getActiveDate() {
        return activeDate;
    }

    public long getRequestDate() {
        return requestDate;
    }

    public int getEffectiveDays() {     //生效期
        return effectiveDays;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getTip() {
        return tip;
    }

    public int getTotalPeriod() {
        return totalPeriod;
    }

    public int getConfirmedPeriod() {
        return confirmedPeriod;
    }

    /**
     * 任务是否完成
     */
    public boolean isFinished() {
        // Phase one: if details exist, any active detail that is not completed makes the task
        // unfinished at once.
        boolean finished = false;
        Collection c = details.values();
        if (c.size() > 0) {
            finished = true;
            Iterator it = c.iterator();
            while (it.hasNext()) {
                AdTaskDetail d = (AdTaskDetail) it.next();
                if (d.isActive() && !d.isCompleted()) {
                    finished = false;
                    break;
                }
            }
            if (!finished) {
                return false;
            }
        }
        // Phase two: either the total strictly exceeds totalTime, or every detail, active or not,
        // is completed; with totalTime 60, a total of 60 is not enough but 61 is, while with no
        // details and a total of 60 the result is false.
        finished = false;
        if (totalPeriod > totalTime) {
            finished = true;
        } else if (c.size() != 0) {
            finished = true;
            Iterator it = c.iterator();
            while (it.hasNext()) {
                AdTaskDetail d = (AdTaskDetail) it.next();
                if (!d.isCompleted()) {
                    finished = false;
                    break;
                }
            }
        }
        return finished;
    }

    /**
     * 确认当前已累计的时间
     */
    public void confirmPeriod() {
        // Snapshots the running totals so they can later be told apart from time counted after
        // this point.
        confirmedPeriod = totalPeriod;
        Iterator it = details.values().iterator();
        while (it.hasNext()) {
            AdTaskDetail d = (AdTaskDetail) it.next();
            d.setConfirmedTime(d.getPeriodTime());
        }
    }

    /**
     * 任务基本信息转json对象
     */
    public JSONObject toJson() {
        // Uses the same keys parseTask reads, so the result can be parsed back into an equal task.
        JSONObject json = new JSONObject();
        try {
            json.put("TaskRequestID", requestId);
            json.put("TaskID", taskId);
            json.put("AdAppID", adAppId);
            json.put("AdAppName", adAppName);
            json.put("PackageName", packageName);
            json.put("TaskType", taskType);
            json.put("ActiveDate", activeDate);
            json.put("RequestDate", requestDate);
            json.put("EffectiveDays", effectiveDays);
            json.put("DownloadUrl", downloadUrl);
            json.put("TotalTime", totalTime);
            json.put("DelayTime", delayTime);
            json.put("Tip", tip);

            JSONArray array = new JSONArray();
            Iterator it = details.values().iterator();
            while (it.hasNext()) {
                AdTaskDetail d = (AdTaskDetail) it.next();
                // Each detail is written by its own toJson, and parseTask reads each entry back
                // through AdTaskDetail.parse.
                array.put(d.toJson());   //把details-》array
            }
            json.put("Detail", array);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 时间记录转json对象
     */
    public JSONObject periodsToJson() {
        // Produces the period format parseTask expects as its second argument; confirmed times are
        // not written, since a reload treats all stored time as confirmed.
        JSONObject json = new JSONObject();
        try {
            json.put("PackageName", packageName);
            json.put("TotalPeriod", totalPeriod);
            JSONArray array = new JSONArray();
            Iterator it = details.values().iterator();
            while (it.hasNext()) {
                AdTaskDetail d = (AdTaskDetail) it.next();
                JSONObject sub = new JSONObject();
                sub.put("Verifier", d.getVerifier());
                sub.put("PeriodTime", d.getPeriodTime());
                array.put(sub);
            }
            json.put("DetailPeriod", array);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }
}
