/*
 * Fills a RecyclerView list of album folders, each row showing the folder name, its formatted
 * image count, a flag for the folder currently open and a cover thumbnail. The current folder
 * arrives through the constructor and is matched with equals while binding. Tapping a row hands
 * that folder to the hosting AlbumFolderActivity, which returns it as the result. Covers load only
 * when the base adapter reports no scrolling, with a placeholder shown meanwhile.
 */
package calsadex.app.imageselector;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.quanodex.xinghuo.manager.core.R;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.widget.adapter.RScrollStopAdapter;
import calsadex.app.imageselector.entity.AlbumFolder;

/**
 * 相册文件夹adapter
 */
public class AlbumFolderAdapter extends RScrollStopAdapter<AlbumFolderAdapter.ViewHolder> {

    private GlideLoader mGlideLoader;

    private List<AlbumFolder> mList;

    private DisplayImageOptions mDisplayImageOptions;

    private String mCountString;

    /**
     * Compared through folder.equals, which by the Object contract is false for a null argument,
     * so a null current folder leaves the flag hidden on every row.
     */
    private AlbumFolder mCurrentFolder;

    public AlbumFolderAdapter(Activity activity, List<AlbumFolder> list, AlbumFolder current){
        super();
        mGlideLoader = GlideLoader.get(activity);
        mList = list;
        // A null list becomes empty so getItemCount and binding never see null.
        if(mList == null){
            mList = new ArrayList<>();
        }

        mCurrentFolder = current;

        mDisplayImageOptions = new DisplayImageOptions()
                .setImageResOnLoading(R.drawable.image_selector_loading)
                .setImageResOnFail(R.drawable.image_selector_loading)
                .setImageResForEmptyUri(R.drawable.image_selector_loading)
                .setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // Format string that receives each folder's count in its row.
        mCountString = activity.getResources().getString(R.string.album_folder_item_count_text);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_album_folder, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mPos is set first because setViewsContent, setImageContent and onClick all look the
        // folder up by it.
        holder.setPos(position);
        holder.setViewsContent();
    }

    @Override
    protected void setViewOnScrollStop(ViewHolder holder, int pos) {
        holder.setImageContent(false);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the loader on the recycled cover and removes its drawable so a reused row does
        // not briefly show another folder's cover.
        mGlideLoader.clearView(holder.mCoverImageView);
        holder.mCoverImageView.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView mCoverImageView;

        private TextView mNameTextView;

        private TextView mCountTextView;

        private View mCurrentFlagView;

        private int mPos;

        public ViewHolder(View itemView) {
            super(itemView);
            mCoverImageView = (ImageView)itemView.findViewById(R.id.cover_imageview);
            mNameTextView = (TextView)itemView.findViewById(R.id.name_textview);
            mCountTextView = (TextView)itemView.findViewById(R.id.count_textview);
            mCurrentFlagView = itemView.findViewById(R.id.current_flag_imageview);
            itemView.setOnClickListener(this);
        }

        void setPos(int pos){
            this.mPos = pos;
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if(v == itemView){
                // The cast requires this adapter to be shown only inside AlbumFolderActivity; any
                // other host throws ClassCastException on tap.
                AlbumFolderActivity activity = (AlbumFolderActivity)itemView.getContext();
                activity.setResultOKAndFinish(mList.get(mPos));
            }
        }

        void setViewsContent(){
            AlbumFolder folder = mList.get(mPos);
            mNameTextView.setText(folder.getName());
            mCountTextView.setText(String.format(mCountString, folder.getCount()));

            // Rows are reused, so the flag must be hidden explicitly in the else branch or a
            // recycled row could keep a stale flag.
            if(folder.equals(mCurrentFolder)){
                mCurrentFlagView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mCurrentFlagView, View.VISIBLE);
            }else{
                mCurrentFlagView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mCurrentFlagView, View.GONE);
            }

            setImageContent(isScrolling());
        }

        void setImageContent(boolean isScrolling){
            if(isScrolling){
                mCoverImageView.setImageResource(R.drawable.image_selector_loading);
            }else{
                AlbumFolder folder = mList.get(mPos);
                // An empty folder has no cover to load, so any pending load is cleared and the
                // placeholder set; getCover is read only when the count is above zero.
                if(folder.getCount()>0){
                    mGlideLoader.displayImage(mCoverImageView, folder.getCover().getPath(), mDisplayImageOptions);
                }else{
                    mGlideLoader.clearView(mCoverImageView);
                    mCoverImageView.setImageResource(R.drawable.image_selector_loading);
                }
            }
        }
    }
}
