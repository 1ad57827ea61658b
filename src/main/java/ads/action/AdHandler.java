/*
 * Carries out ad actions for one AdService and the AdRequest it was built with. Each action
 * becomes a direct service call, a task posted to the main handler, or an AdBrowser launch. Every
 * status-returning action except requestFeature, handleCommand and trackEvent catches all
 * throwables and reports failure as ActionStatus.Exception; those three always return UnSupport.
 * The held request supplies size, duration, extras and the URL to load. cloneRequest merges a
 * template into a copy of that request and sends it to startDownload or openBrowser, while deliver
 * stops the current load before loading or posting the request URL.
 */
package ads.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import e.r.t.AdBrowser;
import e.r.t.sdk.ad.action.ActionStatus;
import e.r.t.sdk.ad.action.request.AdBatch;
import e.r.t.sdk.ad.action.request.AdCallback;
import e.r.t.sdk.ad.action.request.AdExtendedRequest;
import e.r.t.sdk.ad.action.request.AdListener;
import e.r.t.sdk.ad.action.request.AdParams;
import e.r.t.sdk.ad.action.request.AdRequest;
import e.r.t.sdk.ad.support.util.AppInfo;
import e.r.t.sdk.ad.support.util.store.ResourceManager;
import e.r.t.sdk.ad.ui.web.task.AdNotifyTask;
import e.r.t.sdk.ad.ui.web.view.AdService;
import e.r.t.sdk.ad.info.AdInfo;
import app.storage.MainHandler;

/**
 * Default action context
 * 
 */
public class AdHandler implements AdContext {

	/**
	 * Instance
	 */
	protected AdService service;
	/**
	 * Request the handler was created for, read for size, duration, URL, method, post data and
	 * extras; when it is null, getWidth, getHeight and getDuration return 0 and deliver fails.
	 */
	protected AdRequest request;
	
	/**
	 * Context
	 */
	protected Context context;
	/**
	 * Set only when the constructor receives an Activity; when it is null, browser launches fall
	 * back to the application context and startDownload fails.
	 */
	protected Activity activity;
	
	public AdHandler(Context context, AdService service, AdRequest request){
		// Checked before the context is replaced, so the Activity stays available for launching
		// screens and for AdNotifyTask.
		if(context instanceof Activity) this.activity = (Activity)context;
		
		// Only the application context is kept in context; a null context argument throws here.
		this.context = context.getApplicationContext();
		this.service = service;
		this.request = request;
	}
	
	@Override
	public Context getContext() {
		return this.context;
	}
	
	/**
	 * Refresh ad
	 * 
	 * @param flag Indicating refresh strategy
	 */
	@Override
	public ActionStatus refreshAd(int flag){
		try{
			// The flag is passed together with -1 and -1.0F; a false result or any throwable both
			// yield Exception.
			if(this.service.refresh(flag, -1, -1.0F))
			return ActionStatus.Success;
		}catch(Throwable t){
			//ignore all the exception
		}
		
		return ActionStatus.Exception;
	}
	
	@Override
	public ActionStatus saveData(int type, AdParams data){
		try{
			ResourceManager.save(this.context, data, type);
			return ActionStatus.Success;
		}catch(Throwable t){
			//ignore all the exception
		}
		
		return ActionStatus.Exception;
	}
	
	@Override
	public ActionStatus postRequest(AdListener listener, AdCallback callback){
		try{
			// Success only means the main handler accepted the RequestTask; the load runs later,
			// and its errors are swallowed there.
			if(MainHandler.getInstance().post(new RequestTask(this, listener, callback)))
			return ActionStatus.Success;
		}catch(Throwable t){
			//ignore all the exception
		}
		
		return ActionStatus.Exception;
	}
	
