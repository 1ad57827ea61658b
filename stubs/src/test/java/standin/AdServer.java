package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the WinAds ad server (com.evrafen.yingao.offers.ApiUrlConfig.apiUrl), on a free loopback port.
 * Serves the wall pages (swadrs/*.html) and the offers' files (files/), answers the offer list
 * (adreq/a/r/swh5.action), the interstitial (swh5big.action), the score check and spend (adreq/a/h/csh5.action,
 * opsh5.action), the offer events (adsch.action, activation credits the offer's points once a user) and the
 * banner ads (adreq/a/r/swbanner.action). Requests and the offer answers are DES-encrypted as the SDK does it.
 * Offers and banners come from adserver.json beside it; scores and activations are kept in memory by user.
 */
public final class AdServer extends LoopbackServer {

    /** The SDK's keys: requests (AdUtils.cryptKey) and offer answers (AdUtils.adCode). */
    static final String CRYPT_KEY = "winads18", AD_CODE = "yingao66";

    /** adserver.json: "offers", "banners", "pageSize", "cacheVersion", "cacheFirst", "selfPn", "bannerMode". */
    public final JSONObject data;
    /** Each user's score, by "pkey/uid". */
    public final Map<String, Integer> scores = new HashMap<>();
    /** Offer ids each user has activated, by "pkey/uid". */
    public final Map<String, Set<String>> activated = new HashMap<>();
    /** Offer events as "uid actionType adid", and the banner requests' ad_ids, in order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>()), bannerRequests = new ArrayList<>();

    private int nextBig;

    public AdServer() throws IOException, JSONException {
        data = new JSONObject(new String(read("adserver.json"), StandardCharsets.UTF_8));
    }

    @Override
    byte[] reply(HttpExchange exchange, String path) throws Exception {
        if (path.startsWith("swadrs/") || path.startsWith("files/")) {
            return read("adserver/" + path);
        } else if (path.startsWith("adreq/a/r/swbanner.action")) {
            return banners(params(exchange.getRequestURI().getRawQuery())).toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("adreq/a/r/")) {
            // the SDK appends its encrypted parameters to the path
            String action = path.substring(10, path.indexOf(".action"));
            String sealed = URLDecoder.decode(path.substring(path.indexOf(".action") + 7), "UTF-8");
            Map<String, String> params = params(des(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(sealed), CRYPT_KEY));
            JSONObject reply = "swh5big".equals(action) ? big() : offers(params);
            return des(Cipher.ENCRYPT_MODE, reply.toString().getBytes(StandardCharsets.UTF_8), AD_CODE);
        }
        Map<String, String> params = params(des(Cipher.DECRYPT_MODE, exchange.getRequestBody().readAllBytes(), CRYPT_KEY));
        return answer(path.substring(path.lastIndexOf('/') + 1), params).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** swh5.action: a page of offers from "start"; "bb" is the next page's start, or -1 after the last. */
    private JSONObject offers(Map<String, String> params) throws JSONException {
        JSONArray all = data.getJSONArray("offers"), page = new JSONArray();
        int start = Integer.parseInt(params.get("start")), size = data.getInt("pageSize");
        if (start < 0) {
            return new JSONObject().put("aa", "error").put("ee", "没有更多广告了");
        }
        for (int i = start; i < Math.min(all.length(), start + size); i++) {
            page.put(offer(all.getJSONObject(i)));
        }
        int next = start + size < all.length() ? start + size : -1;
        return new JSONObject().put("aa", "score_wall").put("cc", page).put("bb", next)
                .put("hh", String.valueOf(start / size + 1)).put("gg", data.getString("selfPn"))
                .put("jj", data.getInt("cacheVersion")).put("xx", data.getInt("cacheFirst"));
    }

    /** swh5big.action: the app offers in turn, one an interstitial. */
    private JSONObject big() throws JSONException {
        JSONArray all = data.getJSONArray("offers");
        JSONObject offer;
        do {
            offer = all.getJSONObject(nextBig++ % all.length());
        } while (!"8".equals(offer.getString("clicktype")));
        return new JSONObject().put("aa", "100000").put("cc", offer(offer)).put("jj", data.getInt("cacheVersion"));
    }

    private JSONObject answer(String name, Map<String, String> params) throws JSONException {
        String user = params.get("pkey") + "/" + params.get("uid");
        int score = scores.getOrDefault(user, 0);
        switch (name) {
            case "csh5.action":
                return new JSONObject().put("c", score).put("ret", "1").put("unit", "积分");
            case "opsh5.action":
                int change = Integer.parseInt(params.get("score"));
                if (score + change < 0) {
                    return new JSONObject().put("ee", "积分不足");
                }
                scores.put(user, score + change);
                return new JSONObject().put("c", score + change);
            case "adsch.action":
                return event(user, score, params);
            default:
                return new JSONObject().put("ee", "unknown request " + name);
        }
    }

    /** adsch.action: records the event; the first activation of an offer credits its points. */
    private JSONObject event(String user, int score, Map<String, String> params) throws JSONException {
        String type = params.get("actionType"), id = params.get("adid");
        events.add(params.get("uid") + " " + type + " " + id);
        JSONObject reply = new JSONObject().put("a", "100000");
        if (!"4".equals(type)) {
            return reply;
        }
        JSONObject offer = null;
        JSONArray all = data.getJSONArray("offers");
        for (int i = 0; i < all.length(); i++) {
            offer = id.equals(all.getJSONObject(i).getString("id")) ? all.getJSONObject(i) : offer;
        }
        if (offer == null) {
            return reply.put("a", "100001").put("f", "1").put("c", "没有这个广告");
        }
        if (!activated.computeIfAbsent(user, k -> new HashSet<>()).add(id)) {
            return reply.put("b", "该任务已完成过").put("f", "0");
        }
        int points = offer.getInt("points");
        scores.put(user, score + points);
        return reply.put("b", "success").put("c", "获得" + points + "积分").put("d", points).put("e", score + points)
                .put("f", "1").put("g", "积分");
    }

    /** swbanner.action: the banners, their image and link on this server. */
    private JSONObject banners(Map<String, String> params) throws JSONException {
        bannerRequests.add(params.get("ad_ids"));
        JSONArray ads = new JSONArray(data.getJSONArray("banners").toString());
        for (int i = 0; i < ads.length(); i++) {
            ads.getJSONObject(i).put("image", url() + ads.getJSONObject(i).getString("image"))
                    .put("url", url() + ads.getJSONObject(i).getString("url"));
        }
        return new JSONObject().put("mode", data.getString("bannerMode")).put("ads", ads);
    }

    /** An offer as the SDK gets it: its file's address on this server. */
    private JSONObject offer(JSONObject offer) throws JSONException {
        return new JSONObject(offer.toString()).put("downloadurl", url() + offer.getString("downloadurl"));
    }

    /** The SDK's DES: CBC, PKCS5 padding, IV 1-8, the key cut or padded with '*' to 8 characters. */
    static byte[] des(int mode, byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec((key + "********").substring(0, 8).getBytes(StandardCharsets.UTF_8), "DES"),
                new IvParameterSpec(new byte[]{1, 2, 3, 4, 5, 6, 7, 8}));
        return cipher.doFinal(data);
    }

    private static Map<String, String> params(byte[] text) {
        return params(new String(text, StandardCharsets.UTF_8));
    }
}
