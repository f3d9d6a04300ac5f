/*
 * Lets an object receive an IFragmentInViewPagerLoadData callback through a setter.
 */
package calsadex.mvp.ac;

public interface IFragmentInViewPagerLoadDataAware {

    public void setFragmentInViewPagerLoadData(IFragmentInViewPagerLoadData fragmentInViewLoadData);
}
