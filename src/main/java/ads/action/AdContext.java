package ads.action;

import android.app.Activity;
import android.content.Context;

import e.r.t.sdk.ad.action.ActionStatus;
import e.r.t.sdk.ad.action.request.AdBatch;
import e.r.t.sdk.ad.action.request.AdCallback;
import e.r.t.sdk.ad.action.request.AdExtendedRequest;
import e.r.t.sdk.ad.action.request.AdListener;
import e.r.t.sdk.ad.action.request.AdParams;
import e.r.t.sdk.ad.action.request.AdRequest;
import e.r.t.sdk.ad.ui.web.view.AdService;

/**
 * Abstract action context
 * 
 */
public interface AdContext {
	
	/**
	 * Context
	 * @return application context
	 */
	public Context getContext();
	
	/**
	 * Refresh ad
	 * 
	 * @param flag Indicating refresh strategy
	 */
	public ActionStatus refreshAd(int flag);
	
	/**
	 * Save data
	 * 
	 * @param type Data type
	 * @param data Data set 
	 */
	public ActionStatus saveData(int type, AdParams data);
	
	/**
	 * Request ad with parameters
	 * 
	 * @param listener the AD request listener
	 * @param callback Callback settings
	 */
	public ActionStatus postRequest(AdListener listener, AdCallback callback);
	
	/**
	 * Clone the processing process and the corresponding
	 * request settings
	 * 
	 * @param request Common request info
	 */
	public ActionStatus cloneRequest(AdRequest request);
		
	/**
	 * Open a browser with corresponding settings
	 * 
	 * @param batch Batch of request servings
	 */
	public ActionStatus openBrowser(AdBatch batch);
		
	/**
	 * Request another feature with corresponding parameters
	 * 
	 * @param request Common request info
	 */
	public ActionStatus requestFeature(AdExtendedRequest request);
	
	/**
	 * Url command handling supported by Ads
	 * 
	 * @param url common command url
	 */
	public ActionStatus handleCommand(String url);
	
	/**
	 * Track event processing
	 * 
	 * @param namespace
	 * @param command
	 * @param metadata
	 * @param delta
	 * @return status indicating tracking result
	 */
	public ActionStatus trackEvent(String namespace, String command, String metadata, long delta);
	
	/**
	 * Build Url for request
	 * 
	 * @return built url
	 */
	public String buildUrl(AdParams data);
	
	/**
	 * Build signed Url for request
	 * 
	 * @return built url
	 */
	public String buildSignedUrl(String url, String signature);
	
	/**
	 * Set Ad service, in case any extending features are supported 
	 * 
	 * @param service Service instance
	 */
	public void setService(AdService service);
	
	/**
	 * The current context's activity
	 */
	public Activity getActivity();
	
	/**
	 * Start download of request Servings
	 *
	 * @param request Extended request
	 */
	public ActionStatus startDownload(AdExtendedRequest request);
	
	/**
	 * Check if panel is ready to show
	 * 
	 * @return status indicating if ready
	 */
	public ActionStatus checkReady();
	
	/**
	 * Current width of the content
	 * 
	 * @return width index
	 */
	public int getWidth();
	
	/**
	 * Current height of the content
	 * 
	 * @return height index
	 */
	public int getHeight();
	
	/**
	 * Current duration of the interstitial
	 * 
	 * @return duration index
	 */
	public int getDuration();
	
	/**
	 * Deliver content adjusted for download
	 * 
	 * @return status indicating if processing
	 */
	public ActionStatus deliver();

}
