/*
 * RelativeLayout overlay that inflates an index label, a back control and a delete button. Only
 * the three-argument constructor takes listeners; the AttributeSet constructors leave both null.
 * setPosition stores the zero-based position and shows it one-based, and delete clicks report that
 * stored position to the listener.
 */
package com.quanodex.oa.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.scanlibrary.R;

public class ImageOverlayView extends RelativeLayout
{

    private IDeleteListener deleteListener;
    private OnClickListener backListener;

    private TextView tv;
    private int position;

    public ImageOverlayView(Context context, OnClickListener backListener, IDeleteListener deleteListener)
    {
        super(context);
        // Assigned before init() because init hands backListener to the back view at that moment;
        // if it were set afterwards, the back control would have no listener.
        this.backListener = backListener;
        this.deleteListener = deleteListener;
        init();
    }

    public ImageOverlayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ImageOverlayView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public void setPosition(int position, int size)
    {
        this.position = position;
        // Position 0 of 5 is shown as "1/5".
        tv.setText((position + 1) + "/" + size);
    }

    private void init()
    {
        setBackgroundResource(R.drawable.banner_bar_bg);
        View view = inflate(getContext(), com.quanodex.xinghuo.manager.R.layout.view_image_overlay, this);

        tv = (TextView) view.findViewById(com.quanodex.xinghuo.manager.R.id.tvIndex);
        view.findViewById(org.opencv.R.id.back).setOnClickListener(backListener);
        view.findViewById(com.quanodex.xinghuo.manager.R.id.btnDelete).setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                VdsAgent.onClick(this, v);
                // Reports the last position passed to setPosition, or 0 if it was never called.
                if (null != deleteListener)
                    deleteListener.onDeleteClick(position);
            }
        });
    }

    public interface IDeleteListener
    {
        /**
         * 删除
         *
         * @param position
         */
        void onDeleteClick(int position);
    }
}
