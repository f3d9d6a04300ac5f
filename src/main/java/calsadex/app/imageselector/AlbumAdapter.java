/*
 * Backs a RecyclerView grid of album images in which each cell shows a thumbnail, a selection
 * overlay and a toggle. setData supplies the full list and the selected list. The toggle adds or
 * removes the cell's image in the selected list, capped at mMaxCount, and refreshes the shared
 * counter TextView after each change. Tapping elsewhere on a cell opens PreviewActivity with every
 * path, the chosen paths and the tapped position. Thumbnails load only when the base adapter
 * reports no scrolling; during a scroll a placeholder is shown and the scroll-stop hook loads the
 * real image.
 */
package calsadex.app.imageselector;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.glide.DisplayImageOptions;
import com.xiao.framework.glide.GlideLoader;
import com.xiao.framework.utils.XToast;
import com.quanodex.xinghuo.manager.core.R;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.widget.adapter.RScrollStopAdapter;
import calsadex.app.imageselector.entity.AlbumImage;
import calsadex.app.imageselector.preview.PreviewActivity;

/**
 * 相册adapter
 */
public class AlbumAdapter extends RScrollStopAdapter<AlbumAdapter.ViewHolder> {

    private GlideLoader mGlideLoader;

    private List<AlbumImage> mList;

    /**
     * Images currently chosen. Membership is tested with indexOf, so it depends on
     * AlbumImage.equals, and getSelectedList returns this same object that the toggle mutates.
     */
    private List<AlbumImage> mSelectedList;

    /**
     * Upper bound on selections: with a limit of 9 and 9 already chosen, a tenth toggle shows a
     * toast and adds nothing.
     */
    private int mMaxCount;

    private DisplayImageOptions mDisplayImageOptions;

    private TextView mCountTextView;

    /**
     * Format string filled with the selection count when at least one image is chosen;
     * mFinishString is shown instead when none are.
     */
    private String mCountString;

    private String mFinishString;

    /**
     * When true the counter view stays enabled even with nothing chosen; otherwise it is enabled
     * only while the count is above zero.
     */
    private boolean mCanEmptyChoice;

    public AlbumAdapter(Activity activity, TextView countTextView, int maxCount, boolean canEmptyChoice){
        super();
        mList = new ArrayList<>();
        mSelectedList = new ArrayList<>();
        mGlideLoader = GlideLoader.get(activity);
        mCountTextView = countTextView;
        mDisplayImageOptions = new DisplayImageOptions()
                .setImageResOnLoading(R.drawable.image_selector_loading)
                .setImageResOnFail(R.drawable.image_selector_loading)
                .setImageResForEmptyUri(R.drawable.image_selector_loading)
                .setDiskCacheStrategy(DiskCacheStrategy.RESOURCE);

        mMaxCount = maxCount;
        mCanEmptyChoice = canEmptyChoice;

        Resources res = activity.getResources();
        mCountString = res.getString(R.string.album_finish);
        mFinishString = res.getString(R.string.finish_select_photo);
    }

    /**
     * Null arguments become empty lists, and the given lists are stored as they are rather than
     * copied. Only the counter text is refreshed here; the RecyclerView is not notified.
     */
    public void setData(List<AlbumImage> list, List<AlbumImage> selectedList){
        if(list==null)list = new ArrayList<>();
        if(selectedList==null)selectedList = new ArrayList<>();
        mList = list;
        mSelectedList = selectedList;
        modifyCountText();
    }

    public List<AlbumImage> getSelectedList(){
        return mSelectedList;
    }

