/*
 * Builds the conversation list screen from one inflated layout and gives the presenter its list,
 * search entry and progress states. init must run first, since every other method uses the views
 * it stores. setListener then creates the adapter, which reads conversations from local storage,
 * and attaches the caller's handlers. updateConnectState toggles the not-connected line from the
 * IM SDK's state, buildMenu picks the long-press entries, and the dialog methods show and close
 * one progress dialog.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.quanodex.ecdemo.common.dialog.ECProgressDialog;
import com.quanodex.ecdemo.storage.ConversationSqlManager;
import com.quanodex.ecdemo.storage.GroupSqlManager;
import com.quanodex.ecdemo.ui.CCPListAdapter;
import com.quanodex.ecdemo.ui.SDKCoreHelper;
import com.quanodex.ecdemo.ui.chatting.model.Conversation;
import com.quanodex.xinghuo.manager.R;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.yuntongxun.ecsdk.ECDevice;

import java.util.List;

import calsadex.mvp.vu.IProgressListener;
import calsadex.mvp.vu.Vu;

/**
 * The conversation list: a search entry, a line telling that the IM is not connected (a tap
 * connects again), and the conversations, the latest first.
 */
public class ConversionListFragmentVu implements Vu {

    private View view;
    public ListView mListView;
    public View searchLayout;
    private View connectState;
    public ConversationAdapter mAdapter;
    public IProgressListener progressListener;
    private ECProgressDialog postingDialog;

    @Override
    public void init(LayoutInflater inflater, ViewGroup container) {
        // Not attached to container here; the caller adds the view returned by getView.
        view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        mListView = (ListView) view.findViewById(R.id.conversation_list);
        searchLayout = view.findViewById(R.id.search_layout);
        connectState = view.findViewById(R.id.connect_state);
        progressListener = new IProgressListener((ProgressActivity) view.findViewById(R.id.progressActivity));
    }

    @Override
    public View getView() {
        return view;
    }

    public void setListener(AdapterView.OnItemLongClickListener longClickListener,
                            AdapterView.OnItemClickListener itemClickListener,
                            CCPListAdapter.OnListAdapterCallBackListener callBackListener,
                            View.OnClickListener reTryConnectionClick) {
        // Each call makes and attaches a new adapter, so mAdapter is null until the first call.
        mAdapter = new ConversationAdapter(view.getContext(), callBackListener);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemLongClickListener(longClickListener);
        mListView.setOnItemClickListener(itemClickListener);
        connectState.setOnClickListener(reTryConnectionClick);
    }

    /** Shows the not-connected line while the fragment is shown and the IM is not connected. */
    public void updateConnectState(boolean added) {
        // Only CONNECT_SUCCESS counts as connected; any other state shows the line when added is
        // true. When added is false the line is always hidden.
        boolean connected = SDKCoreHelper.getConnectState() == ECDevice.ECConnectState.CONNECT_SUCCESS;
        connectState.setVisibility(added && !connected ? View.VISIBLE : View.GONE);
    }

    /** The long-press menu of a conversation: clear it, and for a group, its message notice. */
    public String[] buildMenu(Conversation conversation) {
        // A session ID with no group in GroupSqlManager is treated as a one-to-one chat and gets
        // only the clear entry.
        if (GroupSqlManager.getECGroup(conversation.getSessionId()) == null) {
            return new String[]{"清空聊天记录"};
        }
        // The second label is chosen by isGroupNotify for the same session ID. The first entry is
        // the same in both branches, so index 0 always means clear.
        return new String[]{"清空聊天记录",
                GroupSqlManager.isGroupNotify(conversation.getSessionId()) ? "消息免打扰" : "新消息提醒"};
    }

    public void showProcessDialog() {
        // Each call creates a new dialog and keeps only the newest, so dismissPostingDialog closes
        // only the latest dialog shown.
        postingDialog = new ECProgressDialog(view.getContext(), R.string.login_posting_submit);
        postingDialog.show();
    }

    public void dismissPostingDialog() {
        if (postingDialog != null && postingDialog.isShowing()) {
            postingDialog.dismiss();
        }
        // Cleared even when the dialog was already closed, so a repeated call does nothing.
        postingDialog = null;
    }

    /** The conversations kept on this device, each by its name. */
    public static class ConversationAdapter extends CCPListAdapter<Conversation> {

        ConversationAdapter(Context context, OnListAdapterCallBackListener callBackListener) {
            super(context, callBackListener);
        }

        @Override
        protected List<Conversation> load() {
            // Supplies the rows from ConversationSqlManager's store on this device.
            return ConversationSqlManager.getConversations();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the list offers one, and otherwise inflates the platform's
            // one-line row. The cast holds because that layout's root is a TextView.
            TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
            row.setText(getItem(position).getUsername());
            return row;
        }
    }
}
