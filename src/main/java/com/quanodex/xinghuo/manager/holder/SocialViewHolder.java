/*
 * Renders one person in a tree view as a row and reports taps on it. createNodeView picks the
 * top-level or second-level layout from SocialItem.isFirstTree, binds its subviews through
 * initViews, then fills in the avatar, name and joined job titles from the item's UserInfoEntity.
 * Taps on the content area go to the ISocialItemListener given at construction, if there is one.
 * The five view fields are shared holder state that each createNodeView call reassigns.
 */
package com.quanodex.xinghuo.manager.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.quanodex.entity.UserInfoEntity;
import com.quanodex.xinghuo.manager.R;
import com.quanodex.xinghuo.manager.utils.AccessServer;
import com.quanodex.xinghuo.manager.widget.treeview.model.TreeNode;

public class SocialViewHolder extends TreeNode.BaseNodeViewHolder<SocialViewHolder.SocialItem,Void> {


    /**
     * Receives the UserInfoEntity of a tapped row; a holder made with the one-argument constructor
     * has no listener, so its taps reach nobody.
     */
    public interface ISocialItemListener{

        void onItemClick(UserInfoEntity userInfoEntity);

    }

    /**
     * Looks up the subviews in a freshly inflated layout and must run before any binding; each
     * call overwrites all five fields, so they refer to the last layout passed in.
     */
    protected void initViews(View layout) {
        icon = (RoundedImageView) layout.findViewById(R.id.icon);
        username = (TextView) layout.findViewById(R.id.username);
        position = (TextView) layout.findViewById(R.id.child_position);
        profile = (LinearLayout) layout.findViewById(R.id.profile);
        content = (RelativeLayout) layout.findViewById(R.id.social_layout);
    }

    public SocialViewHolder(Context context) {
        super(context);
    }

    public SocialViewHolder(Context context, ISocialItemListener iSocialItemListener) {
        this(context);
        this.socialItemListener = iSocialItemListener;
    }

    private ISocialItemListener socialItemListener;


    /**
     * Node value holding the user to show and whether the node sits at the first tree level, which
     * selects the layout; the one-argument constructor treats it as first level.
     */
    public static class SocialItem{
        public UserInfoEntity userInfoEntity;
        public boolean isFirstTree = true;

        public SocialItem(UserInfoEntity userInfoEntity, boolean isFirstTree) {
            this.userInfoEntity = userInfoEntity;
            this.isFirstTree = isFirstTree;

        }
        public SocialItem(UserInfoEntity userInfoEntity) {
            this(userInfoEntity,true);
            this.userInfoEntity = userInfoEntity;

        }

    }

    /**
     * Filled by initViews from the layout built in createNodeView.
     */
    TextView username, position;
    LinearLayout profile;
    RoundedImageView icon;
    RelativeLayout content;

    @Override
    public View createNodeView(TreeNode node, final SocialItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view;
        if(value.isFirstTree) {
            // Inflated without a parent, so the tree view attaches the row itself later.
            view = inflater.inflate(R.layout.layout_social_node, null, false);
        }else{
            view = inflater.inflate(R.layout.layout_second_social_node, null, false);
        }
        initViews(view);

        // The user's own avatar resource stands in both when the image load fails and when the
        // image URI is empty.
        DisplayImageOptions  displayImageOptions = new DisplayImageOptions()
                .setImageResOnFail(value.userInfoEntity.getAvavr())
                .setImageResForEmptyUri(value.userInfoEntity.getAvavr())
                ;
        // The image address is built from the user id through AccessServer, not read from a URL on
        // the entity.
        GlideLoader.get(context).displayImage(icon, AccessServer.picMIDAppend(value.userInfoEntity.getUserId()),displayImageOptions);
        username.setText(value.userInfoEntity.getName());
        // Job names are joined with 、 and no trailing separator: jobs A, B, C give A、B、C, one job
        // gives A, and an empty list gives an empty string. Any exception, such as a null job
        // list, skips setText and leaves the layout's own text in place.
        try {
            String positionContent = "";
            for (int i = 0; i < value.userInfoEntity.getJobDept().size(); i++) {
                positionContent += (value.userInfoEntity.getJobDept().get(i).getJobName() + (i == value.userInfoEntity.getJobDept().size() - 1 ? "" : "、"));
            }
            position.setText(positionContent);
        }catch (Exception e){

        }

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Null when the holder was built without a listener; the tap is then only reported
                // to VdsAgent.
                if(socialItemListener != null){
                    socialItemListener.onItemClick(value.userInfoEntity);
                }
            }
        });

        return view;
    }


    /**
     * Expanding or collapsing the node changes nothing in this row.
     */
    @Override
    public void toggle(boolean active) {

    }


}
