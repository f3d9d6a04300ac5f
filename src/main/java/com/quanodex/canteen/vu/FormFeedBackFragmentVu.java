/*
 * Builds the feedback form screen and the adapter for its attachment grid. onCreateContentView
 * inflates the form layout into the content stub, binds every public widget field from the
 * inherited root view, and then hides the record icon and the divider. initView must run after
 * findView because it uses those fields. onCreateBannerView inflates a title bar and paints it
 * white. The nested GridViewAdapter2 shows one thumbnail per attachment, plus an add-picture slot
 * marked by AddFlag, and its static helpers locate item views by position and collect the visible
 * thumbnails, leaving out the add slot.
 */
package com.quanodex.canteen.vu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.quanodex.entity.PutAttachmentEntity;
import com.quanodex.oa.fragment.ImageOverlayView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;

public class FormFeedBackFragmentVu extends BannerOnePageVu {

    /**
     * These stay null until onCreateContentView has inflated the layout and findView has filled
     * them.
     */
    public ImageView recordIv;
    public ImageView backIv;
    public TextView titleTv;
    public View line;
    public TextView numberNameTv;
    public TextView dateTv;
    public LinearLayout orderInfoLlt;
    public TextView myFeed;
    public EditText editext;
    public TextView lengthTv;
    public TextView pictureTipTv;
    public TextView pictureValueTv;
    public RelativeLayout uploadRlt;
    public GridView gridView;
    public TextView submitTv;
    public RecyclerView recycleView;
    public TextView subsidyValueTv;
    public RelativeLayout subsidyRlt;
    public TextView payValueTv;
    public RelativeLayout payRlt;
    public View topView;
    public ScrollView scrollView;
    public LinearLayout editextLlt;
    public TextView pbValue;
    public TextView upValue;
    public TextView downValue;
    public LinearLayout attendanceLlt;
    public TextView numberValueTv;

    private void findView(View view) {
        recordIv = view.findViewById(R.id.record_iv);
        backIv = view.findViewById(R.id.back_iv);
        titleTv = view.findViewById(R.id.title_tv);
        line = view.findViewById(R.id.line);
        numberNameTv = view.findViewById(R.id.number_name_tv);
        numberValueTv = view.findViewById(R.id.number_value_tv);
        dateTv = view.findViewById(R.id.date_tv);
        orderInfoLlt = view.findViewById(R.id.order_info_llt);
        myFeed = view.findViewById(R.id.my_feed);
        editext = view.findViewById(R.id.editext);
        lengthTv = view.findViewById(R.id.length_tv);
        pictureTipTv = view.findViewById(R.id.picture_tip_tv);
        pictureValueTv = view.findViewById(R.id.picture_value_tv);
        uploadRlt = view.findViewById(R.id.upload_rlt);
        gridView = view.findViewById(R.id.gridView);
        submitTv = view.findViewById(R.id.submit_tv);
        recycleView = view.findViewById(R.id.recycleView);
        subsidyValueTv = view.findViewById(R.id.subsidy_value_tv);
        subsidyRlt = view.findViewById(R.id.subsidy_rlt);
        payValueTv = view.findViewById(R.id.pay_value_tv);
        payRlt = view.findViewById(R.id.pay_rlt);
        topView = view.findViewById(R.id.top_view);
        // This id is taken from the scanlibrary R class, not from this module's R.
        scrollView = view.findViewById(com.scanlibrary.R.id.scrollView);
        editextLlt = view.findViewById(R.id.editext_llt);
        pbValue = view.findViewById(R.id.pb_value);
        upValue = view.findViewById(R.id.up_value);
        downValue = view.findViewById(R.id.down_value);
        attendanceLlt = view.findViewById(R.id.attendance_llt);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        // The layout has to be set and inflated first, because findView searches the inflated root
        // and initView uses the fields that findView sets.
        contentStub.setLayoutResource(R.layout.form_back_layout);
        contentStub.inflate();
        findView(view);
        initView();
    }

