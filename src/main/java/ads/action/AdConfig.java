package ads.action;

/**
 * Ad config
 * 
 */
public interface AdConfig {

}
