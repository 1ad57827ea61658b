package app.listeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

//监听者列表
public abstract class ListenerBase {

    private final List listeners = new CopyOnWriteArrayList();

    protected List getListeners() {
        return listeners;
    }

    //注册监听者
    public void register(Object listener) {
        listeners.add(listener);
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }
}
