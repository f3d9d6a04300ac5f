package cn.quanodex.xinghuo.course.control.job;

import android.content.Context;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;

/**
 * The course module's job queue. init(Context) sets it up once, at the start of the module.
 */
public class KJobManager {

    private static KJobManager sInstance;
    private final JobManager mJobManager;

    private KJobManager(Context context) {
        Configuration configuration = new Configuration.Builder(context)
                .id("course_jobs")
                .minConsumerCount(1)
                .maxConsumerCount(3)
                .loadFactor(3)
                .consumerKeepAlive(120)
                .build();
        mJobManager = new JobManager(context, configuration);
    }

    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new KJobManager(context.getApplicationContext());
        }
    }

    public static KJobManager getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("KJobManager.init(Context) was not called");
        }
        return sInstance;
    }

    public long addJob(Job job) {
        return mJobManager.addJob(job);
    }
}
