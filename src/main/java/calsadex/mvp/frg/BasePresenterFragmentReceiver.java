package calsadex.mvp.frg;

import calsadex.mvp.vu.Vu;

/**
 * A fragment whose view is a {@link Vu}, as {@link BasePresenterFragment}, that can also take
 * broadcasts (registerReceiver / handleReceiver of {@link ReceiverFragment}).
 */
public abstract class BasePresenterFragmentReceiver<V extends Vu> extends BasePresenterFragment<V> {
}
