/*
 * Shows a lecture's description, fetched by lecture id, as a tab of the bottom panel. The view
 * starts in the loading state and requests the lecture info; the listener either fills the text
 * and switches to the data view or shows the failed view. Clicking the failed view shows loading
 * again and repeats the request.
 */
package cn.quanodex.xinghuo.course.control.lecture;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.common.fragment.LoadFragment;
import cn.quanodex.xinghuo.course.control.api.Api;
import cn.quanodex.xinghuo.course.control.api.LectureApi;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;

/**
 * Shows the lecture description in a TextView
 * bottom panel item
 *
 */
public class LectureAboutFragment extends LoadFragment {

    private static final String TAG = LectureAboutFragment.class.getSimpleName();
    /**
     * Argument key holding the id of the lecture whose description is loaded.
     */
    private static final String KEY_LECTURE_ID = "lectureID";

    private String mLectureId;
    private View mRoot;
    private TextView mLectureInfoTextView;

    public static LectureAboutFragment newInstance(String lectureId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LECTURE_ID, lectureId);
        LectureAboutFragment fragment = new LectureAboutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mRoot = inflater.inflate(R.layout.xinghuo_fragment_lecture_about, container, false);
        initViews(mRoot);
        // Loading is shown before the request so the view moves from loading to either data or
        // failed.
        showLoadingView();
        loadData();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mRoot = null;
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    @Override
    protected void onLoadFailedClick() {
        super.onLoadFailedClick();
        showLoadingView();
        loadData();
    }

    private void initViews(View rootView) {
        mLectureInfoTextView = (TextView) rootView.findViewById(R.id.textview);
        initLoadView(rootView);
        // Registers the text view as the content that LoadFragment toggles with the loading and
        // failed views.
        setDataView(mLectureInfoTextView);
        // Lets a long description scroll inside the TextView itself.
        mLectureInfoTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initArguments() {
        Bundle bundle = getArguments();
        // Without arguments mLectureId stays null and the request is still made with a null id.
        if (null != bundle) {
            mLectureId = bundle.getString(KEY_LECTURE_ID);
        }
    }

    private void loadData() {
        LectureApi.getInstance().getLectureInfo(mLectureId, mInfoRequestListener, null);
    }

    private Api.RequestListener<Lecture> mInfoRequestListener = new Api.RequestListener<Lecture>() {
        @Override
        public void onSuccess(Lecture response, Object tag) {
            // A null response is handled like an error so the failed view, and its retry, is
            // shown.
            if (null == response) {
                onError(new Exception("response is null "), tag);
                return;
            }
            mLectureInfoTextView.setText(response.getDescription());
            showDataView();
        }

        @Override
        public void onError(Exception e, Object tag) {
            e.printStackTrace();
            showLoadFailedView();
        }
    };

}
