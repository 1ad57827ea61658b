package app.storage.unzip;

class ErrorNotifier implements Runnable {
    final UnzipTask task;

    ErrorNotifier(UnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onError();
        }
    }
}
