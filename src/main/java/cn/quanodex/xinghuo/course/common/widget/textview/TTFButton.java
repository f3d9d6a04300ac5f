/*
 * Button subclass whose four constructors each run the superclass constructor and then initTTF, so
 * setup placed in initTTF applies however the button is created.
 */
package cn.quanodex.xinghuo.course.common.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TTFButton extends Button {

    public TTFButton(Context context) {
        super(context);
        initTTF(context);
    }

    public TTFButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTTF(context);
    }
    public TTFButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
       initTTF(context);
    }
    public TTFButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTTF(context);
    }

    /**
     * With an empty body, nothing beyond Button's own setup happens.
     */
    private void initTTF(Context context){
    }

}
