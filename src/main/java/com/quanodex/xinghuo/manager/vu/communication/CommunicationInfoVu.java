/*
 * Builds the conversation details screen and hands the presenter its parts. onCreateBannerView and
 * onCreateContentView inflate the title bar and the content and store the views the other methods
 * use, so those methods work only after both have run. initView hides the group rows for a
 * one-to-one chat and setEntity wires the row switches. setAdapterData fills the member grid and
 * routes taps to the IUserControl given through setiUserControlIml.
 */
package com.quanodex.xinghuo.manager.vu.communication;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prileria.layouts.BorderRippleViewTextView;
import com.quanodex.ecdemo.common.view.SettingItem;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.vu.IBannerOnePageListener;
import com.vlonjatg.progressactivity.ProgressActivity;
import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

import calsadex.mvp.vu.BannerOnePageVu;
import calsadex.mvp.vu.IProgressListener;

/**
 * The details of a conversation: its members (the last cell adds people), and for a group its name,
 * the message notice, the pinning and the button to leave or disband it.
 */
public class CommunicationInfoVu extends BannerOnePageVu {

    /** What a tap on a member cell does; the member is the tag of the cell's second child. */
    public interface IUserControl {
        void checkUserInfo(View view, int position);

        void modifyUserInfo(View view, int position);

        void addUser();
    }

    public SettingItem exitGroup;
    public SettingItem pinnedhader;
    public SettingItem refuse_message;
    private TextView groupName;
    private GridView membersGrid;
    private IProgressListener progressListener;
    private IUserControl iUserControl;

    /**
     * Looks the view up by ID on each call, so it may be used only after the banner is inflated.
     * It overrides the resource ID title and the text-view back listener; every other banner call
     * stays a no-op.
     */
    private final IBannerOnePageListener.IBannerOnePageImpl bannerOnePageImpl = new IBannerOnePageListener.IBannerOnePageImpl() {
        @Override
        public void setTitleLable(int titleResId) {
            ((TextView) view.findViewById(R.id.ctb_title_label)).setText(titleResId);
        }

        @Override
        public void setOnRippleCompleteListener(BorderRippleViewTextView.OnRippleCompleteListener listener) {
            ((BorderRippleViewTextView) view.findViewById(R.id.ctb_btn_back)).setOnRippleCompleteListener(listener);
        }
    };

    public IBannerOnePageListener.IBannerOnePageImpl getIBannerOnePageImpl() {
        return bannerOnePageImpl;
    }

    @Override
    public void onCreateBannerView(ViewStub bannerStub) {
        bannerStub.setLayoutResource(R.layout.c_titlebar_group_list);
        // Hides the shared title bar layout's function button, leaving only back and the title on
        // this screen.
        bannerStub.inflate().findViewById(R.id.ctb_btn_func).setVisibility(View.GONE);
    }

    @Override
    public void onCreateContentView(ViewStub contentStub) {
        contentStub.setLayoutResource(R.layout.fragment_communication_info);
        View content = contentStub.inflate();
        // Wraps the content's ProgressActivity, so that showLoading and showContent switch between
        // the loading state and the details.
        progressListener = new IProgressListener((ProgressActivity) content.findViewById(R.id.progressActivity));
        membersGrid = (GridView) content.findViewById(R.id.members_grid);
        groupName = (TextView) content.findViewById(R.id.group_name);
        refuse_message = (SettingItem) content.findViewById(R.id.refuse_message);
        pinnedhader = (SettingItem) content.findViewById(R.id.pinnedhader);
        exitGroup = (SettingItem) content.findViewById(R.id.exit_group);
    }

    public void showLoading() {
        progressListener.showLoading();
    }

    public void showContent() {
        progressListener.showContent();
    }

    /** The group rows show only for a group. */
    public void initView(boolean isGroup, boolean isOwner) {
        // One visibility covers all four group rows, so a one-to-one chat shows only the member
        // grid.
        int groupRows = isGroup ? View.VISIBLE : View.GONE;
        groupName.setVisibility(groupRows);
        refuse_message.setVisibility(groupRows);
        pinnedhader.setVisibility(groupRows);
        exitGroup.setVisibility(groupRows);
        refuse_message.setTitleText("消息免打扰");
        pinnedhader.setTitleText("置顶聊天");
    }

    public void setEntity(boolean isGroup, View.OnClickListener refuseMessage, View.OnClickListener pinnedMessage) {
        if (isGroup) {
            // The listeners go on each row's checked text view, not on the row itself. For a
            // one-to-one chat nothing is wired, matching the rows initView hides.
            refuse_message.getCheckedTextView().setOnClickListener(refuseMessage);
            pinnedhader.getCheckedTextView().setOnClickListener(pinnedMessage);
        }
    }

    public void setiUserControlIml(IUserControl iUserControl) {
        this.iUserControl = iUserControl;
    }

    public SettingItem getRefuseMessage() {
        return refuse_message;
    }

    public void setGourpName(String name) {
        groupName.setText(name);
    }

    public void setGroupNameOnClickListener(View.OnClickListener listener) {
        groupName.setOnClickListener(listener);
    }

    /** The members in cells; a null entry is the add cell, shown to the owner only. */
    public void setAdapterData(final ArrayList<ECGroupMember> members, final boolean isOwner) {
        // A new list, so later changes to the caller's members list do not reach the adapter.
        final List<ECGroupMember> cells = new ArrayList<>();
        for (ECGroupMember member : members) {
            // Keeps every real member, and keeps null entries (the add cell) only for the owner.
            // For example, [a, b, null] gives three cells to the owner and two to anyone else.
            if (member != null || isOwner) {
                cells.add(member);
            }
        }
        membersGrid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return cells.size();
            }

            @Override
            public Object getItem(int position) {
                return cells.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return cell(parent.getContext(), cells.get(position));
            }
        });
        membersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before setiUserControlIml has been called are ignored.
                if (iUserControl == null) {
                    return;
                }
                // position indexes the filtered cells, not members. For a non-owner with members
                // [a, null, b], the cells are [a, b], so a tap at position 1 reaches b.
                if (cells.get(position) == null) {
                    iUserControl.addUser();
                } else {
                    iUserControl.checkUserInfo(view, position);
                }
            }
        });
    }

    private static View cell(Context context, ECGroupMember member) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // Turns 48 density-independent pixels into pixels. At density 2.0 the picture is 96 by 96,
        // and at 1.5 it is 72; the cast truncates any fraction.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        ImageView picture = new ImageView(context);
        picture.setBackgroundColor(member == null ? Color.LTGRAY : Color.rgb(0x5B, 0x8D, 0xEF));
        cell.addView(picture, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setText(member == null ? "+ 添加" : member.getDisplayName());
        // The member rides as the tag of the name view, the cell's second child, so an
        // IUserControl can read it from the tapped cell. On the add cell the tag is null.
        name.setTag(member);
        cell.addView(name);
        return cell;
    }
}
