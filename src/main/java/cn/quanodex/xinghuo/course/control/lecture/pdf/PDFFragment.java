/*
 * A lecture fragment for PDF content that does not render the document itself. Its whole view acts
 * as one click target. If the lecture's download exists on disk, a tap hands it to an external PDF
 * viewer through a FileProvider content URI; otherwise the user is told to download it first.
 * newInstance packs the lecture and preview flag under the "lecture" and "is_preview" keys, and
 * mLecture is the field this class reads.
 */
package cn.quanodex.xinghuo.course.control.lecture.pdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.content.FileProvider;

import cn.quanodex.xinghuo.course.R;
import cn.quanodex.xinghuo.course.control.download.CourseDownloadUtil;
import cn.quanodex.xinghuo.course.control.lecture.BaseLectureFragment;
import cn.quanodex.xinghuo.course.domain.entity.lecture.Lecture;
import cn.quanodex.xinghuo.course.util.MToast;

import java.io.File;

public class PDFFragment extends BaseLectureFragment {
    private static final String TAG = PDFFragment.class.getSimpleName();

    public static PDFFragment newInstance(Lecture lecture, boolean isPreview) {
        PDFFragment fragment = new PDFFragment();
        Bundle data = new Bundle();
        data.putParcelable("lecture", lecture);
        data.putBoolean("is_preview", isPreview);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.xinghuo_lecture_study_pdf_fragment, container, false);
        // With no lecture, the view gets no click listener, and taps do nothing.
        if (mLecture != null) {
            initViews(view);
        }

        return view;
    }

    @Override
    public String getStatisticTag() {
        return TAG;
    }

    private void initViews(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is checked again at tap time, so a download deleted after the view was
                // built is caught here.
                if (hasOfflineFile()) {
                    String path = CourseDownloadUtil.getDownloadSuccessFilePath(getActivity(), mLecture.getId());
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // Another app may read the file only through the app's FileProvider and the grant below.
                    Uri uri = FileProvider.getUriForFile(v.getContext(), v.getContext().getPackageName() + ".fileProvider", new File(path));
                    intent.setDataAndType(uri, "application/pdf");
                    // setFlags replaces all earlier flags, so only CLEAR_TOP and the read grant
                    // added after it remain on the intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // startActivity throws when no installed app handles application/pdf. The
                    // broad catch turns that, or any other launch failure, into a toast.
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        MToast.show(v.getContext(), "请安装相关软件以打开 PDF ");
                    }
                } else {
                    MToast.show(v.getContext(), R.string.xinghuo_introduce_please_download_pdf_first);
                }
            }
        });
    }

    /**
     * A null path counts as not downloaded. A non-null path still needs the file to exist on disk.
     */
    private boolean hasOfflineFile() {
        String filePath = CourseDownloadUtil.getDownloadSuccessFilePath(getActivity(), mLecture.getId());
        return filePath != null && new File(filePath).exists();
    }
}
