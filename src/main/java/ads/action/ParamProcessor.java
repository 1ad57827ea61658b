package ads.action;

import e.r.t.sdk.base.json.JsonReader;

import org.json.JSONObject;

/**
 * Param based processor, normal command usage
 * 
 */
public abstract class ParamProcessor extends ResultProcessor {

	@Override
	public String process(AdContext context, TaskExecutor executor, String param){
		String result = null;
		
		try{
			if(param == null){
				result = buildCodeString(2);
				
			}else{
				JSONObject request = JsonReader.parse(param);
				
				if(request == null) {
					result = buildCodeString(2);
				} else {
					request = JsonReader.getObject(request, "", (JSONObject)null);
					if(request == null) {
						result = buildCodeString(2);
					} else {
						result = toStringOrDefault(buildResultFromJson(context, executor, request));
					}
				}
			}
		}catch(Throwable t){
			// ignore all the exceptions
			result = buildCodeString(3);
		}
		
		return result;
	}
	
	/**
	 * Process each logic unit
	 * 
	 * @param context Ad context
	 * @param executor Executor instance
	 * @param request JSON request
	 */
	protected abstract JSONObject buildResultFromJson(AdContext context, TaskExecutor executor, JSONObject request);

}
