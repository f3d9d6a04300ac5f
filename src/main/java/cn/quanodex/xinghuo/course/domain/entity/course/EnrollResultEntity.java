package cn.quanodex.xinghuo.course.domain.entity.course;

/**
 * the enroll request result.
 */
public class EnrollResultEntity {

    /**
     * Only a status of 1 counts as a successful enrollment.
     */
    private static final int FLAG_SUCCESS = 1;

    /**
     * status, value: [1|.*], 1为报名成功
     */
    private int mStatus;

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * if the enroll success use this method to check.
     */
    public boolean isEnrollSuccess() {
        // Any other status is a failure, including the default 0 when no status was ever set.
        return mStatus == FLAG_SUCCESS;
    }

}
