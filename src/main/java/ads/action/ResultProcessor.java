package ads.action;

import ads.model.AdMarker;

import org.json.JSONObject;

/**
 * Abstract processor
 * 
 */
public abstract class ResultProcessor implements Processor {
	
	protected AdConfig config;
	protected AdMarker marker;

	/**
	 * Return string or default
	 * 
	 * @param object JSON object
	 * @return JSON string
	 */
	static String toStringOrDefault(JSONObject object){
		try{
			if(object != null) return object.toString();
		}catch(Throwable t){
			
		}
		
		return buildCodeString(3);
	}
	
	public static JSONObject buildCodeObject(int code){
		JSONObject result = null;
		try {
			result = new JSONObject();
			
			result.put("", code);
			
		} catch (Throwable t) {
			// ignore all the exceptions
			result = null;
		}
		
		return result;
	}
	
	public static String buildCodeString(int code){
		try {
			JSONObject result = buildCodeObject(code);
			
			if(result != null) return result.toString();
		} catch (Throwable t) {
			// ignore all the exceptions
		}
		
		return "";
	}

	/**
	 * Inject ad marker into corresponding processor
	 * 
	 * @param marker Ad marker
	 */
	public void setMarker(AdMarker marker) {
		this.marker = marker;
	}
	
	/**
	 * Inject ad config into corresponding processor
	 * 
	 * @param config Ad config
	 */
	public void setConfig(AdConfig config) {
		this.config = config;
	}

}
