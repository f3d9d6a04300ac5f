package cn.quanodex.xinghuo.course.control.job;

import android.os.Handler;
import android.os.Looper;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

/**
 * A job of the job queue whose work runs in onRuning() on the queue's thread; its outcome,
 * onComplete() or onError(), is reported on the main thread.
 */
public abstract class KJob extends Job {

    private static final long serialVersionUID = 1L;

    /** Listener of a job that gives a result. */
    public interface JobListener<T> {
        void onSuccess(T result);

        void onError(Exception e);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected KJob() {
        this(new Params(Priority.MID));
    }

    protected KJob(Params params) {
        super(params);
    }

    /** The work of the job, on the queue's thread. */
    public abstract void onRuning() throws Throwable;

    /** Called on the main thread once onRuning() has finished. */
    public abstract void onComplete();

    /** Called on the main thread when onRuning() failed. */
    public abstract void onError(Exception e);

    @Override
    public void onAdded() {
    }

    @Override
    public final void onRun() throws Throwable {
        try {
            onRuning();
        } catch (final Throwable t) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onError(t instanceof Exception ? (Exception) t : new Exception(t));
                }
            });
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onComplete();
            }
        });
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }
}
