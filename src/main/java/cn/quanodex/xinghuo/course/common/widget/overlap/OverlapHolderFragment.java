/*
 * Abstract loading fragment that is itself an OverlapHolder and keeps another holder assigned from
 * outside.
 */
package cn.quanodex.xinghuo.course.common.widget.overlap;

import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;

public abstract class OverlapHolderFragment extends LoadFragment implements OverlapHolder {
    protected OverlapHolder mOverlapbHolder;
    public void setOverlayHolder(OverlapHolder overlapHolder){
        mOverlapbHolder = overlapHolder;
    }
}
