package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the points server of the points-account SDK com.dalsator (the addresses in its ApiUrls), on a free
 * loopback port, keeping each user's balance (by udid) and reported installs in memory. Give and spend requests
 * are signed as the SDK signs them: auth = md5(signed text + md5(base64(the app's secret))), where a give signs
 * its whole address and a spend its parameters; a request with another signature is refused. A spend is taken as
 * asked: the balance it leaves may be negative, which the SDK treats as a failure.
 */
public final class PointsServer extends LoopbackServer {

    /** Balances by udid. */
    public final Map<String, Long> balances = new HashMap<>();
    /** The installed packages each udid has reported. */
    public final Map<String, Set<String>> setups = new HashMap<>();

    private final String giveKey;
    private final String spendKey;

    /** The app's two secrets, as the SDK joins them for a give and for a spend. */
    public PointsServer(String giveSecret, String spendSecret) throws IOException {
        giveKey = md5(Base64.getEncoder().encodeToString(giveSecret.getBytes(StandardCharsets.UTF_8)));
        spendKey = md5(Base64.getEncoder().encodeToString(spendSecret.getBytes(StandardCharsets.UTF_8)));
    }

    @Override
    byte[] reply(HttpExchange exchange, String path) throws Exception {
        String query = exchange.getRequestURI().getRawQuery();
        return answer(path, query, params(query, body(exchange))).toString().getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject answer(String path, String query, Map<String, String> params) throws JSONException {
        String udid = params.get("udid");
        if (udid == null || udid.isEmpty()) {
            return refuse("no user");
        }
        long balance = balances.getOrDefault(udid, 0L);
        switch (path) {
            case "give_point":
                if (!signed(url() + path + "?", query, giveKey)) {
                    return refuse("bad auth");
                }
                balance += Long.parseLong(params.get("give_point"));
                break;
            case "spend_point":
                if (!signed("", query, spendKey)) {
                    return refuse("bad auth");
                }
                balance -= Long.parseLong(params.get("spend_point"));
                break;
            case "account":
                return reply(balance).put("currency_name", "积分").put("display", "1");
            case "report":
                setups.computeIfAbsent(udid, k -> new TreeSet<>()).addAll(Arrays.asList(params.get("setups").split(",")));
                return new JSONObject().put("status", "1");
            default:
                return refuse("unknown request " + path);
        }
        balances.put(udid, balance);
        return reply(balance);
    }

    /** Whether the query's auth is md5(prefix + the query before it + key). */
    private static boolean signed(String prefix, String query, String key) {
        int at = query.lastIndexOf("&auth=");
        return at > 0 && md5(prefix + query.substring(0, at) + key).equals(query.substring(at + 6));
    }

    private static JSONObject reply(long balance) throws JSONException {
        return new JSONObject().put("status", "1").put("user_account", String.valueOf(balance));
    }

    private static JSONObject refuse(String message) throws JSONException {
        return new JSONObject().put("status", "0").put("message", message);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
