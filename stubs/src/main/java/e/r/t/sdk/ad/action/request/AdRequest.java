// Stand-in for the ad SDK's request (e.r.t.sdk.ad.action.request.AdRequest): the values of one ad serving.
package e.r.t.sdk.ad.action.request;

import java.io.Serializable;

import e.r.t.sdk.ad.info.AdInfo;

public class AdRequest implements Serializable {

	private final int height;
	private final int width;
	private int duration;
	private int method;
	private long trackId;
	private String url, postData, placement, channel, title, description, referer, extras;
	private AdInfo adInfo;

	public AdRequest(int height, int width) {
		this.height = height;
		this.width = width;
	}

	public int getHeight() { return height; }
	public int getWidth() { return width; }
	public int getDuration() { return duration; }
	/** 1 GET, 2 POST of the base64 post data */
	public int getMethod() { return method; }
	public void setMethod(int method) { this.method = method; }
	public long getTrackId() { return trackId; }
	public void setTrackId(long trackId) { this.trackId = trackId; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getPostData() { return postData; }
	public void setPostData(String postData) { this.postData = postData; }
	public String getPlacement() { return placement; }
	public void setPlacement(String placement) { this.placement = placement; }
	public String getChannel() { return channel; }
	public void setChannel(String channel) { this.channel = channel; }
	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getReferer() { return referer; }
	public void setReferer(String referer) { this.referer = referer; }
	public String getExtras() { return extras; }
	public void setExtras(String extras) { this.extras = extras; }
	public AdInfo getAdInfo() { return adInfo; }
	public void setAdInfo(AdInfo adInfo) { this.adInfo = adInfo; }
}
