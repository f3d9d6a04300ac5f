// Stand-in for SwipeBackLayout's SwipeBackActionBarActivity (relocated here to `lib.app`): an
// AppCompatActivity whose content sits in a SwipeBackLayout, so that a swipe to the right closes it.
//
// It implements lib.app.SwipeBackActivityBase, which is the project's own file in
// src/main/java/lib/app (the relocated library's interface, with the project's extra
// setFullPageSwipeEnable). This class is not the project's code, so it stays in stubs/java; the
// interface is compiled with the stand-ins instead: pom.xml's stubs-compile execution also takes
// src/main/java/lib as a source root (it holds only that file), since the stubs are compiled before
// src/main/java.
package lib.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import lib.SwipeBackLayout;

public class SwipeBackActionBarActivity extends AppCompatActivity implements SwipeBackActivityBase {
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the library's helper, nothing here makes the window translucent, so the activity
        // underneath does not show through while the content slides away.
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackLayout.setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        mSwipeBackLayout.scrollToFinishActivity();
    }

    @Override
    public void setFullPageSwipeEnable(boolean enable) {
        mSwipeBackLayout.setFullPageSwipeEnable(enable);
    }
}
