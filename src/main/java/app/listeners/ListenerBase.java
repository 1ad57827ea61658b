package app.listeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

//监听者列表
public abstract class ListenerBase {

    private final List listeners = new CopyOnWriteArrayList();

    protected List getListeners() {
        return listeners;
    }

    //注册监听者（不重复）
    public void register(Object listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }
}