	@Override
	public ActionStatus cloneRequest(AdRequest template) {
		try{
			// A null template fails at once without touching the held request.
			if(template == null){
				return ActionStatus.Exception;
				
			}else if(this.request instanceof AdExtendedRequest){
				AdExtendedRequest src = (AdExtendedRequest)this.request;
				
				// Height and width come from the held request, in this constructor order.
				AdExtendedRequest request = new AdExtendedRequest(getHeight(), getWidth());
				
				// App metadata, file size, download URL and extras come from the held request,
				// while title, description, post data, URL and referer come from the template.
				request.setPackageName(src.getPackageName());
				request.setAppName(src.getAppName());
				request.setVersionName(src.getVersionName());
				request.setVersionCode(src.getVersionCode());
				request.setIconUrl(src.getIconUrl());
				request.setFileSize(src.getFileSize());
				request.setPlacement(src.getPlacement());
				request.setChannel(src.getChannel());
				//keep the original track id unless the template has its own
				if(template.getTrackId() != 0){
					request.setTrackId(template.getTrackId());
				}else{
					request.setTrackId(src.getTrackId());
				}
				// A template AdInfo wins. When the held AdInfo has an index other than -1, that
				// index is written into the template's own AdInfo object; for example, a held
				// index of 3 and a template index of -1 give a copy with index 3.
				if(template.getAdInfo() != null){
					if(src.getAdInfo() == null || src.getAdInfo().index == -1){
						request.setAdInfo(template.getAdInfo());
					}else{
						final AdInfo info = template.getAdInfo();
						info.index = src.getAdInfo().index;
						request.setAdInfo(info);
					}
				}else{
					// Without a template AdInfo, the held one is reused as it is.
					request.setAdInfo(src.getAdInfo());
				}
				request.setTitle(template.getTitle());
				request.setDescription(template.getDescription());
				request.setPostData(template.getPostData());
				request.setDownloadUrl(src.getDownloadUrl());
				request.setUrl(template.getUrl());
				request.setReferer(template.getReferer());
				request.setExtras(src.getExtras());
				
				// Extended copies take the download path instead of the browser.
				return startDownload(request);
			}else{
				AdRequest src = this.request;
				
				// If no request is held, src is null, the first getter below throws, and the call
				// ends in Exception.
				AdRequest request = new AdRequest(getHeight(), getWidth());
				
				request.setPlacement(src.getPlacement());
				request.setChannel(src.getChannel());
				//keep the original track id unless the template has its own
				if(template.getTrackId() != 0){
					request.setTrackId(template.getTrackId());
				}else{
					request.setTrackId(src.getTrackId());
				}
				if(template.getAdInfo() != null){
					if(src.getAdInfo() == null || src.getAdInfo().index == -1){
						request.setAdInfo(template.getAdInfo());
					}else{
						final AdInfo info = template.getAdInfo();
						info.index = src.getAdInfo().index;
						request.setAdInfo(info);
					}
				}else{
					request.setAdInfo(src.getAdInfo());
				}
				request.setTitle(template.getTitle());
				request.setDescription(template.getDescription());
				request.setPostData(template.getPostData());
				request.setUrl(template.getUrl());
				request.setReferer(template.getReferer());
				request.setExtras(src.getExtras());
							
				// Wrapped in a one-element batch because openBrowser reads only its first entry.
				AdBatch batch = new AdBatch();
				batch.add(request);
				
				return openBrowser(batch);
			}
		}catch(Throwable t){
			
		}
			
		return ActionStatus.Exception;
	}
	
