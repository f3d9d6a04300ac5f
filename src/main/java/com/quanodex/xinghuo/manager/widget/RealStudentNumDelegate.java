/*
 * Wraps an existing view that holds an icon and a number text, so callers can set both and still
 * reach the root view.
 */
package com.quanodex.xinghuo.manager.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;

public class RealStudentNumDelegate {

    private final ImageView iv;
    private final TextView tv;
    private final View view;

    /**
     * The icon and text are looked up once here, so the root passed in must already contain
     * iv_icon and tv_num.
     */
    public RealStudentNumDelegate(View root_side_rantk) {
        this.view = root_side_rantk;
        iv = (ImageView) root_side_rantk.findViewById(R.id.iv_icon);
        tv = (TextView) root_side_rantk.findViewById(R.id.tv_num);
    }

    public void setImageResourse(int rank_1){
        iv.setImageResource(rank_1);
    }
    public void setText(String num){
        tv.setText(num);
    }

    public View getView() {
        return view;
    }
}
