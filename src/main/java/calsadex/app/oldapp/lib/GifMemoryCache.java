/*
 * Keeps decoded frame lists in memory by key and drops the least recently used lists once their
 * total bitmap bytes exceed the limit passed to the constructor.
 */
package calsadex.app.oldapp.lib;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.util.ArrayList;
import java.util.Iterator;

public class GifMemoryCache {

	private LruCache<String, ArrayList<GifDecode.GifFrame>> cache;

	public GifMemoryCache(int maxMemorySize) {
		cache = new LruCache<String, ArrayList<GifDecode.GifFrame>>(maxMemorySize) {
			@Override
			protected int sizeOf(String key, ArrayList<GifDecode.GifFrame> value) {
				// An entry's weight is its row bytes times height, summed over all frames. For
				// example, 10 frames of 100x100 at 4 bytes per pixel weigh 10 × 400 × 100 =
				// 400000.
				int frameSize = 0;
				Iterator<GifDecode.GifFrame> frames = value.iterator();
				while (frames.hasNext()) {
					Bitmap bitmap = frames.next().image;
					frameSize += bitmap.getRowBytes() * bitmap.getHeight();
				}
				return frameSize;
			}
		};
	}

	public ArrayList<GifDecode.GifFrame> getCache(String filepath) {
		return cache.get(filepath);
	}

	public void putCache(String filepath, ArrayList<GifDecode.GifFrame> gifFrames) {
		cache.put(filepath, gifFrames);
	}

}
