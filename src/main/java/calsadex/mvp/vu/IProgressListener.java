/*
 * Wraps a ProgressActivity so pages can switch states without null checks. Every method calls
 * through only when the activity is non-null and does nothing otherwise. The shorter showEmpty and
 * showError forms fill in an empty skip list or a null picture and pass on to the full forms.
 */
package calsadex.mvp.vu;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.vlonjatg.progressactivity.ProgressActivity;

import java.util.Collections;
import java.util.List;

/**
 * Switches a page's {@link ProgressActivity} between its content, loading, empty and error
 * states; the error without a picture shows the text and the retry button only.
 */
public class IProgressListener {

    private final ProgressActivity progressActivity;

    public IProgressListener(ProgressActivity progressActivity) {
        this.progressActivity = progressActivity;
    }

    public ProgressActivity getProgressActivity() {
        return progressActivity;
    }

    public void showContent() {
        if (progressActivity != null) {
            progressActivity.showContent();
        }
    }

    public void showLoading() {
        if (progressActivity != null) {
            progressActivity.showLoading();
        }
    }

    public void showEmpty(Drawable drawable, String title, String content) {
        // An empty skip list is passed, so no child ids are exempted.
        showEmpty(drawable, title, content, Collections.emptyList());
    }

    public void showEmpty(Drawable drawable, String title, String content, List skipIds) {
        if (progressActivity != null) {
            progressActivity.showEmpty(drawable, title, content, skipIds);
        }
    }

    /** As showEmpty; again: shown anew even when the empty state is already up. */
    public void showEmpty(Drawable drawable, String title, String content, List skipIds, boolean again) {
        // Going through the content state first means showEmpty is called from a different state,
        // which is how an empty state already on screen is shown anew.
        if (again) {
            showContent();
        }
        showEmpty(drawable, title, content, skipIds);
    }

    public void showError(String title, String content, String buttonText, View.OnClickListener retry) {
        showError(null, title, content, buttonText, retry);
    }

    public void showError(Drawable drawable, String title, String content, String buttonText,
                          View.OnClickListener retry) {
        if (progressActivity != null) {
            progressActivity.showError(drawable, title, content, buttonText, retry);
        }
    }
}
