/*
 * A single callback telling an implementer to run a load, with a flag.
 */
package calsadex.mvp.ac;

public interface IFragmentInViewPagerLoadData {

    void onRunLoad(boolean isOnLoadUi);
}
