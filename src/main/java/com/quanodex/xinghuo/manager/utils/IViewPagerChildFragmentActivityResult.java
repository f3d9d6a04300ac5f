/*
 * Single-method contract; implementers receive the request code, result code and result Intent
 * passed down by a parent.
 */
package com.quanodex.xinghuo.manager.utils;

import android.content.Intent;

/**
 * 用于向嵌套的子fragment传递onActivityResult
 */

public interface IViewPagerChildFragmentActivityResult {
    void onChildFragmentActivityResult(int requestCode, int resultCode, Intent data);
}
