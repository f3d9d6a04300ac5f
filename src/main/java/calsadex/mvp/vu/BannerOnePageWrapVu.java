package calsadex.mvp.vu;

/*******************************************************************************
 * A title bar and a content page whose content keeps its own height; the same stubs and order as
 * {@link BannerOnePageVu}.
 */
public abstract class BannerOnePageWrapVu extends BannerOnePageVu {
}
