package ads.action;

import org.json.JSONObject;

/**
 * Simple processor, parameters will be omitted
 * 
 */
public abstract class SimpleProcessor extends ResultProcessor {
	
	@Override
	public String process(AdContext context, TaskExecutor executor, String param){
		String result = null;
		
		try{
			result = toStringOrDefault(buildResult(context, executor));
			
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
	 */
	protected abstract JSONObject buildResult(AdContext context, TaskExecutor executor);

}
