package calsadex.app.image.vu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanodex.xinghuo.manager.core.R;

import calsadex.app.base.widget.ClipImageView;
import calsadex.mvp.vu.Vu;

/**
 * View holder for CropPicFrg. It inflates calsadex_pic_crop_frg without attaching it to the
 * container, and exposes the clip view and the cancel and confirm buttons as public fields.
 */
public class CropPicFrgVu implements Vu {
    public View view;

    public ClipImageView clipImageView;
    public TextView cancelTv;
    public TextView sureTv;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {

        view = inflater.inflate(R.layout.calsadex_pic_crop_frg, container, false);
        clipImageView = (ClipImageView) view.findViewById(R.id.clipview);
        cancelTv = (TextView) view.findViewById(R.id.canceltv);
        sureTv = (TextView) view.findViewById(R.id.sureTv);
    }

    @Override
    public View getView() {
        return view;
    }
}
