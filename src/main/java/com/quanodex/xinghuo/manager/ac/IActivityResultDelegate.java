package com.quanodex.xinghuo.manager.ac;

import android.content.Intent;

/**
 * 子Act得到onActivityResult运行
 * The sub Act gets the onActivityResult operation
 */
public interface IActivityResultDelegate {
    /**
     * Takes the same arguments as Activity.onActivityResult, plus a boolean result for the caller.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
