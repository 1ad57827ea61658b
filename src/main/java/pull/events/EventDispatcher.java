/*
 * Singleton that relays pull and refresh events to the listeners held by ListenerBase. Each
 * dispatch method reads the listener list and returns early when it is null or empty. Otherwise it
 * wraps the list and the value in a task and posts that task to MainHandler's instance, so
 * listeners are called when that handler runs it rather than inside the dispatch call.
 */
package pull.events;

import app.storage.MainHandler;
import app.listeners.ListenerBase;

import java.util.List;

    public class EventDispatcher extends ListenerBase {


    private static EventDispatcher instance;

    /**
     * Lazily builds the single instance; synchronized so two threads making the first call cannot
     * each create one.
     */
    public static synchronized EventDispatcher getInstance(){
        if(instance == null){
            instance = new EventDispatcher();
        }
        return instance;
    }

    public void dispatchPullDistance(int distance) {
        List listeners = getListeners();
        // With no listeners, no task is posted, so nothing is queued for an empty list.
        if(listeners == null || listeners.size()<=0){
            return;
        }
        MainHandler.getInstance().post(new PullDistanceTask(this, listeners, distance));
    }

    public void dispatchPullText(CharSequence text) {
        List listeners = getListeners();
        if(listeners == null || listeners.size()<=0){
            return;
        }
        MainHandler.getInstance().post(new PullTextTask(this, listeners, text));
    }

    public void clearListeners() {
        // Any Throwable from reading or clearing the list is swallowed, so this method never
        // throws to its caller.
        try {
            if(getListeners() == null || getListeners().size() <= 0){
                return;
            }
            getListeners().clear();
        } catch (Throwable e) {
        }

    }

    public void dispatchRefreshDistance(int distance){
        List listeners = getListeners();
        if(listeners == null || listeners.size()<=0){
            return;
        }
        MainHandler.getInstance().post(new RefreshDistanceTask(this, listeners, distance));
    }

    public void dispatchRefreshText(CharSequence text) {
        List listeners = getListeners();
        if(listeners == null || listeners.size()<=0){
            return;
        }
        MainHandler.getInstance().post(new RefreshTextTask(this, listeners, text));
    }

    /**
     * The refreshType value is handed to listeners unchanged; its meaning is left to them.
     */
    public void dispatchRefreshComplete(int refreshType) {
        List listeners = getListeners();
        if(listeners == null || listeners.size()<=0){
            return;
        }
        MainHandler.getInstance().post(new RefreshCompleteTask(this, listeners, refreshType));
    }
}
