package app.storage.unzip;

class StartNotifier implements Runnable {
    final UnzipTask task;

    StartNotifier(UnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onStart();
        }
    }
}
