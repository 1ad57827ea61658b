package ads.model;

import ads.action.Processor;

import java.io.Serializable;

/**
 * Ad model base
 * 
 */
public abstract class AdModelBase implements Serializable {

	/**
	 * Generate corresponding processor 
	 * 
	 * @param event Event type
	 * @param category Processor category
	 * @return new instance
	 */
	public abstract Processor getProcessor(int event, int category);
	
	/**
	 * Check if corresponding method is supported
	 * 
	 * @param event Event type
	 * @return is supported
	 */
	public abstract boolean isSupported(int event);

}
