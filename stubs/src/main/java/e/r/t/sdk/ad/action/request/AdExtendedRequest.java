// Stand-in for the ad SDK's download request (e.r.t.sdk.ad.action.request.AdExtendedRequest): a request with the app to download.
package e.r.t.sdk.ad.action.request;

public class AdExtendedRequest extends AdRequest {

	private String packageName, appName, versionName, iconUrl, downloadUrl;
	private int versionCode;
	private long fileSize;

	public AdExtendedRequest(int height, int width) {
		super(height, width);
	}

	public String getPackageName() { return packageName; }
	public void setPackageName(String packageName) { this.packageName = packageName; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getVersionName() { return versionName; }
	public void setVersionName(String versionName) { this.versionName = versionName; }
	public int getVersionCode() { return versionCode; }
	public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
	public String getIconUrl() { return iconUrl; }
	public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
	public long getFileSize() { return fileSize; }
	public void setFileSize(long fileSize) { this.fileSize = fileSize; }
	public String getDownloadUrl() { return downloadUrl; }
	public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
}
