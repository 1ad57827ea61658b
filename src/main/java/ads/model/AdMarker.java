package ads.model;

/**
 * Ad marker
 * 
 */
public interface AdMarker {

}
