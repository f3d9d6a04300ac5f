/*
 * Lists the device's JPEG and PNG images in a three-column grid so the user can pick some, and
 * returns their paths to the caller. startForResult passes the maximum count, any preselected
 * paths and whether an empty choice is allowed. initData restores the selection from the intent or
 * from saved state, and initializeViews builds the grid and the AlbumAdapter. onCreate asks for
 * storage permissions, and a grant starts a MediaStore CursorLoader. onLoadFinished groups
 * existing files by parent folder and puts a "recent" folder first, which becomes the shown
 * folder. Folder switching and preview return through onActivityResult.
 */
package calsadex.app.imageselector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiao.framework.utils.DisplayUtil;
import com.xiao.framework.utils.OnSingleClickListener;
import com.xiao.framework.utils.XToast;
import com.xiao.framework.view.activity.BaseActivity;
import com.quanodex.xinghuo.manager.core.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import calsadex.app.imageselector.entity.AlbumFolder;
import calsadex.app.imageselector.entity.AlbumImage;

/**
 *  选择照片
 */

public class AlbumActivity extends BaseActivity {
    /**
     * One key serves three uses: the preselected paths passed in, the selection saved across
     * recreation, and the paths returned on success.
     */
    public static final String KEY_SELECTED_PATHS = "selected_paths";
    /**
     * Read from the launch intent and echoed back in the result intent by setResultOK.
     */
    public static final String KEY_CAN_EMPTY_CHOICE = "can_empty_choice";
    private static final String TAG = "AlbumActivity";
    /**
     * Caps only the recent folder. Per-folder lists still receive every existing image.
     */
    private static final int CURRENT_MAX_COUNT = 100;//最大显示照片数量，为了减少耗时，最多100张

    /**
     * initData falls back to 1 when the caller did not set it.
     */
    private static final String KEY_MAX_COUNT = "max_count";

    private View mToFolderLayout;
    private View mCancleView;
    private TextView mCountTextView;
    private TextView mTitleTextView;

    private RecyclerView mRecyclerView;

    private AlbumAdapter mAdapter;

    /**
     * Rebuilt on each load. After a load finishes, index 0 holds the recent folder.
     */
    private List<AlbumFolder> mAlbumFolders = new ArrayList<>();
    /**
     * Null until a load finishes. The folder button and the folder-picker result both return early
     * while it is null.
     */
    private AlbumFolder mCurrentFolder;
    /**
     * Only seeds the adapter in initializeViews. After that the adapter's selected list is what
     * gets saved and returned.
     */
    private ArrayList<String> mSelectedList;
    private int mMaxCount;
    private boolean mCanEmptyChoice;

