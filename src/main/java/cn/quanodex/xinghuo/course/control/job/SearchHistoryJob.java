/*
 * Runs one search-history operation per job against the search DAO. The type passed to the
 * constructor picks query, add, delete one key, delete all, or delete a list of keys. Only a query
 * produces a result, which onComplete sends to the listener. The context is dropped in onComplete
 * and in onError, so it is null once the job has finished.
 */
package cn.quanodex.xinghuo.course.control.job;

import android.content.Context;

import cn.quanodex.xinghuo.course.domain.DBHelper;

import java.util.ArrayList;

public class SearchHistoryJob extends KJob {

    private static final long serialVersionUID = 1L;

    private SearchJobType mType;
    private String mKey;
    private Context mContext;
    private ArrayList<String> mQueryResult;
    private QueryListener mQueryListener = null;
    private ArrayList<String> mSubKeys;

    /**
     * @param type 分为查询,添加,删除,删除全部,删除部分
     */
    public SearchHistoryJob(Context context, SearchJobType type, String key, QueryListener l, ArrayList<String> subKeys) {
        // Keeping the application context rather than the caller's means the job does not hold on
        // to the caller's activity.
        this.mContext = context.getApplicationContext();
        this.mType = type;
        this.mKey = key;
        this.mQueryListener = l;
        this.mSubKeys = subKeys;
    }

    @Override
    public void onRuning() {
        if (SearchJobType.QUERY == mType) {
            mQueryResult = DBHelper.getInstance(mContext).getDaoSession().getSearchDao().load10Historys();
        } else if (SearchJobType.ADD == mType) {
            // The key is stored with the current time in milliseconds.
            DBHelper.getInstance(mContext).getDaoSession().getSearchDao().replace(mKey, System.currentTimeMillis());
        } else if (SearchJobType.DELETE == mType) {
            DBHelper.getInstance(mContext).getDaoSession().getSearchDao().deleteByKey(mKey);
        } else if (SearchJobType.DELETE_ALL == mType) {
            DBHelper.getInstance(mContext).getDaoSession().getSearchDao().deleteAll();
        } else if (SearchJobType.DELETE_SUB == mType) {
            // DELETE_SUB requires a non-null mSubKeys, and each key is deleted with a separate DAO
            // call.
            for (String s : mSubKeys) {
                DBHelper.getInstance(mContext).getDaoSession().getSearchDao().deleteByKey(s);
            }
        }
    }

    @Override
    public void onComplete() {
        if (mType == SearchJobType.QUERY && mQueryListener != null) {
            mQueryListener.onCompete(mQueryResult);
        }
        mContext = null;
    }

    @Override
    public void onError(Exception e) {
        mContext = null;
    }

    public enum SearchJobType {
        QUERY,
        ADD,
        DELETE,
        DELETE_ALL,
        DELETE_SUB,
    }

    public interface QueryListener {

        void onCompete(ArrayList<String> historys);
    }

}
