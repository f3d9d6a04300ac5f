/*
 * Supplies the IFragmentOnActivityResult delegate held by the implementing class.
 */
package calsadex.app.utils;

public interface IGetFragmentOnActivityResult {

	public IFragmentOnActivityResult getDelegate();

}
