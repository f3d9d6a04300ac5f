package com.quanodex.xinghuo.manager.ac;

/**
 * 隐藏软键盘的接口
 * The interface of hide the soft keyboard
 */

public interface IhideSoftKeyboard {

    /**
     * Implemented by screens that can dismiss their own soft keyboard.
     */
    void hideSoftKeyboard();
}
