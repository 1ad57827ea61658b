package app.store.sensor;

/**
 * Represents a sensor reading's information.
 */
public class SensorReading {
	
	/**
	 * Time of the reading in milliseconds.
	 */
	long timestamp;
	
	public float value0;
	
	public float value1;
	
	public float value2;
	
	public float value3;
	
	public float value4;
	
	public float value5;
	
	
	@Override
	public String toString() {
		return super.toString();
	}
	
}
