/*
 * Shows a GIF from a file path or a raw resource as a looping frame animation. A load first checks
 * the optional memory cache. On a miss it shows the loading drawable and registers with the shared
 * GifLoader. Its callbacks either start the animation and cache the frames, or show the failure
 * drawable. currentFile and isLoading record which request the view is still waiting for.
 */
package calsadex.app.oldapp.lib;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 异步加载并自动播放GIF
 * 
 */

public class GifView extends ImageView implements GifLoader.GifLoadListener {

	private String currentFile;
	private boolean isLoading = false;
	private Drawable failedDrawable;
	private Drawable loadingDrawable;
	private GifMemoryCache gifMemoryCache;

	public GifView(Context context) {
		super(context);
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifMemoryCache(GifMemoryCache gmc) {
		this.gifMemoryCache = gmc;
	}

	public void loadGif(String gifPath) {
		// Withdraws any earlier pending request first, so that request's result is not delivered
		// to this view.
		cancleLoad();
		currentFile = gifPath;
		ArrayList<GifDecode.GifFrame> data = null;
		if (gifMemoryCache != null) {
			data = gifMemoryCache.getCache(gifPath);
		}
		// Null means either a cache miss or that no cache was set.
		if (data == null) {
			isLoading = true;
			setImageDrawable(loadingDrawable);
			GifLoader.getInstance().loadGif(gifPath, this);
		} else {
			showGif(data);
		}
	}

	/**
	 * 加载gif资源文件
	 * 
	 * @param res
	 */
	public void loadGif(int res) {
		cancleLoad();
		currentFile = String.valueOf(res);
		ArrayList<GifDecode.GifFrame> data = null;
		if (gifMemoryCache != null) {
			data = gifMemoryCache.getCache(currentFile);
		}
		if (data == null) {
			isLoading = true;
			setImageDrawable(loadingDrawable);
			GifLoader.getInstance().loadGif(getResources(), res, this);
		} else {
			showGif(data);
		}
	}

	protected AnimationDrawable makeAnimationDrawable(ArrayList<GifDecode.GifFrame> gif) {
		AnimationDrawable gifAnimation = new AnimationDrawable();
		for (int i = 0; i < gif.size(); i++) {
			// Each frame's delay becomes its display time in milliseconds, and setOneShot(false)
			// below makes the animation loop.
			gifAnimation.addFrame(new BitmapDrawable(getResources(), gif.get(i).image), gif.get(i).delay);
		}
		gifAnimation.setOneShot(false);
		return gifAnimation;
	}

	/**
	 * 设置加载中的图片
	 * 
	 * @param drawable
	 */
	public void setLoadingDrawable(Drawable drawable) {
		this.loadingDrawable = drawable;
	}

	/**
	 * 设置加载失败的图片
	 * 
	 * @param drawable
	 */
	public void setFialDrawable(Drawable drawable) {
		this.failedDrawable = drawable;
	}

	/**
	 * 取消加载
	 */
	public void cancleLoad() {
		// Only a request still in flight is withdrawn. After showGif or onError, isLoading is
		// false and nothing is sent to the loader.
		if (currentFile != null && isLoading) {
			GifLoader.getInstance().cancle(currentFile, this);
			isLoading = false;
		}
	}

	@Override
	public void onFinish(String filePath, ArrayList<GifDecode.GifFrame> gif) {
		// A result for any key other than the one currently wanted is ignored and not cached.
		if (filePath.equals(currentFile)) {
			showGif(gif);
			if (gifMemoryCache != null) {
				gifMemoryCache.putCache(filePath, gif);
			}
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		super.setScaleType(scaleType);
	}

	private void showGif(ArrayList<GifDecode.GifFrame> gif) {
		isLoading = false;
		AnimationDrawable animationDrawable = makeAnimationDrawable(gif);
		setImageDrawable(animationDrawable);
		animationDrawable.start();
	}

	@Override
	public void onError(String filePath) {
		if (filePath.equals(currentFile)) {
			isLoading = false;
			setImageDrawable(failedDrawable);
		}
	}
}
