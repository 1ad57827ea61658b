package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own backend (android/zlqSimple/*.do under AppConfig.serverUrl), on a free loopback
 * port, keeping its users in memory by IMEI. The version, maintenance text, banners and task list come from
 * backend.json beside it ({@link #data}, which a test may change); files/ holds the files it serves.
 */
public final class BackendServer extends LoopbackServer {

    /** backend.json: "version", "login" (the reply's fixed part), "bannerImageUrls", "apkTaskLists". */
    public final JSONObject data;
    /** The users by IMEI: uid, totalScore and the other figures the login returns. */
    public final Map<String, JSONObject> users = new HashMap<>();

    private int nextUid = 10001;
    private int nextLotteryId = 1;
    private final Random random = new Random();

    public BackendServer() throws IOException, JSONException {
        data = new JSONObject(new String(read("backend.json"), StandardCharsets.UTF_8));
    }

    @Override
    byte[] reply(HttpExchange exchange, String path) throws Exception {
        if (path.startsWith("files/")) {
            return read(path);
        }
        Map<String, String> params = params(exchange.getRequestURI().getRawQuery(), body(exchange));
        return answer(path.substring(path.lastIndexOf('/') + 1), params).toString().getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject answer(String name, Map<String, String> params) throws JSONException {
        switch (name) {
            case "getVersion.do":
                return version();
            case "userLogin.do":
                return login(params);
            case "userEdit.do":
                return userEdit(params);
            case "getUserDetails.do":
                return userDetails(params);
            case "reportScoreAds.do":
                return reportScoreAds(params);
            case "makeApk.do":
                return makeApk(params);
            case "apkDownload.do":
                return apkDownload(params);
            case "apkReport.do":
                return apkReport(params);
            default:
                return refuse("unknown request " + name);
        }
    }

    private JSONObject version() throws JSONException {
        JSONObject reply = copy(data.getJSONObject("version")).put("flag", "true");
        return reply.put("apkUrl", absolute(reply.optString("apkUrl")));
    }

    private JSONObject login(Map<String, String> params) throws JSONException {
        String imei = params.get("imei");
        JSONObject user = users.get(imei);
        boolean isNew = user == null;
        if (isNew) {
            user = new JSONObject().put("uid", String.valueOf(nextUid++)).put("totalScore", "0")
                    .put("nickname", "").put("sex", "").put("phoneNo", "");
            users.put(imei, user);
        }
        newDay(user);
        JSONObject reply = copy(data.getJSONObject("login"));
        for (Iterator<String> keys = user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            reply.put(key, user.get(key));
        }
        return reply.put("flag", "true").put("baseUrl", url()).put("sessionId", imei)
                .put("isNewUser", String.valueOf(isNew))
                .put("bannerImageUrls", data.getJSONArray("bannerImageUrls"))
                .put("apkTaskLists", data.getJSONArray("apkTaskLists"));
    }

    /** userEdit.do: the user's figures change, by "type" (a job's own). */
    private JSONObject userEdit(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        if (user == null) {
            return refuse("用户不存在");
        }
        switch (String.valueOf(params.get("type"))) {
            case "4":
                return checkIn(user);
            case "5":
                return drawLottery(user);
            case "1":
                user.put("nickname", params.get("nickname")).put("sex", params.get("sex"))
                        .put("phoneNo", params.get("phoneNo"));
                return new JSONObject().put("flag", "true");
            case "3":
                return redPacket(user);
            case "2":
                return exchange(user, params);
            default:
                return refuse("unknown type " + params.get("type"));
        }
    }

    /**
     * Exchange: "score" points (Alipay's fee included) for "money" yuan of phone credit (exchangeType 0), Alipay (1)
     * or that many Q coins (2) to the account "number"; refused when the balance is short. The latest exchange is the
     * login's "exchangeMessage" and the reply's "lastTask".
     */
    private JSONObject exchange(JSONObject user, Map<String, String> params) throws JSONException {
        int score = (int) Float.parseFloat(params.get("score"));
        if (score <= 0 || score > Integer.parseInt(user.getString("totalScore"))) {
            return refuse("余额不足");
        }
        int type = Integer.parseInt(params.get("exchangeType"));
        String content = "兑换" + new String[]{"话费", "支付宝", "Q币"}[type] + params.get("money")
                + (type == 2 ? "个" : "元") + "（" + params.get("number") + "）";
        credit(user, -score, content);
        user.put("exchangeMessage", content + "已提交");
        return new JSONObject().put("flag", "true").put("totalScore", user.getString("totalScore"))
                .put("lastTask", user.getString("exchangeMessage"));
    }

    /** Sign-in: once a day; the days run on from yesterday's sign-in, else start again; "checkIn" gives the score. */
    private JSONObject checkIn(JSONObject user) throws JSONException {
        newDay(user);
        if (day(0).equals(user.optString("checkDay"))) {
            return refuse("今日已签到");
        }
        int score = data.getJSONObject("checkIn").getInt("score");
        user.put("checkDay", day(0)).put("isCheck", "1")
                .put("checkTimes", String.valueOf(user.optInt("checkTimes") + 1));
        credit(user, score, "每日签到");
        return new JSONObject().put("flag", "true").put("score", String.valueOf(score))
                .put("checkTimes", user.getString("checkTimes")).put("isCheck", "1")
                .put("totalScore", user.getString("totalScore"));
    }

    /** On a later day the sign-in is open again, and a missed day breaks the run of days. */
    private static void newDay(JSONObject user) throws JSONException {
        String last = user.optString("checkDay");
        if (!last.isEmpty() && !last.equals(day(0))) {
            user.put("isCheck", "0");
            if (!last.equals(day(-1))) {
                user.put("checkTimes", "0");
            }
        }
    }

    /** The date so many days from today. */
    public static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** Lottery draw: uses up a free turn, draws a "lottery" prize by its weight and credits its score. */
    private JSONObject drawLottery(JSONObject user) throws JSONException {
        int turns = Integer.parseInt(user.optString("freeLotteryTime",
                data.getJSONObject("login").getString("freeLotteryTime")));
        if (turns <= 0) {
            return refuse("您的免费抽奖次数已用完");
        }
        JSONArray prizes = data.getJSONArray("lottery");
        int total = 0;
        for (int i = 0; i < prizes.length(); i++) {
            total += prizes.getJSONObject(i).getInt("weight");
        }
        JSONObject prize = null;
        for (int i = 0, pick = random.nextInt(total); pick >= 0; i++) {
            prize = prizes.getJSONObject(i);
            pick -= prize.getInt("weight");
        }
        user.put("freeLotteryTime", String.valueOf(turns - 1)).put("result", prize.getString("result"))
                .put("lotteryId", String.valueOf(nextLotteryId++));
        if (prize.getInt("score") > 0) {
            credit(user, prize.getInt("score"), "幸运抽奖");
        }
        JSONObject reply = new JSONObject().put("flag", "true").put("totalScore", user.getString("totalScore"));
        for (String key : new String[]{"result", "lotteryId", "freeLotteryTime"}) {
            reply.put(key, user.getString(key));
        }
        return reply;
    }

    /** getUserDetails.do: the user's records, newest first, by page; type "0" is every record (the app's only type). */
    private JSONObject userDetails(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        if (user == null) {
            return refuse("用户不存在");
        }
        if (!"0".equals(params.get("type"))) {
            return refuse("unknown type " + params.get("type"));
        }
        JSONArray all = user.optJSONArray("details");
        int size = Integer.parseInt(params.get("pageSize"));
        int from = (Integer.parseInt(params.get("pageNo")) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = from; all != null && i < from + size && i < all.length(); i++) {
            page.put(all.get(all.length() - 1 - i));
        }
        return new JSONObject().put("flag", "true").put("details", page);
    }

    /** The user the request names by IMEI, if its uid ("u") matches. */
    private JSONObject user(Map<String, String> params) throws JSONException {
        JSONObject user = users.get(params.get("imei"));
        return user != null && user.getString("uid").equals(params.get("u")) ? user : null;
    }

    /** reportScoreAds.do: points spent on an offer wall ("adType", named in backend.json "scoreAds") are credited. */
    private JSONObject reportScoreAds(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        String wall = data.getJSONObject("scoreAds").optString(String.valueOf(params.get("adType")));
        if (user == null || wall.isEmpty()) {
            return refuse("用户不存在");
        }
        int score = (int) Float.parseFloat(params.get("score"));
        if (score <= 0) {
            return refuse("积分无效");
        }
        String content = wall + "积分转入" + score;
        credit(user, score, content);
        return new JSONObject().put("flag", "true").put("totalScore", user.getString("totalScore"))
                .put("lastTask", content);
    }

    /** Type 3: the user's red packet (hongbaoMoney, whole 钱宝币) is credited once and added to hongbaoTotalMoney. */
    private JSONObject redPacket(JSONObject user) throws JSONException {
        JSONObject login = data.getJSONObject("login");
        int amount = Integer.parseInt(user.optString("hongbaoMoney", login.getString("hongbaoMoney")));
        if (amount <= 0) {
            return refuse("红包已领取");
        }
        credit(user, amount, "红包");
        user.put("hongbaoMoney", "0").put("hongbaoTotalMoney", String.valueOf(amount
                + Integer.parseInt(user.optString("hongbaoTotalMoney", login.getString("hongbaoTotalMoney")))));
        return new JSONObject().put("flag", "true").put("totalScore", user.get("totalScore"))
                .put("hongbaoTotalMoney", user.get("hongbaoTotalMoney"));
    }

    /** makeApk.do: the user's own invite package is made (counted in "apkMade", named in "apkName"). */
    private JSONObject makeApk(Map<String, String> params) throws JSONException {
        JSONObject user = users.get(params.get("imei"));
        if (user == null) {
            return refuse("用户不存在");
        }
        user.put("apkMade", user.optInt("apkMade") + 1).put("apkName", params.get("name"));
        return new JSONObject().put("flag", "true");
    }

    /** apkDownload.do: the user starts downloading a task's APK; kept in the user's "downloads". */
    private JSONObject apkDownload(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        if (user == null) {
            return refuse("用户不存在");
        }
        if (!user.has("downloads")) {
            user.put("downloads", new JSONArray());
        }
        user.getJSONArray("downloads").put(params.get("packageName"));
        return new JSONObject().put("flag", "true");
    }

    /**
     * apkReport.do: "install" credits a task's install reward once (and, on the user's first task, firstTaskMoney);
     * "check" credits apkScoreCheck1 on the day after the install and apkScoreCheck2 the day after that, once each.
     */
    private JSONObject apkReport(Map<String, String> params) throws JSONException {
        JSONObject user = user(params);
        JSONObject task = null;
        JSONArray tasks = data.getJSONArray("apkTaskLists");
        for (int i = 0; i < tasks.length(); i++) {
            if (tasks.getJSONObject(i).getString("apkAdId").equals(params.get("apkAdId"))) {
                task = tasks.getJSONObject(i);
            }
        }
        if (user == null || task == null) {
            return refuse("任务不存在");
        }
        if (!user.has("tasks")) {
            user.put("tasks", new JSONObject());
        }
        JSONObject done = user.getJSONObject("tasks"); // apkAdId -> install day; apkAdId/day -> checked
        String id = task.getString("apkAdId");
        JSONObject reply = new JSONObject().put("flag", "true");
        String content;
        if ("install".equals(params.get("type"))) {
            if (done.has(id)) {
                return refuse("该任务奖励已领取");
            }
            boolean first = done.length() == 0;
            done.put(id, LocalDate.now().toString());
            content = "安装" + task.getString("apkTitle");
            credit(user, task.getInt("apkScoreInstall"), content);
            user.put("lastInstallTask", content);
            if (first) {
                String bonus = data.getJSONObject("login").getString("firstTaskMoney");
                credit(user, Integer.parseInt(bonus), "完成首次安装任务");
                reply.put("firstBonus", bonus);
            }
        } else {
            long day = done.has(id) ? ChronoUnit.DAYS.between(LocalDate.parse(done.getString(id)), LocalDate.now()) : 0;
            if (!"check".equals(params.get("type")) || day < 1 || day > 2 || done.has(id + "/" + day)) {
                return refuse("今天没有该任务的签到奖励");
            }
            done.put(id + "/" + day, true);
            content = "签到" + task.getString("apkTitle");
            credit(user, task.getInt(day == 1 ? "apkScoreCheck1" : "apkScoreCheck2"), content);
            user.put("lastCheckTask", content);
        }
        return reply.put("totalScore", user.getString("totalScore")).put("lastTask", content);
    }

    /** Moves the user's balance by the amount and keeps the record that the account details list. */
    public void credit(JSONObject user, int amount, String content) throws JSONException {
        user.put("totalScore", String.valueOf(Integer.parseInt(user.getString("totalScore")) + amount));
        if (!user.has("details")) {
            user.put("details", new JSONArray());
        }
        user.getJSONArray("details").put(new JSONObject().put("score", amount).put("content", content)
                .put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
    }

    private static JSONObject refuse(String message) throws JSONException {
        return new JSONObject().put("flag", "false").put("errorMsg", message);
    }

    /** A path of files/ as an address on this server; full addresses stay as they are. */
    public String absolute(String path) {
        return path.startsWith("http://") ? path : url() + path;
    }

    private static JSONObject copy(JSONObject object) throws JSONException {
        return new JSONObject(object.toString());
    }
}
