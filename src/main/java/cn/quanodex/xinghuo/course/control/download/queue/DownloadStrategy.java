/*
 * Abstract contract for a download waiting queue of long ids: clear, size, add once, remove, and
 * check whether an id is at the head.
 */
package cn.quanodex.xinghuo.course.control.download.queue;

public abstract class DownloadStrategy {

    public abstract void clear();

    public abstract int getSize();

    public abstract void addIfNotExist(long id);

    public abstract boolean removeIfExist(long id);

    public abstract boolean isEqualsToFirst(long id);

}