    private  void  initView(){
        recordIv.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(line, View.GONE);
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.punch_titlebar);
        View inflate = bannerStub.inflate();
        inflate.setBackgroundColor(Color.WHITE);
    }

    /**
     * Sets the grid's height to the sum of its row heights. It measures only the item at the start
     * of each row of three (positions 0, 3, 6 and so on), with unspecified measure specs. Each row
     * adds that height plus 13.5dp, plus 6dp when the adapter holds three items or fewer and 8dp
     * otherwise. For example, five items give rows at positions 0 and 3, each adding item height +
     * 13.5dp + 8dp, while two items give one row of item height + 13.5dp + 6dp. An empty adapter
     * sets a height of 0, and a missing adapter leaves the grid unchanged.
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // one item measured per row of three
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i+=3) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);

            totalHeight += listItem.getMeasuredHeight()+ CommonUtil.dip2px(listView.getContext(),13.5f);
            if (listAdapter.getCount()<=3){
                totalHeight +=CommonUtil.dip2px(listView.getContext(),6f);
            }else {
                totalHeight +=CommonUtil.dip2px(listView.getContext(),8f);
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;

        listView.setLayoutParams(params);

    }


    /**
     * Backs the attachment grid. Each PutAttachmentEntity in mData is either a picture, shown by
     * URL with a delete button, or the add slot, whose file path equals AddFlag and which shows a
     * local drawable.
     */
    public static class GridViewAdapter2 extends BaseAdapter {
        // 判断GridView是否能够进行删除
        private boolean isDeleable = true;
        /**
         * getView compares each entity's getFilePath() against this marker to detect the add slot.
         */
        public static final String AddFlag = "addflag";
        public Context context;
        public List<PutAttachmentEntity> mData = new ArrayList<>();
        private ImageOverlayView.IDeleteListener deleteListener; //删除按钮的监听

        public GridViewAdapter2(Context context, ImageOverlayView.IDeleteListener deleteListener) {
            this.context = context;
            this.deleteListener = deleteListener;
        }

        public List<PutAttachmentEntity> getDataList() {
            return mData;
        }

        /**
         * Keeps the caller's list itself rather than a copy, so getDataList returns that same
         * list.
         */
        public void setData(List<PutAttachmentEntity> list) {
            mData = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows nothing instead of failing.
            return (mData == null) ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * A single listener serves every delete button. It reads the item position from the
         * Integer tag that getView sets on the button and passes it to deleteListener, if one was
         * given.
         */
        private View.OnClickListener deleteBtnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // 删除按钮的点击事件
                if (deleteListener != null) {
                    deleteListener.onDeleteClick((Integer) v.getTag());
                }
            }
        };

        @Override
        public View getView(int position, View converView, ViewGroup parent) {
            // A recycled converView carries its ViewHolder as its tag, so inflation and lookups
            // happen only for new views.
            ViewHolder viewHolder;
            if (converView == null) {
                //使用自定义的布局文件作为Item
                converView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_menu, parent, false);
                viewHolder = new ViewHolder(converView);
                converView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) converView.getTag();
            }

            String imageResId = "" ;  //添加按钮或者是显示图片的ResId
            int showaddflagpic = 0;
            int showdeletebtn = 0;

            PutAttachmentEntity mEntity = mData.get(position);
            // For the add slot, the drawable's resource id is stored as a string here and parsed
            // back to an int further down.
            if (!mEntity.getFilePath().equals(AddFlag)) {
                imageResId = mEntity.getUrl();  //设置图片的resId
                showaddflagpic = 0;
                showdeletebtn = 1;
            } else {
                //如果当前slot是添加按钮，在这里设置一下显示的resId
                imageResId = String.valueOf(R.drawable.form_add_pic);
                showaddflagpic = 1;
                showdeletebtn = 0;
            }

            //设置deletebtn的显示或隐藏
            viewHolder.deleteButton.setVisibility((showdeletebtn == 0 || !isDeleable) ? View.INVISIBLE : View.VISIBLE);
            viewHolder.deleteButton.setOnClickListener(deleteBtnClickListener);
            // Set on every bind, because a recycled view may have shown a different position
            // before.
            viewHolder.deleteButton.setTag(position);


            // 设置Item的Tag
            if (showaddflagpic == 0){
                viewHolder.view.setTag(R.id.listview_item_image_id, imageResId);
            }else{
                viewHolder.view.setTag(R.id.listview_item_image_id, "none" + imageResId);
            }

            DisplayImageOptions options = null ;

            // The add slot takes the local drawable directly, after GlideLoader clears the
            // recycled ImageView. Pictures load by URL with disk and memory caching off and
            // xiao_pic shown on failure or for an empty URI.
            if (showaddflagpic == 1){
                GlideLoader.get(context).clearView(viewHolder.pic);
                viewHolder.pic.setImageResource(Integer.valueOf(imageResId.trim()));
            }else{
                options = new DisplayImageOptions()
                        .setDiskCacheStrategy(DiskCacheStrategy.NONE)
                        .setDisableMemoryCache(true)
                        .setImageResOnFail(R.drawable.xiao_pic)
                        .setImageResForEmptyUri(R.drawable.xiao_pic);
                GlideLoader.get(context).displayImage(viewHolder.pic,imageResId,options);

            }
            return converView;
        }

        /**
         * 根据特定的position获取对应的ImageView
         *
         * @param pos
         * @return
         */
        public static ImageView getImageViewByPosition(int pos, GridView gridView) {
            // Finds the pic ImageView inside the item view that getListViewByPosition returns,
            // whether that view is on screen or newly built.
            View item = GridViewAdapter2.getListViewByPosition(pos,gridView);
            return (ImageView) (item.findViewById(R.id.pic));
        }

        /**
         * 根据特定的position获取对应的Item Vview
         *
         * @param pos
         * @return
         */
        public static View getListViewByPosition(int pos, GridView gridView) {
            // Visible positions run from first to first + childCount - 1. For example, with first
            // = 3 and 4 children, pos 5 maps to child index 2. pos 8 is outside that range, so the
            // adapter builds a new view that is not attached to the grid.
            GridView mGridView = gridView;
            int firstListItemPosition = mGridView.getFirstVisiblePosition();
            int lastListItemPosition = firstListItemPosition + mGridView.getChildCount() - 1;
            if (pos < firstListItemPosition || pos > lastListItemPosition) {
                return mGridView.getAdapter().getView(pos, null, mGridView);
            } else {
                final int childIndex = pos - firstListItemPosition;
                return mGridView.getChildAt(childIndex);
            }
        }

        /**
         * Walks only the positions currently on screen and returns the pic views of picture items.
         * The add slot is skipped through its "none"-prefixed tag.
         */
        public static List<ImageView> getVisviableImageViews(GridView gridView) {
            List<ImageView> mImageViewList = new ArrayList<>();

            int firstListItemPosition = gridView.getFirstVisiblePosition();
            int lastListItemPosition = firstListItemPosition + gridView.getChildCount() - 1;
            for (int i = firstListItemPosition; i < lastListItemPosition + 1; i++) {
                View listViewItem = GridViewAdapter2.getListViewByPosition(i, gridView);
                if (!((String) listViewItem.getTag(R.id.listview_item_image_id)).contains("none")) {
                    ImageView view = (ImageView) listViewItem.findViewById(R.id.pic);
                    mImageViewList.add(view);
                }
            }

            return mImageViewList;
        }

        /**
         * Kept as the item view's tag and holds that item's image and delete button.
         */
        static class ViewHolder {
            public View view;
            public ImageView pic;
            public ImageView deleteButton;

            ViewHolder(View view) {
                this.view = view;
                findView(view);//绑定View
            }
            private void findView(View view){
                pic = view.findViewById(R.id.pic);
                deleteButton = view.findViewById(R.id.deleteButton);
            }
        }
    }
}
