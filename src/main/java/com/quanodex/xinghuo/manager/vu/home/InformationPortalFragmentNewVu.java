/*
 * Shows news categories as one horizontally scrolling row; each item has an image loaded from a
 * path and a category label, and tapping it opens a list screen for that category. initView
 * creates the adapter, and data arrives only through updateItems, which replaces the whole list. A
 * tap reads the position stored as the item's tag, looks up that entity's notice type and calls
 * the matching launch method. That method starts InformationListFragment inside EmptyActivity with
 * the type in the EXTRA_APPNEWS_TYPE extra. setContext must be called before any tap, because the
 * launches start activities through that context.
 */
package com.quanodex.xinghuo.manager.vu.home;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanodex.xinghuo.manager.R;
import calsadex.mvp.ac.EmptyActivity;
import com.quanodex.xinghuo.manager.adapter.AnimationUpdateItemRecyclerViewAdapter;
import com.quanodex.entity.SystemNoticeEntity;
import com.quanodex.xinghuo.manager.frg.home.InformationListFragment;
import calsadex.mvp.vu.BaseVuImp;

import java.util.List;

public class InformationPortalFragmentNewVu extends BaseVuImp {
    @BindView(R.id.SparkBookstoreRecyclerView)
    public RecyclerView SparkBookstoreRecyclerView;
    
    
    public MyRecyclerViewAdapter adapter;
    
    /**
     * Only used to start activities; it stays null until setContext runs.
     */
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each of the four launch methods differs only in the extra's value, which equals the notice
     * type the click handler matched.
     */
    public void groupNews() {
        Intent intent = EmptyActivity.newIntent(context, InformationListFragment.class);
        intent.putExtra("EXTRA_APPNEWS_TYPE", "GROUP_NEWS");
        context.startActivity(intent);
    }

    public void informNotice() {
        Intent intent = EmptyActivity.newIntent(context, InformationListFragment.class);
        intent.putExtra("EXTRA_APPNEWS_TYPE", "INFORM_NOTICE");
        context.startActivity(intent);
    }

    public void branchMajorevent() {
        Intent intent = EmptyActivity.newIntent(context, InformationListFragment.class);
        intent.putExtra("EXTRA_APPNEWS_TYPE", "BRANCH_MAJOREVENT");
        context.startActivity(intent);
    }

    public void sparkJournal() {
        Intent intent = EmptyActivity.newIntent(context, InformationListFragment.class);
        intent.putExtra("EXTRA_APPNEWS_TYPE", "SPARK_JOURNAL");
        context.startActivity(intent);
    }


    @Override
    protected void findView(View view) {
        // Looks up the same id that the @BindView annotation on the field names.
        SparkBookstoreRecyclerView = (RecyclerView) view.findViewById(R.id.SparkBookstoreRecyclerView);
    }

    @Override
    protected void initView() {
        
        adapter = new MyRecyclerViewAdapter(view.getContext());
        SparkBookstoreRecyclerView.setAdapter(adapter);
        // A staggered grid with one span and horizontal orientation lays the items out as a single
        // row that scrolls sideways.
        SparkBookstoreRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
    }


    @Override
    public int getResouceId() {
        return R.layout.fragment_information_portal_new;
    }

    public class MyRecyclerViewAdapter extends AnimationUpdateItemRecyclerViewAdapter<SystemNoticeEntity> {
        protected MyRecyclerViewAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Index 0, 1 and 2 each get their own layout, index 3 gets the plain image layout, and
            // any other index keeps this default. For example, position 5 falls through both
            // checks and uses the index-2 layout.
            int layout = R.layout.o_news_item_imageview_by_index_2;
            if (viewType == 0) {
                layout = R.layout.o_news_item_imageview_by_index_0;
            } else if (viewType == 1) {
                layout = R.layout.o_news_item_imageview_by_index_1;
            } else if (viewType == 2) {
                layout = R.layout.o_news_item_imageview_by_index_2;
            }if (viewType == 3) {
                layout = R.layout.o_news_item_imageview;
            }

            return new MyViewHoder(LayoutInflater.from(context).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns MyViewHoder instances.
            bindViewHolder(position, MyViewHoder.class.cast(holder));
        }

        private void bindViewHolder(int position, MyViewHoder holder) {
            SystemNoticeEntity entity = datas.get(position);
            // The position stored here is the only link the shared click listener has back to the
            // entity.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(onClickListener);
            // Shows the 16:9 image centre-cropped, keeps it in the disk cache in all forms Glide
            // supports, and falls back to news_da if loading fails.
            Glide.with(holder.itemView.getContext()).load(entity.getAliPath16_9()).error(R.drawable.news_da).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.img);
            holder.setTxtValue(entity.getNoticeType());
        }
        /**
         * One listener serves every item and casts the tag set in bindViewHolder back to an
         * Integer index. A type other than the four listed does nothing, and a null type throws
         * NullPointerException from the string switch.
         */
        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemNoticeEntity itemValue = getDatas().get((Integer)v.getTag());
                switch (itemValue.getNoticeType()){
                    case "GROUP_NEWS":
                        groupNews();
                        break;
                    case "INFORM_NOTICE":
                        informNotice();
                        break;
                    case "BRANCH_MAJOREVENT":
                        branchMajorevent();
                        break;
                    case "SPARK_JOURNAL":
                        sparkJournal();
                        break;
                }
            }
        };

        @Override
        public void updateItems(List<SystemNoticeEntity> goods, boolean animated) {
            // Copies the given items into the adapter's own list, so later changes to the caller's
            // list are not seen. notifyDataSetChanged then rebinds every row.
            datas.clear();
            datas.addAll(goods);
            animateItems = animated;
            notifyDataSetChanged();
        }
    }


    /**
     * Its fields are package-private so the matching _ViewBinding class in this package can assign
     * them when ButterKnife.bind runs in the constructor.
     */
    public static class MyViewHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.o_imageview)
        ImageView img;

        @BindView(R.id.o_imageview_txt)
        TextView txt;

        public MyViewHoder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setTxtValue(String type) {
            // Maps each of the four notice types to its display label. Any other value leaves the
            // text untouched, and null throws NullPointerException from the switch.
            switch (type){
                case "GROUP_NEWS":
                    txt.setText("企业新闻");
                    break;
                case "INFORM_NOTICE":
                    txt.setText("通知公告");
                    break;
                case "BRANCH_MAJOREVENT":
                    txt.setText("分公司动态");
                    break;
                case "SPARK_JOURNAL":
                    txt.setText("晓期刊");
                    break;
            }

        }
    }
}
