package app.download.task;

import app.store.ThreadPool;

//任务执行器
public class TaskRunner {

    /**
     * 执行
     */
    public static void execute(Runnable runnable){
        try{
            ThreadPool.getExecutor().execute(runnable);
        } catch (Exception e){}
    }
}
