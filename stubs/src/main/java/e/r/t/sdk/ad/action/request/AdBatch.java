// Stand-in for the ad SDK's batch of request servings (e.r.t.sdk.ad.action.request.AdBatch).
package e.r.t.sdk.ad.action.request;

import java.util.ArrayList;

public class AdBatch extends ArrayList<AdRequest> {
}
