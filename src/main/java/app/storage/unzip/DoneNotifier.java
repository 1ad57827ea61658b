package app.storage.unzip;

class DoneNotifier implements Runnable {
    final UnzipTask task;
    final int total;
    final int failed;

    DoneNotifier(UnzipTask task, int total, int failed) {
        this.task = task;
        this.total = total;
        this.failed = failed;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onDone(total, failed);
        }
    }
}
