/*
 * Builds the screen for starting a group chat and exposes its views as public fields for the
 * presenter to wire. The title bar holds the switch and search buttons. The content holds the name
 * field, the box where the member picker goes, the create button and a horizontal row of chosen
 * users. The presenter pushes the current choice through adapter.updateItems, which replaces the
 * whole row each time.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.holder.SelectSocialViewHolder;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;

import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 * Starting a group chat: a title bar (back, switch between by-department and by-job, search), the
 * group's name, the box of the member picker, and the row of chosen users with the create button.
 */
public class CreateGroupChatFragmentVu extends BannerOnePageVu {

    public TextView switchButton;
    public View searchButton;
    public EditText groupNameEd;
    public View contentLinearLayout;
    public RecyclerView mRecyclerView;
    public View createGroupChatButton;
    public SelectedAdapter adapter;

    /**
     * Overrides only the text-view back listener and finds the back button by ID on each call, so
     * it works only after the banner is inflated. Every other title bar call stays a no-op.
     */
    public IBannerOnePageListener.IBannerOnePageImpl BannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }
    };

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_create_group_chat);
        View banner = bannerStub.inflate();
        switchButton = (TextView) banner.findViewById(R.id.switch_button);
        searchButton = banner.findViewById(R.id.search_button);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_create_group_chat);
        View content = contentStub.inflate();
        groupNameEd = (EditText) content.findViewById(R.id.group_name_ed);
        contentLinearLayout = content.findViewById(R.id.create_group_content);
        createGroupChatButton = content.findViewById(R.id.create_group_chat_button);
        mRecyclerView = (RecyclerView) content.findViewById(R.id.selected_users);
        // Horizontal and not reversed, so the chosen users run left to right in the order given.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(content.getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new SelectedAdapter(content.getContext());
        mRecyclerView.setAdapter(adapter);
    }

    /** The chosen users, by name. */
    public static class SelectedAdapter extends UpdateItemRecyclerViewAdapter<SelectSocialViewHolder.SocialItem> {

        SelectedAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            // Item views need RecyclerView's own LayoutParams. WRAP_CONTENT width lets each name
            // take only its own width in the horizontal row, instead of the full width the
            // platform layout asks for.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(datas.get(position).userInfoEntity.getName());
        }

        @Override
        public void updateItems(List<SelectSocialViewHolder.SocialItem> goods, boolean animated) {
            // Replaces the list in full and redraws every row; animated has no effect here.
            datas.clear();
            datas.addAll(goods);
            notifyDataSetChanged();
        }
    }
}
