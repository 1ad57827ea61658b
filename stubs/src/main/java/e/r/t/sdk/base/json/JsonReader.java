// Stand-in for the ad SDK's JSON helper (e.r.t.sdk.base.json.JsonReader).
package e.r.t.sdk.base.json;

import org.json.JSONObject;

public class JsonReader {

	/** the object, or null when the text is no JSON object */
	public static JSONObject parse(String text) {
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONObject getObject(JSONObject object, String name, JSONObject defaultValue) {
		JSONObject value = object.optJSONObject(name);
		return value != null ? value : defaultValue;
	}
}
