/*
 * Stand-in for the Cache library (flm.b4a.cache.Cache): a memory cache of bitmaps by key over android.util.LruCache,
 * sized in bytes as the given percentage of the VM's maximum memory. The disk cache is not used by the app.
 */
package flm.b4a.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class Cache {
    private LruCache<String, Bitmap> memory;

    /** percentOfMemory: share of Runtime.maxMemory() for the memory cache; the disk arguments are not used. */
    public void Initialize(BA ba, byte percentOfMemory, long diskCacheSize, String diskCacheDir) {
        long size = Runtime.getRuntime().maxMemory() / 100 * percentOfMemory;
        memory = new LruCache<String, Bitmap>((int) Math.max(1, Math.min(Integer.MAX_VALUE, size))) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public int getBufferSize() {
        return memory.maxSize();
    }

    /** The cached bitmap, or null. */
    public Bitmap GetBitmapFromMemory(String key) {
        return memory.get(key);
    }

    public void PutBitmapInMemory(String key, CanvasWrapper.BitmapWrapper bitmap) {
        if (bitmap.IsInitialized())
            memory.put(key, bitmap.getObject());
    }

    public void ClearMemoryCache(BA ba) {
        memory.evictAll();
    }

    public int MemoryUsed() {
        return memory.size();
    }

    public int MemoryHitCount() {
        return memory.hitCount();
    }

    public int MemoryMissCount() {
        return memory.missCount();
    }

    public int MemoryPutCount() {
        return memory.putCount();
    }
}
