/*
 * Lets any fragment be shown as a screen of its own. The caller builds an intent with newIntent,
 * and onCreate reads the window extras, instantiates the named fragment once and adds it under a
 * fixed tag. getFragment finds it by that tag, so the key, back and result handlers reach
 * whichever fragment was added or restored.
 */
package calsadex.mvp.ac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.xiao.framework.utils.SystemUIUtil;

import calsadex.app.utils.IFragmentOnActivityResult;

/**
 * Hosts one fragment, named by class in the "cls" extra; the intent's extras become the
 * fragment's arguments. Extras "full_screen" (hide the status bar) and "isFullContentScreen" (lay
 * the page under a transparent status bar) set the window. Key and back presses go to the
 * fragment first when it handles them; an activity result goes to the delegate set by the
 * fragment, else to the fragment when it takes results.
 */
public class EmptyActivity extends AppCompatActivity implements IActivityResultDelegateAware, IhideSoftKeyboard {

    public static final String EXTRA_CLS = "cls";
    public static final String EXTRA_FULL_SCREEN = "full_screen";
    public static final String EXTRA_FULL_CONTENT_SCREEN = "isFullContentScreen";
    /**
     * The one tag under which the hosted fragment is added and looked up.
     */
    private static final String TAG_FRAGMENT = "empty_activity_fragment";

    /** A hosted fragment that wants the key presses first; true when it used the key. */
    public interface IFragmentOnKeyDownHandler {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /** A hosted fragment that wants the back press first; true when it used it. */
    public interface IFragmentOnBackPressHandler {
        boolean onBackPress();
    }

    /**
     * Set by the hosted fragment and kept until it is replaced; it sees every result first.
     */
    private IActivityResultDelegate activityResultDelegate;

    /** An intent for this activity; the caller adds the "cls" extra. */
    public static Intent newIntent(Context context) {
        return new Intent(context, EmptyActivity.class);
    }

    public static Intent newIntent(Context context, Class<?> fragmentClass) {
        return newIntent(context, fragmentClass.getName());
    }

    public static Intent newIntent(Context context, String fragmentClassName) {
        Intent intent = new Intent(context, EmptyActivity.class);
        intent.putExtra(EXTRA_CLS, fragmentClassName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent.getBooleanExtra(EXTRA_FULL_SCREEN, false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        if (intent.getBooleanExtra(EXTRA_FULL_CONTENT_SCREEN, false)) {
            SystemUIUtil.setImmersive(this, true, Color.TRANSPARENT, null);
        }
        // Only on a fresh start: after recreation the fragment manager restores the fragment under
        // its tag, and adding it again would put two on screen.
        if (savedInstanceState == null) {
            String className = intent.getStringExtra(EXTRA_CLS);
            if (className == null) {
                // Without a class name there is nothing to show, so the activity closes.
                finish();
                return;
            }
            // The fragment factory needs a public no-argument constructor and fails on an unknown
            // class name.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), className);
            // All extras go along as arguments, including "cls" and the window flags.
            fragment.setArguments(intent.getExtras());
            // commitNow adds the fragment at once, so getFragment finds it as soon as onCreate
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, TAG_FRAGMENT)
                    .commitNow();
        }
    }

    /** The hosted fragment, or null before it is added. */
    public Fragment getFragment() {
        return getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getFragment();
        // A fragment that doesn't implement the interface, or returns false, leaves the key to the
        // default handling.
        if (fragment instanceof IFragmentOnKeyDownHandler
                && ((IFragmentOnKeyDownHandler) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getFragment();
        // The same rule applies to back: true from the fragment stops the default pop or finish.
        if (fragment instanceof IFragmentOnBackPressHandler
                && ((IFragmentOnBackPressHandler) fragment).onBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void setActivityResultDelegate(IActivityResultDelegate activityResultDelegate) {
        this.activityResultDelegate = activityResultDelegate;
    }

    @Override
    public EmptyActivity getActivity() {
        // Gives callers the concrete activity type.
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A delegate that returns true consumes the result, and the fragment is then not told.
        if (activityResultDelegate != null
                && activityResultDelegate.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        Fragment fragment = getFragment();
        if (fragment instanceof IFragmentOnActivityResult) {
            ((IFragmentOnActivityResult) fragment).onFragmentActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's token belongs to the whole window, so the keyboard closes whichever
            // view has focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