    /**
     * One listener serves three views and tells them apart by identity against the stored view
     * fields.
     */
    private OnSingleClickListener mOnSingleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (v == mToFolderLayout) {
                handleToFolderClick();
            } else if (v == mCancleView) {
                handleCancleClick();
            } else if (v == mCountTextView) {
                handleFinishClick();
            }
        }
    };

    /**
     * 查询照片
     */
    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // 指定了查询的字段，MediaStore.Images.Media._ID 根据id来获取制定图片
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID
        };

        // The selection indexes into IMAGE_PROJECTION ([4] size, [3] MIME type, [2] date added),
        // so reordering that array changes the query.
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new CursorLoader(AlbumActivity.this,
                    // 查询的主表
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    // 指定要查询哪几列
                    IMAGE_PROJECTION,
                    // 指定查询条件： 查询sd卡上存在，但是大小大于0，类型为jpg或者png的图片
                    IMAGE_PROJECTION[4] + ">0 AND (" + IMAGE_PROJECTION[3] + "=? OR " +
                            IMAGE_PROJECTION[3] + "=?) ",
                    // 具体的查询值
                    new String[]{ "image/jpeg", "image/png"},
                    // 查询的结果按图片添加的时间降序排列
                    IMAGE_PROJECTION[2] + " DESC");
        }

        // Null or empty paths count as missing. Rows whose file no longer exists are skipped in
        // onLoadFinished.
        private boolean fileExist(String path) {
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                return file.exists();
            }
            return false;
        }

        // Linear scan over the folders built so far, matching on the absolute parent path.
        private AlbumFolder getFolderByPath(String path) {
            for (AlbumFolder folder : mAlbumFolders) {
                if (TextUtils.equals(folder.getPath(), path)) {
                    return folder;
                }
            }
            return null;
        }

        // Installs a single empty recent folder. The title and adapter then still get a folder,
        // and mCurrentFolder becomes non-null.
        private void setDataNull() {

            AlbumFolder folder = new AlbumFolder();
            folder.setPath(null);
            folder.setName(getString(R.string.album_recent_image));
            folder.setCover(null);
            List<AlbumImage> images = new ArrayList<>();
            folder.setList(images);
            mAlbumFolders = new ArrayList<>();
            mAlbumFolders.add(0, folder);

            setCurrentFolder(folder);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            //判断Activity状态，若页面退出则不再处理（Loader查询时间与Activity生命周期存在不一致）
            if (isDestroyed()) {
                return;
            }
            List<AlbumImage> list = new ArrayList<>();
            int count = 0;
            // No rows at all gives the empty recent folder and returns at once, before the loader
            // is destroyed at the end.
            if (data == null || data.getCount() == 0) {
                 setDataNull();
                return;
            }

            // Cleared so a repeat delivery rebuilds the folders from scratch instead of appending
            // to the old ones.
            mAlbumFolders = new ArrayList<>();
            mCurrentFolder = null;

            if (data != null && data.getCount() > 0) {
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    if (fileExist(path)) {
                        AlbumImage albumImage;
                        // From Android Q on, each image is keyed by a content URI built from its
                        // _ID. For example, id 42 gives EXTERNAL_CONTENT_URI followed by "/42".
                        // The file path is still used for the existence check and the folder
                        // grouping.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            //判断是否大于10
                            //MediaStore.Images.Media.DATA已经弃用,这拿不到文件路径了
                            // 获取 path：选择的文件可以通过 uri 方式转换为 path 使用；
                            // 获取 uri，可以直接显示出图片
                            Uri contentUri = ContentUris.withAppendedId(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[5])));
                            albumImage = new AlbumImage(contentUri.toString());
                        } else {
                            albumImage = new AlbumImage(path);
                        }

                        // Rows arrive newest first, so the recent list keeps the 100 newest
                        // existing images. With 250 such images, recent holds 100, while the
                        // folder lists together can hold all 250.
                        if (count < CURRENT_MAX_COUNT) {
                            list.add(albumImage);
                            count++;
                        }

                        // An image whose parent directory is missing stays in the recent list but
                        // joins no folder.
                        File parentFile = new File(path).getParentFile();
                        if (parentFile == null || !parentFile.exists()) {
                            continue;
                        }

                        String folderPath = parentFile.getAbsolutePath();
                        AlbumFolder folder = getFolderByPath(folderPath);
                        // The first image met in a directory becomes its cover, which is that
                        // folder's newest image given the descending sort.
                        if (folder == null) {
                            folder = new AlbumFolder();
                            folder.setPath(folderPath);
                            folder.setName(parentFile.getName());
                            folder.setCover(albumImage);
                            folder.getList().add(albumImage);
                            mAlbumFolders.add(folder);
                        } else {
                            folder.getList().add(albumImage);
                        }


                    }

                } while (data.moveToNext());
                data.close();
            }


            // count counts only rows whose file exists, so a cursor whose files are all gone also
            // falls back to the empty folder.
            if (count > 0) {
                AlbumFolder folder = new AlbumFolder();
                folder.setPath(null);
                folder.setName(getString(R.string.album_recent_image));
                folder.setCover(list.get(0));
                folder.setList(list);
                // Inserted at index 0 so the recent folder heads the list passed to the folder
                // picker.
                mAlbumFolders.add(0, folder);

                setCurrentFolder(folder);
            } else {
                setDataNull();
            }

            // Destroying the loader after one pass stops the CursorLoader from delivering again
            // when MediaStore content changes.
            LoaderManager.getInstance(AlbumActivity.this).destroyLoader(0);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * Starts the picker so the result returns to this activity's onActivityResult.
     */
    public static void startForResult(Activity activity, int requestCode, int maxCount, ArrayList<String> selectedPaths, boolean canEmptyChoice) {
        Intent intent = new Intent(activity, AlbumActivity.class);
        intent.putExtra(KEY_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(KEY_SELECTED_PATHS, selectedPaths);
        intent.putExtra(KEY_CAN_EMPTY_CHOICE, canEmptyChoice);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Fragment variant: the result is delivered to the fragment's onActivityResult, not the host
     * activity's.
     */
    public static void startForResult(Fragment fragment, int requestCode, int maxCount, ArrayList<String> selectedPaths, boolean canEmptyChoice) {
        Intent intent = new Intent(fragment.getContext(), AlbumActivity.class);
        intent.putExtra(KEY_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(KEY_SELECTED_PATHS, selectedPaths);
        intent.putExtra(KEY_CAN_EMPTY_CHOICE, canEmptyChoice);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the paths even when the list is empty, together with the canEmptyChoice flag.
     */
    private void setResultOK(ArrayList<String> paths) {
        Intent intent = new Intent();
        intent.putExtra(KEY_SELECTED_PATHS, paths);
        intent.putExtra(KEY_CAN_EMPTY_CHOICE, mCanEmptyChoice);
        setResult(Activity.RESULT_OK, intent);
    }

    private void setResultCancle() {
        setResult(Activity.RESULT_CANCELED);
    }

    /**
     * Saves the adapter's current selection as paths, so after recreation initData restores it in
     * place of the original intent list.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> selectPath = new ArrayList<>();
        for (AlbumImage item : mAdapter.getSelectedList()) {
            selectPath.add(item.getPath());
        }
        outState.putStringArrayList(KEY_SELECTED_PATHS, selectPath);
    }

    @Override
    protected void onDestroy() {
        // Destroying the loader before super stops a late cursor delivery for this instance;
        // onLoadFinished also checks isDestroyed.
        LoaderManager.getInstance(AlbumActivity.this).destroyLoader(0);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Images load only after the permissions are granted. On denial a toast is shown, and the
        // grid and mCurrentFolder stay empty.
        getAlbumPermissions();
    }

    /**
     *
     * 设置显示当前相册文件夹下的全部图片
     */
    private void setCurrentFolder(AlbumFolder folder) {
        mCurrentFolder = folder;
        mTitleTextView.setText(folder.getName());
        // The adapter's existing selection is passed back in, so switching folders keeps the
        // picked images.
        mAdapter.setData(mCurrentFolder.getList(), mAdapter.getSelectedList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_album;
    }

    /**
     * 读写权限
     */
    private void getAlbumPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        getPermissions(permissions, ImageSelectorRequestCode.PERMISSION_CODE_ALBUM, new PermissionResultListener() {
            @Override
            public void onSuccess(List<String> successPermissions) {
                getImages();
            }

            @Override
            public void onFailed(List<String> successPermissions, List<String> failedPermissions) {
                XToast.show(AlbumActivity.this, R.string.permission_no_storage, Toast.LENGTH_SHORT);
            }
        });
    }

    private void getImages() {
        LoaderManager.getInstance(AlbumActivity.this).initLoader(0, null, mLoaderCallback);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults: one image at most, and an empty choice not allowed.
        mMaxCount = getIntent().getIntExtra(KEY_MAX_COUNT, 1);
        mCanEmptyChoice = getIntent().getBooleanExtra(KEY_CAN_EMPTY_CHOICE, false);
        // On recreation, saved state takes precedence over the launch intent.
        if (savedInstanceState == null) {
            mSelectedList = getIntent().getStringArrayListExtra(KEY_SELECTED_PATHS);
        } else {
            mSelectedList = savedInstanceState.getStringArrayList(KEY_SELECTED_PATHS);
        }
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }
    }

    @Override
    public void initializeViews() {
        mToFolderLayout = findViewById(R.id.title_back_layout);
        mCancleView = findViewById(R.id.title_next_text);
        mTitleTextView = (TextView) findViewById(R.id.title_title_text);
        mCountTextView = (TextView) findViewById(R.id.finish_textview);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        int paddingLeft = getResources().getDimensionPixelSize(R.dimen.album_grid_padding_left);
        int paddingRight = getResources().getDimensionPixelSize(R.dimen.album_grid_padding_right);
        int paddingTop = getResources().getDimensionPixelSize(R.dimen.album_grid_padding_top);
        int paddingBottom = getResources().getDimensionPixelSize(R.dimen.album_grid_padding_bottom);

        int verticalSpacing = getResources().getDimensionPixelSize(R.dimen.album_grid_vertical_space);
        int horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.album_grid_horizontal_space);

        int screenWidth = DisplayUtil.getDisplayWidth(this);

        // The span count and the decoration's column count must both stay 3, because
        // GridItemDecoration throws for any other value.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.addItemDecoration(new GridItemDecoration(paddingLeft, paddingRight, paddingTop, paddingBottom, verticalSpacing, horizontalSpacing, 3, screenWidth));
        // A zero change duration makes item updates, such as toggling a selection, show without
        // the change animation.
        mRecyclerView.getItemAnimator().setChangeDuration(0);

        mAdapter = new AlbumAdapter(this, mCountTextView, mMaxCount, mCanEmptyChoice);
        List<AlbumImage> selectedAlbumImages = new ArrayList<>();
        for (String item : mSelectedList) {
            AlbumImage albumImage = new AlbumImage(item);
            selectedAlbumImages.add(albumImage);
        }
        // The image list starts as null and arrives later through setCurrentFolder. Only the
        // preselected paths are set now.
        mAdapter.setData(null, selectedAlbumImages);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setViewListeners() {
        mToFolderLayout.setOnClickListener(mOnSingleClickListener);
        mCancleView.setOnClickListener(mOnSingleClickListener);
        mCountTextView.setOnClickListener(mOnSingleClickListener);
        mRecyclerView.addOnScrollListener(mAdapter.getOnScrollListener());
    }

    /**
     *  去相册
     */
    private void handleToFolderClick() {
        // Before the first load finishes there is no folder to show, so the click does nothing.
        if (mCurrentFolder == null) {
            return;
        }
        for (AlbumFolder folder : mAlbumFolders) {
            // Each folder's count is refreshed from its list size just before the folders are
            // passed to the folder picker.
            folder.setCount(folder.getList().size());
        }
        // The cast holds because every assignment to mAlbumFolders in this class creates an
        // ArrayList.
        AlbumFolderActivity.startForResult(this, (ArrayList<AlbumFolder>)mAlbumFolders, mCurrentFolder);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * 取消
     */
    private void handleCancleClick() {
        setResultCancle();
        finish();
    }

    /**
     * Returns whatever the adapter holds as selected, converted to paths, with RESULT_OK.
     */
    private void handleFinishClick() {
        ArrayList<String> selectPath = new ArrayList<>();
        for (AlbumImage item : mAdapter.getSelectedList()) {
            selectPath.add(item.getPath());
        }

        setResultOK(selectPath);
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_PREVIEW_ALBUM returns "select_list". An empty list with a non-OK result clears the
        // selection, and with OK changes nothing. A non-empty list with OK finishes with that
        // list; otherwise it becomes the new selection.
        if (requestCode == ImageSelectorRequestCode.REQUEST_CODE_PREVIEW_ALBUM && data != null) {
            ArrayList<String> selectBackList = data.getStringArrayListExtra("select_list");
            if (selectBackList == null || selectBackList.isEmpty()) {
                if (resultCode != Activity.RESULT_OK) {
                    mAdapter.setData(mAdapter.getList(), new ArrayList<AlbumImage>());
                    mAdapter.notifyDataSetChanged();
                }
                return;
            }

            if (resultCode == Activity.RESULT_OK) {
                setResultOK(selectBackList);
                finish();
            } else {
                ArrayList<AlbumImage> albumImages = new ArrayList<>();
                for (String path : selectBackList) {
                    albumImages.add(new AlbumImage(path));
                }
                mAdapter.setData(mAdapter.getList(), albumImages);
                mAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == ImageSelectorRequestCode.REQUEST_CODE_ALBUM_FOLDER && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (mCurrentFolder == null) {
                    return;
                }
                AlbumFolder selectedFolder = data.getParcelableExtra("current_folder");
                for (AlbumFolder item : mAlbumFolders) {
                    if (selectedFolder.equals(item)) {
                        setCurrentFolder(item);
                        break;
                    }
                }
            } else {
                setResultCancle();
                finish();
            }
        }
    }

    /**
     * Computes left and right offsets for each of the three columns. The images come out equally
     * wide, the outer columns get the edge paddings, and the gaps come close to the horizontal
     * spacing.
     */
    private class GridItemDecoration extends RecyclerView.ItemDecoration {

        private int mPaddingLeft;
        private int mPaddingRight;
        private int mPaddingTop;
        private int mPaddingBottom;
        private int mVerticalSpacing;
        private int mHorizontalSpacing;
        private int mColnumCount;
        private int[] mLefts;
        private int[] mRights;

        public GridItemDecoration(int paddingLeft, int paddingRight, int paddingTop, int paddingBottom, int verticalSpacing, int horizontalSpacing, int colnumCount, int screenWidth) {
            if (colnumCount != 3) {
                throw new RuntimeException("colnumCount must = 3");
            }
            mPaddingLeft = paddingLeft;
            mPaddingRight = paddingRight;
            mPaddingTop = paddingTop;
            mPaddingBottom = paddingBottom;
            mVerticalSpacing = verticalSpacing;
            mHorizontalSpacing = horizontalSpacing;
            mColnumCount = colnumCount;

            mLefts = new int[colnumCount];
            mRights = new int[colnumCount];

            // Example: a width of 1080 with spacing 10 and both paddings 10 gives imageWidth
            // (1080-20-20)/3 = 346 and a span width of 360. Column 0 gets left 10 and right 4,
            // column 2 gets left 4 and right 10, and column 1 gets 7 on each side. Every span
            // keeps 14 pixels of offset, and each gap between images is 11.
            int imageWidth = (screenWidth - horizontalSpacing * (colnumCount - 1) - paddingLeft - paddingRight)/colnumCount;
            int fullWidth = screenWidth / colnumCount;
            mLefts[0] = paddingLeft;
            mRights[0] = fullWidth - mLefts[0] - imageWidth;
            mRights[2] = paddingRight;
            mLefts[2] = fullWidth - mRights[2] - imageWidth;

            mLefts[1] = mRights[1] = (fullWidth - imageWidth)/2;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }

            // The column index picks the precomputed offsets. The first row gets the top padding,
            // and later rows get the vertical spacing.
            int intervalIndex = position % mColnumCount;
            outRect.left = mLefts[intervalIndex];
            outRect.right = mRights[intervalIndex];
            if (position < mColnumCount) {
                outRect.top = mPaddingTop;
            } else {
                outRect.top = mVerticalSpacing;
            }

            int totoalSize = parent.getAdapter().getItemCount();
            // Row count by ceiling division. For example, 7 items give 7/3 = 2 plus 1 for the
            // remainder, so 3 rows; position 6 lies in row 2, the last one, and gets the bottom
            // padding.
            int maxPosition = totoalSize / mColnumCount;
            if (totoalSize % mColnumCount != 0) {
                maxPosition++;
            }

            int curRow = position / mColnumCount;
            if (curRow == maxPosition - 1) {
                outRect.bottom = mPaddingBottom;
            } else {
                outRect.bottom = 0;
            }
        }
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }
}
