package app.download.cache;

import java.io.File;
import java.util.Comparator;

//文件年龄比较器
class FileAgeComparator implements Comparator{

    final DiskCache cache;

    FileAgeComparator(DiskCache cache) {
        this.cache = cache;
    }

    public int compareByModified(File f1, File f2) {
        int result = 0;
        try {
            result = f1.lastModified() < f2.lastModified() ? -1 : 1;
        } catch (Throwable e){ }
        return result;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByModified((File)object1, (File)object2);
    }
}
