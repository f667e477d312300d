/*
 * An LruCache of bitmaps keyed by string whose entries are sized in kilobytes, so maxSize is a
 * kilobyte budget.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.caltalia.Misc.CaltaliaCache;

public class BitmapSizeCache extends LruCache<String, Bitmap>{
	
	final CaltaliaCache cache;
	
	public BitmapSizeCache(CaltaliaCache cache, int maxSize) {
		super(maxSize);
		this.cache = cache;
	}
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return computeSize(key, value);
	}
	protected int computeSize(String key, Bitmap value) {
		// Integer division truncates: a 1500-byte bitmap counts as 1 and anything under 1024 bytes
		// counts as 0.
		int sizeOf = value.getByteCount()/ 1024;
		return sizeOf;
	}
}
