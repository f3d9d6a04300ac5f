/*
 * Builds the template-entry screen. The banner inflates a three-text title bar. The content
 * inflates fragment_insert_template_value, binds the fields and wraps progressActivity in an
 * IProgressListener. bannerOnePageImpl forwards back button, function button and title calls to
 * the bound fields, so it works only after onCreateContentView. GridViewAdapter shows a photo cell
 * for each string, where an entry equal to AddFlag becomes an add tile.
 * setListViewHeightBasedOnChildren sets a GridView's height to fit all its rows, assuming four
 * columns.
 */
package com.quanodex.xinghuo.manager.vu.oa;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prileria.layouts.BorderRelativeLayout;
import com.prileria.layouts.BorderRippleViewButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.oa.fragment.ImageOverlayView;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.adapter.BaseDataAdapter;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import calsadex.mvp.vu.IProgressListener;

import java.util.List;

/**
 * 创建（录入）模板
 */
public class InsertTemplateValueFragmentVu extends BannerOnePageVu {

    /**
     * These package-private fields are assigned by InsertTemplateValueFragmentVu_ViewBinding,
     * which sits in the same package.
     */
    @BindView(R.id.ctb_btn_back)
    BorderRippleViewTextView ctbBtnBack;
    @BindView(R.id.ctb_title_label)
    TextView ctbTitleLabel;
    @BindView(R.id.progressActivity)
    ProgressActivity progressActivity;
    @BindView(R.id.container)
    public LinearLayout container;
    @BindView(R.id.template_camera_layout)
    public BorderRelativeLayout templateCameraLayout;
    @BindView(R.id.save)
    public BorderRippleViewButton save;
    @BindView(R.id.commit)
    public BorderRippleViewButton commit;
    /**
     * Created in onCreateContentView from the bound progressActivity; null before then.
     */
    public IProgressListener progressListener;
    @BindView(R.id.gridView)
    public GridView gridView;
    @BindView(R.id.mHorizontalScrollView)
    public HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.ctb_btn_func)
    public BorderRippleViewTextView ctbBtnFunc;

    public IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ctbBtnBack.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setOnRippleCompleteListener2(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ctbBtnFunc.setOnRippleCompleteListener(listener);
        }

        @Override
        public void setFuncBtnLable(String textRes) {
            ctbBtnFunc.setText(textRes);
        }

        @Override
        public void setTitleLable(String text) {
            ctbTitleLabel.setText(text);
        }
    };

    public  static class GridViewAdapter extends BaseDataAdapter<String>{


        /**
         * Marker entry: a data item equal to this string is drawn as the add tile, and no image is
         * loaded for it.
         */
        public static final String AddFlag="addflag";
        private ImageOverlayView.IDeleteListener deleteListener;
        /**
         * One listener is shared by every delete button. It reads the row index from the button's
         * tag, set in getView. If deleteListener is null, clicks are ignored.
         */
        private View.OnClickListener deleteBtnClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(deleteListener!=null){
                    deleteListener.onDeleteClick((Integer) v.getTag());
                }
            }
        };


        public GridViewAdapter(List<String> data, Context ctx,ImageOverlayView.IDeleteListener deleteListener) {
            super(data, ctx);
            this.deleteListener=deleteListener;
        }

        /**
         * Returns the inherited value unchanged; getView uses one cell layout for both kinds of
         * item.
         */
        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated, and its holder stored as the tag, only when no convertView
            // is given; a recycled cell gets its holder back from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.item_insert_template_value_delete_photo, parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Calls equals on the item, so a null entry would throw. For data ["a.jpg",
            // "addflag"], position 1 becomes the add tile and position 0 loads a.jpg. A recycled
            // add tile may still carry an old listener and tag, but an INVISIBLE button receives
            // no clicks.
            if(getItem(position).equals(AddFlag)){
                // 这里放设置成添加的图片
                holder.deleteButton.setVisibility(View.INVISIBLE);
                holder.pic.setImageResource(R.drawable.add);
            }else{

                holder.deleteButton.setOnClickListener(deleteBtnClickListener);
                // The tag is reset on every bind because cells are recycled. For example, the
                // third photo gets tag 2, and its delete click reports onDeleteClick(2).
                holder.deleteButton.setTag(position);
                holder.deleteButton.setVisibility(View.VISIBLE);
                // Loads the string as an image source, center-cropped, showing ic_default_image
                // while loading and on error.
                Glide.with(ctx).load(getItem(position)).centerCrop().error(R.drawable.ic_default_image)
                        .placeholder(R.drawable.ic_default_image).into(holder.pic);
            }

            return convertView;
        }


        /**
         * pic and deleteButton are assigned through the generated ViewHolder binding when the
         * constructor calls ButterKnife.bind.
         */
        static class ViewHolder {
            @BindView(R.id.pic)
            public ImageView pic;
            @BindView(R.id.deleteButton)
            public ImageView deleteButton;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        public interface IDeleteListener {
            /**
             * 删除
             * @param index
             */
            void onDeleteClick(int index);
        }

    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_insert_template_value);
        contentStub.inflate();
        ButterKnife.bind(this, view);
        // Must come after bind, because progressActivity is null until bind assigns it.
        progressListener = new IProgressListener(progressActivity);

        // Gives the function button a fixed label once it is bound.
        ctbBtnFunc.setText("优先级");
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlerbar_3_text);
        bannerStub.inflate();
    }

    /**
     * 按行测量子项，设置GridView的高度
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取listview的adapter
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        // With no adapter there is nothing to measure, and the current height is kept.
        if (listAdapter == null) {
            return;
        }
        // 固定列宽，有多少列
        int col =4;
        // The column count is fixed at 4 whatever the GridView's own column setting is. The loop
        // steps by it, measuring only the first item of each row (indexes 0, 4, 8 and so on) and
        // taking that as the row's height.
        int totalHeight = 0;
        // i每次加4，相当于listAdapter.getCount()小于等于4时 i=0;
        // 即等于1排时，此处count=1

        for (int i = 0; i < listAdapter.getCount(); i += col) {
            // 获取listview的每一个item
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so the item reports the size it wants.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight()+ CommonUtil.dip2px(listView.getContext(),13.5f);

            // Each row adds its height plus 13.5dp, then 6dp when the whole list fits in one row
            // and 8dp per row otherwise. With 3 items the total is h + 19.5dp; with 6 items it is
            // 2 × (h + 21.5dp).
            if(listAdapter.getCount()<=col){
                totalHeight+=CommonUtil.dip2px(listView.getContext(),6f);
            }else {
                totalHeight+=CommonUtil.dip2px(listView.getContext(),8f);
            }
        }

        // 获取listview的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = totalHeight;
        // 给listview设置布局参数
        listView.setLayoutParams(params);
    }

}
