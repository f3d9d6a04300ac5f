/*
 * Callback that receives an activity result's request code, result code and returned Intent.
 */
package calsadex.app.utils;

import android.content.Intent;

public interface IFragmentOnActivityResult {

	void onFragmentActivityResult(final int requestCode, final int resultCode, final Intent data);

}
