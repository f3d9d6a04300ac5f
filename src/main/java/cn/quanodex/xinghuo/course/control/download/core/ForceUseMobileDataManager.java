/*
 * Keeps a process-wide set of download ids that may use mobile data while the user setting forbids
 * it; DownloadInfo.checkCanUseNetwork looks an id up here when on a mobile network. One lazily
 * created instance is shared, and its synchronized set lets ids be added or removed from any
 * thread.
 */
package cn.quanodex.xinghuo.course.control.download.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ForceUseMobileDataManager {

    private static final String TAG = ForceUseMobileDataManager.class.getSimpleName();

    private static ForceUseMobileDataManager mInstance = null;

    public static ForceUseMobileDataManager getInstance() {
        if (mInstance == null) {
            synchronized (ForceUseMobileDataManager.class) {
                if (mInstance == null) {
                    mInstance = new ForceUseMobileDataManager();
                }
            }
        }
        return mInstance;
    }

    private Set<Long> mIds = Collections.synchronizedSet(new HashSet<Long>());

    public void addForceUseMobileDataId(long id) {
        mIds.add(id);
    }

    public void removeForceUseMobileDataId(long id) {
        mIds.remove(id);
    }

    public boolean isForceUseMobileData(long id) {
        return mIds.contains(id);
    }

    public void clear() {
        mIds.clear();
    }
}
