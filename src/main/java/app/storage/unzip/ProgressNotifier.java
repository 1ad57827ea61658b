package app.storage.unzip;

class ProgressNotifier implements Runnable {
    final UnzipTask task;
    final int progress;

    ProgressNotifier(UnzipTask task, int progress) {
        this.task = task;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (task.listener != null) {
            task.listener.onProgress(progress);
        }
    }
}
