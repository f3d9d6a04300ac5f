/*
 * Activity base whose finish hides the soft keyboard after the superclass has finished.
 */
package cn.quanodex.xinghuo.course.common.activity;

import cn.quanodex.xinghuo.course.util.view.KeyboardUtil;

public abstract class HideKeyBoradActivity extends BaseActivity {

    @Override
    public void finish() {
        super.finish();
        KeyboardUtil.hideKeyboard(this);
    }

}
