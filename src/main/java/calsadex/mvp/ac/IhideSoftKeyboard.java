package calsadex.mvp.ac;

/**
 * activity隐藏软键盘
 * 例子
 * <p>
 * // 隐藏输入法键盘
 * {@link  android.view.inputmethod.InputMethodManager}imm = (InputMethodManager)getContext().
 * getSystemService(Context.INPUT_METHOD_SERVICE);
 * imm.hideSoftInputFromWindow(getContext()
 * getWindow().getDecorView().getWindowToken(), 0);
 * <p>
 * }
 */

public interface IhideSoftKeyboard {

    /**
     * Implementations hide the input method window, as in the example above.
     */
    void hideSoftKeyboard();
}
