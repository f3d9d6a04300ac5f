/*
 * Home screen. The content layout is bound to fields and given a fixed title. The ViewPager's
 * pages are the DragGridViews held in viewList; initPager creates a single four-column grid. Every
 * method taking pos addresses the grid at that index of viewList, so these methods need initPager
 * first and a pos inside the list. MenuItemAdpater and MenuItemVu show each MenuItemEntity as an
 * icon, a name and an optional badge.
 */
package com.quanodex.xinghuo.manager.vu;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import calsadex.app.utils.StringUtils;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.entity.MenuItemEntity;
import com.quanodex.xinghuo.manager.frg.DragGridView;
import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.adapter.BasePresenterStatusAdapter;
import calsadex.mvp.vu.VuStatus;
import com.quanodex.xinghuo.manager.utils.CommonUtil;
import com.quanodex.xinghuo.manager.utils.MenuListHelp;
import com.quanodex.xinghuo.manager.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class HomePageVu extends BannerOnePageVu {


    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * 菜单标题
     */
    public @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * 子菜单viewpager
     */
    public @BindView(R.id.tab_viewpager)
    ViewPager vp;

    /**
     * Shared with MyPagerAdapter: each page is one of these grids, and its count is this list's
     * size.
     */
    private List<DragGridView> viewList = new ArrayList<>();

    private MyPagerAdapter mPageradapter;


    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.homepage_fragment_layout);
        contentStub.inflate();
        // Binding must follow inflate, because the bound views exist only in the inflated layout.
        ButterKnife.bind(this, view);
        tv_title.setText("掌上星火");
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.title_bar);
        bannerStub.inflate();
    }

    public void onDestory() {

    }

    public void initPager(DataSetObserver dataSetObservers) {
        mPageradapter = new MyPagerAdapter();
        // The observer is registered before the adapter goes to the pager, so it hears every later
        // data-set change.
        mPageradapter.registerDataSetObserver(dataSetObservers);
        // Only one grid is added, so 0 is the only valid pos after this call.
        viewList.add(new DragGridView(view.getContext()));
        viewList.get(0).setNumColumns(4);
        // A transparent selector removes the default pressed highlight on grid items.
        viewList.get(0).setSelector(new ColorDrawable(Color.TRANSPARENT));

        vp.setAdapter(mPageradapter);
    }

    public MyPagerAdapter getPagerAdapter() {
        return mPageradapter;
    }

    public ConvenientBanner getConvenientBanner() {
        return convenientBanner;
    }

    public DragGridView getGridView() {
        // The pager's current index is used as the viewList index, so this needs initPager first.
        return viewList.get(vp.getCurrentItem());
    }

    public ViewPager getPager() {
        return this.vp;
    }

    public List<DragGridView> getViewList() {
        return this.viewList;
    }


    public void setGvData(List<MenuItemEntity> list) {
    }

    public void setVpObserver(DataSetObserver observer) {
        // Needs mPageradapter, which initPager creates; calling this earlier fails.
        mPageradapter.registerDataSetObserver(observer);
    }

    public void setGvAdapter(BaseAdapter adapter, int pos) {
        viewList.get(pos).setAdapter(adapter);
    }

    public class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The grid itself is added and returned, so isViewFromObject's identity test matches
            // it.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the grid by position; the same instance returns when the page comes back.
            container.removeView(viewList.get(position));
        }

    }


    public void setGvItemClickListener(AdapterView.OnItemClickListener onItemclickListener, int pos) {
        viewList.get(pos).setOnItemClickListener(onItemclickListener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener mItemLongClickListener, int pos) {
        viewList.get(pos).setOnItemLongClickListener(mItemLongClickListener);
    }


    public void setGvChangeListener(DragGridView.OnChanageListener onChanageListener, int pos) {
        viewList.get(pos).setOnChangeListener(onChanageListener);
    }

    @Deprecated
    public void setGvItemClickClassConnection(List<Class> listInner) {
    }

    public static class MenuItemVu implements VuStatus<MenuItemEntity> {
        @BindView(R.id.iv_homepage_gv_item)
        ImageView ivHomepageGvItem;
        @BindView(R.id.tv_homepage_gv_item)
        TextView tvHomepageGvItem;
        @BindView(R.id.bageView)
        BadgeView bageView;
        private View view;

        @Override
        public void init(LayoutInflater inflater, ViewGroup container, MenuItemEntity menuItemEntity) {
            view = inflater.inflate(R.layout.homepage_gv_item, container, false);
            ButterKnife.bind(this, view);
            // The badge starts hidden; setEntity decides whether to show it.
            bageView.hide();
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setEntity(MenuItemEntity menuItemEntity) {
            ivHomepageGvItem.setImageResource(MenuListHelp.getMenuItemIconRes(menuItemEntity));
            tvHomepageGvItem.setText(StringUtils.retIsNotBlank(menuItemEntity.getName()));
            // A badge can show only for these two values, and only when tipsNums is not "0". For
            // example, "3" shows 3 with margins of 20dp and 10dp. Every branch sets visibility, so
            // the result never depends on the earlier state.
            if (menuItemEntity.getValue().equals("workCalandar") || menuItemEntity.getValue().equals("messageManagerApp")) {
                if (!menuItemEntity.getTipsNums().equals("0")) {
                    bageView.setText(menuItemEntity.getTipsNums());
                    bageView.setBadgeMargin(CommonUtil.dip2px(bageView.getContext(), (float) 20.0),
                            CommonUtil.dip2px(bageView.getContext(), (float) 10.0));
                    bageView.show();
                } else {
                    bageView.hide();
                }
            } else {
                bageView.hide();
            }
        }
    }

    public static class MenuItemAdpater extends BasePresenterStatusAdapter<MenuItemEntity, MenuItemVu> {
        public MenuItemAdpater(List<MenuItemEntity> data, Context ctx) {
            super(data, ctx);
        }

        @Override
        protected Class<MenuItemVu> getVuClass() {
            return MenuItemVu.class;
        }

        /**
         * Called for each position; all display rules live in MenuItemVu.setEntity.
         */
        @Override
        protected void onBindListItemVu(int position) {
            vu.setEntity(getItem(position));
        }
    }
}
