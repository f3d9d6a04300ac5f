/*
 * A single callback that receives an activity result's request code, result code and Intent.
 */
package calsadex.mvp.ac;

import android.content.Intent;

public interface IActivityResultDelegate {

     boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
