/*
 * Hosts one lecture of a course. It takes a Lecture or a lecture id from the launching Intent,
 * shows the lecture in a fragment chosen by LectureFragmentFactory, and lets the user step to the
 * neighbouring lecture by index through the local LectureDao. When no Lecture arrives, it fetches
 * one over the network and switches between the loading, failed and data views of
 * LoadBaseActivity. The previous and next menu items are refreshed whenever mLecture changes,
 * which can happen before or after the menu exists. A bottom discussion box opens on a
 * DiscussEvent for the current lecture, sends through DiscussApi and announces the new post on the
 * EventBus.
 */
package cn.quanodex.xinghuo.course.control.lecture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.activity.LoadBaseActivity;
import cn.quanodex.xinghuo.course.common.fragment.FragmentAttachListener;
import cn.quanodex.xinghuo.course.common.statistic.Statisticer;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.DiscussApi;
import cn.quanodex.xinghuo.course.control.event.DiscussEvent;
import cn.quanodex.xinghuo.course.control.api.LectureApi;
import cn.quanodex.xinghuo.course.control.event.LectureEvent;
import cn.quanodex.xinghuo.course.control.lecture.video.VideoLectureFragment;
import cn.quanodex.xinghuo.course.control.settings.SettingsPreferences;
import cn.quanodex.xinghuo.course.domain.DBHelper;
import cn.quanodex.xinghuo.course.domain.dao.lecture.LectureDao;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.util.MToast;
import cn.quanodex.xinghuo.course.util.view.KeyboardUtil;

import de.greenrobot.event.EventBus;

public class LectureStudyActivity extends LoadBaseActivity implements FragmentAttachListener {
    /**
     * Extra keys shared by the start overloads and getArguments; KEY_LECTURE is private because
     * only the overloads here put it.
     */
    public static final String KEY_LECTUREID = "lecture_id";
    public static final String KEY_IS_PREVIEW = "is_preview";
    private static final String KEY_LECTURE = "lecture";
    private static final String TAG = LectureStudyActivity.class.getSimpleName();
    // 是否是预览，如果是预览则没有下一节
    private boolean mIsPreview = false;
    /**
     * The last BaseLectureFragment reported through onFragmentAttach; onKeyDown reads it to leave
     * video full screen.
     */
    private BaseLectureFragment mCurrentFragment;
    /**
     * Both stay null in preview mode, because onCreateOptionsMenu then inflates nothing;
     * showLectureContent takes a non-null mNextLectureItem as the sign that the menu exists.
     */
    private MenuItem mNextLectureItem;
    private MenuItem mLastLectureItem;
    private Lecture mLecture;
    /**
     * Set only by the id-based start overloads; loadData sends it to LectureApi when no Lecture
     * came with the Intent.
     */
    private String mLectureId;
    // 讨论区: the lecture whose discussion tab asked to write one
    private String mDiscussionLectureId;
    private View mDiscussLayout;
    private EditText mDiscussEditText;

