package app.store.model;

/**
 * Defines attributes to collect sensor readings.
 */
public class SensorConfig {
	
	/**
	 * The sensor enabled state.
	 */
	public boolean enabled;
	
	/**
	 * The mode constant. 
	 */
	public int mode;
	
	/**
	 * The level constant.
	 */
	public int level;
	
	
	/**
	 * Constructor.
	 */
	public SensorConfig() {
		super();
	}
	
	
	@Override
	public String toString() {
		return super.toString();
	}
	
}
