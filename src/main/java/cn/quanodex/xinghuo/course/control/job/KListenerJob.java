/*
 * Base for jobs that need only a completion signal. onComplete is final and only calls the
 * listener set with setListener, if there is one.
 */
package cn.quanodex.xinghuo.course.control.job;

public abstract class KListenerJob extends KJob {

    private static final long serialVersionUID = 1L;
    private static final String TAG = KListenerJob.class.getSimpleName();
    private CompleteListener mListener;

    public interface CompleteListener {
        void onCompete();
    }

    public void setListener(CompleteListener l) {
        this.mListener = l;
    }


    @Override
    public final void onComplete() {
        if (mListener != null) {
            mListener.onCompete();
        }
    }

}
