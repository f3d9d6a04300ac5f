/*
 * Shows the list of album folders and returns the one the user taps. startForResult packs the
 * folder list and the current folder into the intent. initData reads them back and builds the
 * adapter, which initializeViews then attaches to the list and setViewListeners registers for
 * scrolling, so initData must run first. A row tap ends in setResultOKAndFinish, while the cancel
 * view finishes without setting a result.
 */
package calsadex.app.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xiao.framework.view.activity.BaseActivity;
import com.quanodex.xinghuo.manager.core.R;

import java.util.ArrayList;

import calsadex.app.imageselector.entity.AlbumFolder;

/**
 * 相册文件夹列表
 */
public class AlbumFolderActivity extends BaseActivity {

    private static final String KEY_FOLDERS = "folders";

    /**
     * Public because the caller reads the chosen folder from the result intent under this key, the
     * same key used to pass the current folder in.
     */
    public static final String KEY_CURRENT_FOLDER = "current_folder";

    private static final String TAG = "AlbumFolderActivity";

    private TextView mTitleTextView;

    private View mCancleView;

    private RecyclerView mRecyclerView;

    private AlbumFolderAdapter mAdapter;

    public static void startForResult(Activity activity, ArrayList<AlbumFolder> folders, AlbumFolder current){
        Intent intent = new Intent(activity, AlbumFolderActivity.class);
        intent.putParcelableArrayListExtra(KEY_FOLDERS, folders);
        intent.putExtra(KEY_CURRENT_FOLDER, current);
        activity.startActivityForResult(intent, ImageSelectorRequestCode.REQUEST_CODE_ALBUM_FOLDER);
    }

    public void setResultOKAndFinish(AlbumFolder folder){
        Intent data = new Intent();
        data.putExtra(KEY_CURRENT_FOLDER, folder);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Every exit, chosen or cancelled, plays the slide transition, since it is applied here after
     * super.finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_album_folder;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ArrayList<AlbumFolder> folders = getIntent().getParcelableArrayListExtra(KEY_FOLDERS);
        AlbumFolder current = getIntent().getParcelableExtra(KEY_CURRENT_FOLDER);
        mAdapter = new AlbumFolderAdapter(this, folders, current);
    }

    @Override
    public void initializeViews() {
        mCancleView = findViewById(R.id.title_next_text);
        mTitleTextView = (TextView)findViewById(R.id.title_title_text);
        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A zero change duration makes item updates redraw at once without the change animation.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setViewListeners() {
        mCancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AlbumFolderActivity.this.finish();
            }
        });
        mRecyclerView.addOnScrollListener(mAdapter.getOnScrollListener());
    }
}
