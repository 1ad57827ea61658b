// Stand-in for the ad SDK's ad info (e.r.t.sdk.ad.info.AdInfo): the ad's position in its list (-1: none).
package e.r.t.sdk.ad.info;

import java.io.Serializable;

public class AdInfo implements Serializable {
	public int index = -1;
}