    public List<AlbumImage> getList(){
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View convertView = inflater.inflate(R.layout.item_album_grid, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is stored before filling views because isSelected, setImageContent and the
        // click handler all read mList at mPos.
        holder.setPos(position);
        holder.setViewsContent();
    }

    /**
     * Scroll-stop hook of the base adapter: it loads the real thumbnail by passing false,
     * replacing the placeholder set while scrolling.
     */
    @Override
    protected void setViewOnScrollStop(ViewHolder holder, int pos) {
        holder.setImageContent(false);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the loader's hold on the recycled image and drops its drawable so the reused cell
        // does not show the previous picture.
        mGlideLoader.clearView(holder.mPicImage);
        holder.mPicImage.setImageDrawable(null);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView mPicImage;

        private View mForegroundView;

        private ImageView mToggleImageView;

        private int mPos;

        public ViewHolder(View itemView) {
            super(itemView);
            mPicImage = (ImageView)itemView.findViewById(R.id.imageview);
            mForegroundView = itemView.findViewById(R.id.foreground_view);
            mToggleImageView = (ImageView)itemView.findViewById(R.id.toggle_imageview);
            mToggleImageView.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        void setPos(int pos){
            this.mPos = pos;
        }

        @Override
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            if(v == mToggleImageView){
                if(isSelected()){
                    // remove takes out the first equal element, and the overlay and toggle icon
                    // are reset here by hand instead of rebinding the cell.
                    mSelectedList.remove(mList.get(mPos));
                    mForegroundView.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mForegroundView, View.GONE);
                    mToggleImageView.setImageResource(R.drawable.album_toggle);
                    modifyCountText();
                }else{
                    // Uses >= so the list never grows past mMaxCount; with mMaxCount of 0 nothing
                    // can be added.
                    if(mSelectedList.size()>=mMaxCount){
                        XToast.show(v.getContext(), String.format(v.getContext().getString(R.string.album_select_max_count_tips), mMaxCount), Toast.LENGTH_SHORT);
                        return;
                    }
                    mSelectedList.add(mList.get(mPos));
                    mForegroundView.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(mForegroundView, View.VISIBLE);
                    mToggleImageView.setImageResource(R.drawable.album_toggle_s);
                    modifyCountText();
                }
            }else if(v == itemView){
                // Assumes the item's context is an Activity, since the preview is started for a
                // result from it.
                Activity activity = (Activity)itemView.getContext();
                ArrayList<String> images = new ArrayList<>();
                for(AlbumImage albumImage : mList){
                    images.add(albumImage.getPath());
                }
                ArrayList<String> choices = new ArrayList<>();
                for(AlbumImage albumImage : mSelectedList){
                    choices.add(albumImage.getPath());
                }
                // The preview receives paths rather than AlbumImage objects, starting at this
                // cell's position, and its result comes back to the activity under
                // REQUEST_CODE_PREVIEW_ALBUM.
                PreviewActivity.startForResult(activity,
                        ImageSelectorRequestCode.REQUEST_CODE_PREVIEW_ALBUM, images, choices, mMaxCount, mPos, mCanEmptyChoice);
            }
        }

        boolean isSelected(){
            AlbumImage albumImage = mList.get(mPos);
            return mSelectedList.indexOf(albumImage)>=0 ? true : false;
        }

        void setViewsContent(){
            if(isSelected()){
                mForegroundView.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mForegroundView, View.VISIBLE);
                mToggleImageView.setImageResource(R.drawable.album_toggle_s);
            }else{
                mForegroundView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mForegroundView, View.GONE);
                mToggleImageView.setImageResource(R.drawable.album_toggle);
            }

            // While scrolling only the placeholder is set; the real image waits for
            // setViewOnScrollStop.
            setImageContent(isScrolling());
        }

        void setImageContent(boolean isScrolling){
            if(isScrolling){
                mPicImage.setImageResource(R.drawable.image_selector_loading);
            }else{
                AlbumImage albumImage = mList.get(mPos);
                mGlideLoader.displayImage(mPicImage, albumImage.getPath(), mDisplayImageOptions);
            }
        }
    }

    private void modifyCountText(){
        int count = mSelectedList.size();
        // With 3 chosen, the label is mCountString formatted with 3; with 0 it falls back to
        // mFinishString.
        if(count>0){
            mCountTextView.setText(String.format(mCountString, count));
        }else{
            mCountTextView.setText(mFinishString);
        }

        if(mCanEmptyChoice){
            mCountTextView.setEnabled(true);
        }else{
            mCountTextView.setEnabled(count>0);
        }
    }
}