	@Override
	public ActionStatus openBrowser(AdBatch batch){
		try{
			// Only the first request in the batch is opened; a null first entry gives Exception.
			AdRequest request = batch.get(0);
			if(request != null){
				//inherit the extras of the original request when missing
				try{
					if(this.request != null && this.request.getExtras() != null && request.getExtras() == null) {
						request.setExtras(this.request.getExtras());
					}
					
				}catch(Throwable t){
					
				}
				
				Intent intent = null;
				
				// An application context needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the
				// flag is added only when no Activity is held.
				if(this.activity != null){
					intent = new Intent(this.activity, AdBrowser.class);		
				}else{
					intent = new Intent(this.context, AdBrowser.class);		
					
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				
				intent.putExtra("", request);
									
				// getDisplayContext picks the same context that was used to build the Intent.
				getDisplayContext().startActivity(intent);
				return ActionStatus.Success;
			}
		}catch(Throwable t){
			//ignore all the exception
		}
		
		return ActionStatus.Exception;
	}
	
	/**
	 * Default stub; this method, handleCommand and trackEvent report the action as unsupported
	 * unless a subclass overrides them.
	 */
	@Override
	public ActionStatus requestFeature(AdExtendedRequest extend){
		return ActionStatus.UnSupport;
	}
	
	@Override
	public ActionStatus handleCommand(String url){
		return ActionStatus.UnSupport;
	}
	
	@Override
	public ActionStatus trackEvent(String filter, String namespace, String name, long delay){
		return ActionStatus.UnSupport;
	}
	
	@Override
	public String buildUrl(AdParams params){
		String url = null;
		try{
			// Returns null instead of throwing when building fails.
			url = AppInfo.buildUrl(getContext(), params);
		}catch(Throwable t){
			//ignore all the exception
		}
		
		return url;
	}
	
	@Override
	public String buildSignedUrl(String scheme, String signature){
		String url = null;
		try{
			// The current width is passed along with the scheme and signature; this returns null
			// on failure.
			url = AppInfo.buildSignedUrl(getContext(), scheme, signature, getWidth());
		}catch(Throwable t){
			//ignore all the exception
		}
		
		return url;
	}
	
	@Override
	public void setService(AdService service) {
		// Replaces the service used by refreshAd, checkReady, deliver and the posted stop, load
		// and post tasks.
		this.service = service;
	}
	
	@Override
	public Activity getActivity() {
		return activity;
	}
	
	@Override
	public ActionStatus startDownload(AdExtendedRequest extend) {
		try{
			// An Activity is required because AdNotifyTask is built from it; without one, the call
			// returns Exception.
			if(this.activity != null){
				//inherit the extras of the original request when missing
				try{
					// Only fills in missing extras, and a failure here does not stop the notify
					// task from being posted.
					if(this.request != null && this.request.getExtras() != null && extend.getExtras() == null) {
						extend.setExtras(this.request.getExtras());
					}
					
				}catch(Throwable t){
					
				}
				
				if(MainHandler.getInstance().post(new AdNotifyTask(this.activity, extend)))
				return ActionStatus.Success;
			}
		}catch(Throwable t){
			//ignore all the exception
		}
		
		return ActionStatus.Exception;
	}
	
	/**
	 * Get display context
	 * 
	 * @return context instance
	 */
	protected Context getDisplayContext() {
		return ((this.activity != null)? this.activity : this.context);
	}
	
	@Override
	public ActionStatus checkReady(){
		try{
			// A null service throws, which is reported as Exception.
			if(this.service.isReady()){
				return ActionStatus.Success;
			}
		}catch(Throwable t){
		}
		
		return ActionStatus.Exception;
	}
	
	@Override
	public int getWidth(){
		return (this.request != null)? this.request.getWidth() : 0;
	}
	
	@Override
	public int getHeight(){
		return (this.request != null)? this.request.getHeight() : 0;
	}
	
	@Override
	public int getDuration(){
		return (this.request != null)? this.request.getDuration() : 0;
	}
	
	@Override
	public ActionStatus deliver() {
		try{
			if(this.request == null || this.service == null){
				return ActionStatus.Exception;
				
			}
			try{
				// The current load is stopped first, inline on the main thread or through StopTask
				// otherwise; errors here do not stop delivery.
				if(MainHandler.isMainThread()){
					this.service.stopLoading();
				}else{
					MainHandler.getInstance().post(new StopTask(this));
				}
			}catch(Throwable t){
				
			}
			
			//method 2 posts the base64 data to the url
			if(this.request.getMethod() == 2 && this.request.getPostData() != null){
				// On the main thread the decoded bytes are posted directly and success follows the
				// service result; on other threads PostTask is queued, and success only means it
				// was accepted.
				if(MainHandler.isMainThread()){
					if(this.service.postUrl(this.request.getUrl(), android.util.Base64.decode(this.request.getPostData(), android.util.Base64.DEFAULT)))
					return ActionStatus.Success;
				
				}else if(MainHandler.getInstance().post(new PostTask(this))){
					return ActionStatus.Success;
							
				}
				
			}else{
				// Any other method, or method 2 without post data, loads the URL; off the main
				// thread, success only means LoadTask was queued.
				if(MainHandler.isMainThread()){
					if(this.service.loadUrl(this.request.getUrl()))
					return ActionStatus.Success;
						
				}else if(MainHandler.getInstance().post(new LoadTask(this))){
					return ActionStatus.Success;
							
				}
				
			}
		}catch(Throwable t){
		}
		
		return ActionStatus.Exception;
	}

}
