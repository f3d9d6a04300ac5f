/*
 * Creates the activity's Vu by reflection from getVuClass, makes its view the content and clears
 * it again on destroy, with hooks before and after.
 */
package calsadex.mvp.ac;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import calsadex.mvp.vu.Vu;

/**
 * An activity whose view is a {@link Vu}: onBerforSetContent runs before the content is set (the
 * place for window flags), then the Vu builds the content, then onBindVu; onDestroyVu runs when
 * the activity is destroyed.
 */
public abstract class BasePresenterFragmentActivity<V extends Vu> extends AppCompatActivity {

    protected V vu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so window features and flags can still be requested.
        onBerforSetContent();
        super.onCreate(savedInstanceState);
        try {
            // The Vu class needs a public no-argument constructor; otherwise the activity fails to
            // start with an IllegalStateException.
            vu = getVuClass().newInstance();
        } catch (InstantiationException ex) {
            throw new IllegalStateException("can't make " + getVuClass(), ex);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException("can't make " + getVuClass(), ex);
        }
        vu.init(getLayoutInflater(), null);
        setContentView(vu.getView());
        onBindVu();
    }

    /** Runs before the content view is set. */
    protected void onBerforSetContent() {
    }

    /** Runs after the Vu's view is the content. */
    protected void onBindVu() {
    }

    /** Runs when the activity is destroyed, before the Vu is dropped. */
    protected void onDestroyVu() {
    }

    @Override
    protected void onDestroy() {
        onDestroyVu();
        // Dropped before super.onDestroy; subclasses must not use vu after onDestroyVu returns.
        vu = null;
        super.onDestroy();
    }

    protected abstract Class<V> getVuClass();
}
