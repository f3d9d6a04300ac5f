// Stand-in for EasyImage (pl.aprilapps.easyphotopicker): the callback base class that callers extend.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback implements EasyImage.Callbacks {
}