    /**
     * @param context
     * @param lecture
     */
    public static void start(Context context, Lecture lecture) {
        // No lecture id is put here, so mLectureId stays null and onCreate depends on the Lecture
        // itself.
        Intent intent = new Intent(context, LectureStudyActivity.class);
        intent.putExtra(KEY_LECTURE, lecture);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param lecture   章节信息
     * @param isPreview 是否预览
     */
    public static void start(Context context, Lecture lecture, boolean isPreview) {
        Intent intent = new Intent(context, LectureStudyActivity.class);
        intent.putExtra(KEY_LECTURE, lecture);
        intent.putExtra(KEY_IS_PREVIEW, isPreview);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param lectureId
     */
    public static void start(Context context, String lectureId) {
        Intent intent = new Intent(context, LectureStudyActivity.class);
        // Reads the lecture from the local database first; if it is not stored, the extra holds
        // null and onCreate falls back to fetching by id.
        Lecture lecture = DBHelper.getInstance(context).getDaoSession().getLectureDao()
                .getLecture(lectureId);
        intent.putExtra(KEY_LECTURE, lecture);
        intent.putExtra(KEY_LECTUREID, lectureId);
        context.startActivity(intent);
    }

    /**
     * @param context
     * @param lectureId
     * @param isPreview 是否预览
     */
    public static void start(Context context, String lectureId, boolean isPreview) {
        Intent intent = new Intent(context, LectureStudyActivity.class);
        Lecture lecture = DBHelper.getInstance(context).getDaoSession().getLectureDao()
                .getLecture(lectureId);

        intent.putExtra(KEY_LECTURE, lecture);
        intent.putExtra(KEY_LECTUREID, lectureId);
        intent.putExtra(KEY_IS_PREVIEW, isPreview);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xinghuo_activity_lecture_study);
        initToolBar();
        initDiscussLayout();
        // Must run before the branch below, which chooses between showing content and loading it
        // by whether mLecture is set.
        getArguments();

        initLoadView();
        setDataView(findViewById(R.id.lecture_study_assets_container));

        // Example: launched by id for a lecture not yet in the database, mLecture is null, so the
        // loading view shows and loadData asks the server; mGetLectureInfoListener later runs the
        // same showDataView and showLectureContent steps.
        if (mLecture != null) {
            showDataView();
            showLectureContent();
        } else {
            showLoadingView();
            loadData();
        }
    }

    @Override
    public void onFragmentAttach(Fragment f) {
        // Fragments that are not lecture content leave mCurrentFragment unchanged.
        if (f instanceof BaseLectureFragment) {
            mCurrentFragment = (BaseLectureFragment) f;
        }
    }

    @Override
    protected void onLoadFailedClick() {
        super.onLoadFailedClick();
        // A retry after a failed load repeats the network fetch by mLectureId.
        showLoadingView();
        loadData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                KeyboardUtil.hideKeyboard(this);
                finish();
                break;
            default:
                // Both lecture moves are logged with Statisticer before switching; the result
                // still comes from the super call, whatever item was chosen.
                if (item.getItemId() == R.id.menu_item_lecture_study_last_lecture) {
                    Statisticer.postEvent(this, "event_menu_last_lecture");
                    goLastLecture();
                } else if (item.getItemId() == R.id.menu_item_lecture_study_next_lecture) {
                    Statisticer.postEvent(this, "event_menu_next_lecture");
                    goNextLecture();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Preview shows no previous or next items, so the menu stays empty and the item fields
        // stay null.
        if (mIsPreview) {
            return super.onCreateOptionsMenu(menu);
        }

        getMenuInflater().inflate(R.menu.xinghuo_menu_lecture_study, menu);
        mNextLectureItem = menu.findItem(R.id.menu_item_lecture_study_next_lecture);
        mLastLectureItem = menu.findItem(R.id.menu_item_lecture_study_last_lecture);
        // While the Lecture is still loading, setMenuItemStatus is left to showLectureContent,
        // which runs once the response arrives.
        if (mLecture != null) {
            setMenuItemStatus();
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 视频全屏时按返回键先退出全屏
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press on a video lecture in full screen is consumed here; any other key, or
        // back outside full screen, goes on to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // 进行监听返回键
            if (KeyEvent.KEYCODE_BACK == keyCode
                    && mCurrentFragment != null
                    && mCurrentFragment instanceof VideoLectureFragment) {
                VideoLectureFragment fragment = (VideoLectureFragment) mCurrentFragment;
                if (fragment.isInFullScreen()) {
                    fragment.exitFullScreen();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread, as the EventBus method name asks. Requests for a lecture other than
     * the one shown are ignored. The id is saved so the send button knows which lecture the post
     * belongs to, and the box gets focus before the keyboard is shown.
     */
    public void onEventMainThread(DiscussEvent.AddDiscussEvent event) {
        if (mLecture != null && mLecture.getId().equals(event.mLectureId)) {
            mDiscussionLectureId = event.mLectureId;
            mDiscussLayout.setVisibility(View.VISIBLE);
            mDiscussEditText.requestFocus();
            KeyboardUtil.showKeyboard(this, mDiscussEditText);
        }
    }

    public void onEvent(LectureEvent.AutoMarkProgressEvent event) {
        // Keeps the activity's copy of the lecture in step with the progress status the event
        // carries, so later uses of mLecture see the new status.
        setProgressStatus(event.getLecture().getStatus());
    }

    /**
     * 课程学习完毕消息
     *
     * @param event
     */
    public void onEvent(LectureEvent.LecturePlayCompleteEvent event) {
        // A finished lecture moves on only outside preview and when the user's setting allows
        // automatic play; at the last lecture goNextLecture finds nothing and the screen stays.
        if (!mIsPreview && SettingsPreferences.canAutoPlayNextLecture(this)) {
            Statisticer.postEvent(this, "event_auto_next_lecture");
            goNextLecture();
        }
    }

    @Override
    protected String getStatisticTag() {
        return TAG;
    }

    @Override
    protected boolean hasFragment() {
        return true;
    }

    private void getArguments() {
        Intent intent = getIntent();
        mIsPreview = intent.getBooleanExtra(KEY_IS_PREVIEW, false);
        // Null when no Parcelable was put or when the id lookup in start found nothing.
        mLecture = intent.getParcelableExtra(KEY_LECTURE);
        mLectureId = intent.getStringExtra(KEY_LECTUREID);
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        toolbar.setTitle(R.string.xinghuo_empty);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(getResources().getDimension(R.dimen.xinghuo_actionbar_shadow));
        }

        toolbar.setNavigationIcon(R.drawable.xinghuo_title_back_image_actionbar_white);
        // The navigation icon closes the screen directly, like the home item, but without hiding
        // the keyboard.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDiscussLayout() {
        mDiscussLayout = findViewById(R.id.discuss_layout);
        mDiscussEditText = (EditText) findViewById(R.id.discuss_content);
        findViewById(R.id.discuss_menu_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel throws away the draft, unlike send, which keeps the text until the server
                // accepts the post.
                mDiscussEditText.setText(null);
                mDiscussLayout.setVisibility(View.GONE);
                KeyboardUtil.hideKeyboard(v.getContext(), mDiscussEditText);
            }
        });
        findViewById(R.id.discuss_menu_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is hidden at once but its text is kept, so onError can show the same
                // draft again for another try.
                mDiscussLayout.setVisibility(View.GONE);
                DiscussApi.getInstance().sendCourseDiscussion(mDiscussionLectureId, mDiscussEditText.getText().toString(),
                        mSendDiscussionListener, TAG);
            }
        });
    }

    /** As the course screen's: the new post is added to the lecture's list, which then shows it first. */
    private final Api.RequestListener<String> mSendDiscussionListener = new Api.RequestListener<String>() {
        @Override
        public void onSuccess(String response, Object tag) {
            MToast.show(LectureStudyActivity.this, R.string.xinghuo_send_success);
            // The text is read here, before setText(null) below; in the reverse order the event
            // would carry an empty body. The server response travels with the course and lecture
            // ids.
            EventBus.getDefault().post(DiscussEvent.AddFakeDiscussEvent.ofMyPost(mLecture.getCourseId(), mDiscussionLectureId,
                    response, mDiscussEditText.getText().toString()));
            mDiscussEditText.setText(null);
            KeyboardUtil.hideKeyboard(LectureStudyActivity.this);
        }

        @Override
        public void onError(Exception e, Object tag) {
            MToast.show(LectureStudyActivity.this, R.string.xinghuo_send_failed);
            // Only the box is shown again; focus and keyboard are not restored.
            mDiscussLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 创建课程内容
     *
     * @param lecture
     */
    private void createLectureFragment(Lecture lecture) {
        // The factory may return null, in which case the current content stays on screen.
        Fragment fragment = LectureFragmentFactory.createLectureFragment(lecture, mIsPreview);

        if (fragment == null) {
            return;
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes whatever lecture fragment held the container, so moving between lectures
        // never stacks fragments, and with no back stack entry, back does not step through past
        // lectures.
        transaction.replace(R.id.lecture_study_assets_container, fragment);
        transaction.commit();
    }

    private Api.RequestListener<Lecture> mGetLectureInfoListener = new Api.RequestListener<Lecture>() {
        @Override
        public void onSuccess(Lecture response, Object tag) {
            // The fetched lecture replaces the null one, after which the flow matches the one
            // onCreate takes with a Lecture from the Intent.
            mLecture = response;
            showDataView();
            showLectureContent();
        }

        @Override
        public void onError(Exception e, Object tag) {
            showLoadFailedView();
        }
    };

    private void loadData() {
        LectureApi.getInstance()
                .getLectureInfo(mLectureId, mGetLectureInfoListener, TAG);
    }

    /**
     * 显示课程内容
     */
    private void showLectureContent() {
        // Skipped when the menu is not built yet or in preview; onCreateOptionsMenu sets the items
        // itself in that case.
        if (mNextLectureItem != null) {
            setMenuItemStatus();
        }
        createLectureFragment(mLecture);
    }

    /**
     * 上一节课程
     */
    private void goLastLecture() {
        LectureDao lectureDao = DBHelper.getInstance(this).getDaoSession().getLectureDao();
        // Neighbours are found by course id and index in the local database. Example: at index 3
        // this asks for index 2 of the same course, and if none is stored nothing happens.
        Lecture lecture = lectureDao.getLecture(mLecture.getCourseId(), mLecture.getIndex() - 1);
        if (lecture != null) {
            mLecture = lecture;
            createLectureFragment(lecture);
            setMenuItemStatus();
        }
    }

    /**
     * 下一节课程
     */
    private void goNextLecture() {
        LectureDao lectureDao = DBHelper.getInstance(this).getDaoSession().getLectureDao();
        Lecture lecture = lectureDao.getLecture(mLecture.getCourseId(), mLecture.getIndex() + 1);
        if (lecture != null) {
            mLecture = lecture;
            createLectureFragment(lecture);
            setMenuItemStatus();
        }
    }

    /**
     * Changes only the Lecture held in memory; nothing is written to LectureDao here.
     */
    private void setProgressStatus(double progressStatus) {
        mLecture.setStatus(progressStatus);
    }

    /**
     * 设置上一节/下一节按钮状态
     */
    private void setMenuItemStatus() {
        // Called only after the menu items exist; two lookups decide each item on its own.
        // Example: a lecture at index 7 with nothing stored at 8 shows previous and hides next.
        LectureDao lectureDao = DBHelper.getInstance(this).getDaoSession().getLectureDao();
        Lecture lastLecture = lectureDao.getLecture(mLecture.getCourseId(), mLecture.getIndex() - 1);
        Lecture nextLecture = lectureDao.getLecture(mLecture.getCourseId(), mLecture.getIndex() + 1);

        if (lastLecture == null) {
            mLastLectureItem.setVisible(false);
        } else {
            mLastLectureItem.setVisible(true);
        }

        if (nextLecture == null) {
            mNextLectureItem.setVisible(false);
        } else {
            mNextLectureItem.setVisible(true);
        }
    }
}
