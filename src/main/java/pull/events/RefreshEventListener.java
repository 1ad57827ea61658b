/*
 * Callbacks that EventDispatcher's tasks invoke for pull progress, refresh progress and refresh
 * completion.
 */
package pull.events;

public interface RefreshEventListener{
	
	public void onPullDistance(int distance);
	
	public void onPullText(CharSequence pullText);
	
	
	public void onRefreshDistance(int distance);
	
	public void onRefreshText(CharSequence refreshText);
	
	public void onRefreshComplete(int refreshType);
}
