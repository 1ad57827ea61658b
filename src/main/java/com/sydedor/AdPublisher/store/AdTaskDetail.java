package com.sydedor.AdPublisher.store;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务明细：一项使用时长校验（校验值、要求时长、是否必做）及其累计时间
 */
public class AdTaskDetail {
    private String verifier;
    private int time;           //要求时长
    private boolean active;     //是否必做
    private int periodTime;     //累计时间
    private int confirmedTime;  //已确认时间

    /**
     * 解析明细
     */
    public void parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        verifier = obj.optString("Verifier");
        time = obj.optInt("Time");
        active = obj.optInt("Active") == 1;
    }

    public String getVerifier() {
        return verifier;
    }

    public int getPeriodTime() {
        return periodTime;
    }

    public void setPeriodTime(int periodTime) {
        this.periodTime = periodTime;
    }

    public void addPeriodTime(int period) {
        periodTime += period;
    }

    public void setConfirmedTime(int confirmedTime) {
        this.confirmedTime = confirmedTime;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * 已确认的时间是否达到要求
     */
    public boolean isCompleted() {
        return confirmedTime >= time;
    }

    /**
     * 明细转json对象
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("Verifier", verifier);
        json.put("Time", time);
        json.put("Active", active ? 1 : 0);
        return json;
    }
}
