// Stand-in for the ad SDK's request data set (e.r.t.sdk.ad.action.request.AdParams): named values.
package e.r.t.sdk.ad.action.request;

import java.util.LinkedHashMap;

public class AdParams extends LinkedHashMap<String, String> {
}
