/*
 * Builds the chat group list screen: a title bar with back, a title and a start-group button, over
 * a list fed from local group storage. onCreateContentView creates and attaches the adapter at
 * once, so the list is ready as soon as the content is inflated. The presenter drives the title
 * bar through BannerOnePageImpl, which looks its views up by ID on each call.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewImageButton;
import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.ecdemo.storage.GroupSqlManager;
import com.quanodex.ecdemo.ui.CCPListAdapter;
import com.quanodex.ecdemo.ui.group.DemoGroup;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 * The chat groups: a title bar with back and a button to start a group, over the list of groups
 * kept on this device.
 */
public class GroupListFragmentVu extends BannerOnePageVu {

    public ListView mListView;
    public View loadingLayout;
    public GroupAdapter mGroupAdapter;

    /**
     * Overrides both listener overloads: the text-view one goes to the back button and the
     * image-button one to the function button, so the argument's type picks the target.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewImageButton.OnRippleCompleteListener listener) {
            ((BorderRippleViewImageButton) view.findViewById(R.id.ctb_btn_func)).setOnRippleCompleteListener(listener);
        }

        @Override
        public void setTitleLable(String title) {
            ((TextView) view.findViewById(R.id.ctb_title_label)).setText(title);
        }
    };

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_group_list);
        // The banner's views are not stored; BannerOnePageImpl finds them when it is called.
        bannerStub.inflate();
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_group_list);
        View content = contentStub.inflate();
        mListView = (ListView) content.findViewById(R.id.group_list);
        // Nothing here changes loadingLayout's visibility; showing or hiding it is left to the
        // presenter.
        loadingLayout = content.findViewById(R.id.loading_layout);
        mGroupAdapter = new GroupAdapter(content.getContext());
        mListView.setAdapter(mGroupAdapter);
    }

    /** The groups kept on this device, each by its name. */
    public static class GroupAdapter extends CCPListAdapter<DemoGroup> {

        GroupAdapter(Context context) {
            // No callback listener is given, unlike the conversation list's adapter.
            super(context, null);
        }

        @Override
        protected List<DemoGroup> load() {
            return GroupSqlManager.getGroups();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given, and otherwise inflates the platform's one-line row,
            // whose root is a TextView, so the cast holds.
            TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
            row.setText(getItem(position).getName());
            return row;
        }
    }
}
