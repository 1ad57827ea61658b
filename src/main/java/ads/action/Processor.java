package ads.action;

/**
 * Interface for processor
 * 
 */
public interface Processor {
	
	/**
	 * Execute processing logic
	 * 
	 * @param context Context instance
	 * @param executor Executor instance
	 * @param param Serialized parameters
	 * @return Method return
	 */
	public String process(AdContext context, TaskExecutor executor, String param);

}
