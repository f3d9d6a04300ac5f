/*
 * A RelativeLayout overlay for a full-screen image viewer that shows a "current/total" counter, a
 * back button and a delete button. It inflates its own layout into itself when constructed.
 * setPosition updates both the counter text and the stored index, and the delete button passes
 * that stored index to IDeleteListener.
 */
package com.quanodex.xinghuo.manager.frg.oa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.R;

public class ImageOverlayView extends RelativeLayout {
    private View.OnClickListener backListener;
    private IDeleteListener deleteListener;
    private TextView tv;
    private int position;

    public ImageOverlayView(Context context, View.OnClickListener backListener, IDeleteListener deleteListener) {
        super(context);
        this.backListener = backListener;
        this.deleteListener = deleteListener;
        // init must run after the field assignments because it attaches backListener to the back
        // button at once; the two XML constructors leave backListener null.
        init();
    }

    public ImageOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * positon is zero-based while the shown text is one-based, so setPosition(2, 5) displays "3/5"
     * and later delete clicks report 2.
     */
    public void setPosition(int positon, int mAllSize) {
        this.position = positon;
        tv.setText((positon + 1) + "/" + mAllSize);
    }

    private void init() {
        setBackgroundResource(R.drawable.banner_bar_bg);
        View view = inflate(getContext(), R.layout.view_image_overlay, this);

        tv = (TextView) view.findViewById(R.id.tvIndex);
        view.findViewById(R.id.back).setOnClickListener(this.backListener);
        view.findViewById(R.id.btnDelete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // deleteListener is read at click time, so a null listener leaves the button doing
                // nothing.
                if (deleteListener != null) {
                    deleteListener.onDeleteClick(position);
                }
            }
        });
    }


    public interface IDeleteListener {
        void onDeleteClick(int position);
    }
}
