/*
 * Keeps a waiting queue of download ids sorted by ascending id rather than by arrival order, so
 * the head holds the smallest queued id. addIfNotExist inserts an id in sorted position,
 * removeIfExist drops it by value, and isEqualsToFirst checks the head. Each change that takes
 * effect is logged with the resulting queue.
 */
package cn.quanodex.xinghuo.course.control.download.queue;

import cn.quanodex.xinghuo.course.util.MLog;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FIFODownloadStrategy extends DownloadStrategy {
    /**
     * Each single call on the synchronized list is locked, but the field is public, so outside
     * code can change the list directly.
     */
    public List<Long> mQueue = Collections.synchronizedList(new LinkedList<Long>());

    @Override
    public String toString() {
        return mQueue.toString();
    }

    @Override
    public void clear() {
        mQueue.clear();
    }

    @Override
    public int getSize() {
        return mQueue.size();
    }

    /**
     * 不存在时按id升序插入队列
     */
    public void addIfNotExist(long id) {
        if (!mQueue.contains(id)) {
            addSortByIdASC(id);
            MLog.d("DownloadManager", "add id " + id + " current waite queue is " + mQueue.toString());
        }
    }

    public boolean removeIfExist(long id) {
        // The long is boxed to Long, so this removes by value, not by index.
        boolean ret = mQueue.remove(id);
        if (ret) {
            MLog.d("DownloadManager", " remove id form waite queue " + id + " curerent queue is " + mQueue.toString());
        }
        return ret;
    }

    public boolean isEqualsToFirst(long id) {
        // An empty queue counts as a match, so any id is treated as first when nothing is waiting.
        return !mQueue.isEmpty() ? mQueue.get(0) == id : true;
    }


    // 插入到第一个比id大的元素之前，保持队列升序
    private void addSortByIdASC(long id) {
        int size = mQueue.size();
        // Example: with [2, 5, 9] and id 6, index 2 holds 9 > 6, so 6 goes there, giving [2, 5, 6,
        // 9]; an id no smaller than every element is appended at the end.
        for (int i = 0; i < size; ++i) {
            if (mQueue.get(i) > id) {
                mQueue.add(i, id);
                return;
            }
        }
        mQueue.add(size, id);
    }

}
