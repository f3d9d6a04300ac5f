/*
 * Builds the user search screen and returns the chosen user to the activity that opened it. The
 * search key in the title bar's box passes the typed text to the listener set with
 * setSomeListener. Whoever handles that text fills adapter through updateItems, and
 * progressSearchTips covers the page's states. A tap on a row ends the activity with the user as
 * its result, so the screen must be opened for a result.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.adapter.UpdateItemRecyclerViewAdapter;
import com.quanodex.xinghuo.manager.vu.IProgressSearchTipsImpl;
import com.quanodex.xinghuo.manager.widget.ProgressSearchTipsActivity;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;

/**
 * The user search: a search box in the title bar over the list of users found. Tapping a user
 * hands it back to the opener as the "ITEM" extra.
 */
public class SearchFragmentVu extends BannerOnePageVu {

    /**
     * Receives the search text. It is called only for the keyboard's search action, and only when
     * the box is not empty.
     */
    public interface ISearchFragmentViewSomeListener {
        void onSearchListener(String content);
    }

    public View ctbBtnBack;
    public EditText searchContent;
    public View closeSearchBtn;
    public RecyclerView commonRecyclerView;
    public ProgressSearchTipsActivity progressActivity;
    public IProgressSearchTipsImpl progressSearchTips;
    public final List<UserInfoEntity> allUserData = new ArrayList<>();
    public UserAdapter adapter;
    private ISearchFragmentViewSomeListener someListener;

    public void setSomeListener(ISearchFragmentViewSomeListener someListener) {
        this.someListener = someListener;
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_search_user);
        View banner = bannerStub.inflate();
        ctbBtnBack = banner.findViewById(R.id.ctb_btn_back);
        searchContent = (EditText) banner.findViewById(R.id.searchContent);
        closeSearchBtn = banner.findViewById(R.id.closeSearchBtn);
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action, a missing listener or an empty box returns false, which
                // leaves the event unconsumed for default handling. Pressing search on an empty
                // box therefore does nothing here.
                if (actionId != EditorInfo.IME_ACTION_SEARCH || someListener == null
                        || v.getText().length() == 0) {
                    return false;
                }
                // Passes the text as typed, without trimming, so a box holding only spaces is
                // searched for too.
                someListener.onSearchListener(v.getText().toString());
                return true;
            }
        });
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_common_search_tips_list);
        View content = contentStub.inflate();
        commonRecyclerView = (RecyclerView) content.findViewById(R.id.common_recycler_view);
        progressActivity = (ProgressSearchTipsActivity) content.findViewById(R.id.progressActivity);
        // Wraps the content's ProgressSearchTipsActivity; the raw view stays public as well.
        progressSearchTips = new IProgressSearchTipsImpl(progressActivity);
        adapter = new UserAdapter(content.getContext());
        commonRecyclerView.setAdapter(adapter);
    }

    /** The users found: name and department; a tap returns the user to the opener. */
    public static class UserAdapter extends UpdateItemRecyclerViewAdapter<UserInfoEntity> {

        UserAdapter(Context context) {
            super(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // final so that the click listener below captures this row's user. Rebinding a
            // recycled row sets a new listener holding the new user.
            final UserInfoEntity user = datas.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(user.getName());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(user.getDeptName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Casts the row's context to Activity, so the list must be inflated with an
                    // activity context.
                    Activity activity = (Activity) v.getContext();
                    // The opener reads the user back under the same ITEM key, then this activity
                    // closes.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("ITEM", user));
                    activity.finish();
                }
            });
        }

        @Override
        public void updateItems(List<UserInfoEntity> goods, boolean animated) {
            // Replaces the results in full and redraws all rows; animated has no effect here.
            datas.clear();
            datas.addAll(goods);
            notifyDataSetChanged();
        }
    }
}
