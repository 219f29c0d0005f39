/*
 * Creates a value once, on first use, with double-checked locking over the volatile value field;
 * holder supplies what is needed to build it. One instance serves one of three uses, since they
 * share that field: a Logger named by holder, a disk cache built from a context reached through
 * holder, or whatever a Supplier in holder returns. The no-argument constructor sets holder to the
 * LogSource class name, for the logger use.
 */
package app.io;

import java.io.File;
import java.util.logging.Logger;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskCacheAdapter;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.util.Preconditions;

import logging.LogSource;

public final class LazyCacheHolder implements Supplier {
    /**
     * Volatile, so a value published inside the lock is seen complete by threads that read it
     * without the lock.
     */
    public volatile Object value;
    public final Object holder;

    public LazyCacheHolder(Object obj) {
        this.holder = obj;
    }

    public Logger getLogger() {
        Logger logger = (Logger) this.value;
        if (logger != null) {
            return logger;
        }
        synchronized (this) {
            // Read again under the lock because another thread may have created the logger between
            // the first check and taking the lock.
            logger = (Logger) this.value;
            if (logger == null) {
                logger = Logger.getLogger((String) this.holder);
                this.value = logger;
            }
        }
        return logger;
    }

    public final DiskCache getDiskCache() {
        DiskCache diskCache = (DiskCache) this.value;
        if (diskCache == null) {
            synchronized (this) {
                diskCache = (DiskCache) this.value;
                if (diskCache == null) {
                    ContextHolder contextHolder = (ContextHolder) ((Holder) this.holder).value;
                    File cacheDir = contextHolder.context.getCacheDir();
                    // The cache lives in a fixed subdirectory of the app's cache directory, which
                    // is created if absent.
                    File file = cacheDir == null ? null : new File(cacheDir, "image_manager_disk_cache");
                    if (file != null) {
                        File file2 = file;
                        if (file2.isDirectory() || file2.mkdirs()) {
                            // If the directory cannot be created, diskCache stays null and is
                            // replaced by the adapter below.
                            diskCache = DiskLruCacheWrapper.create(file2, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
                        }
                    }
                    this.value = diskCache;
                }
                // A null result is replaced by a DiskCacheAdapter before the lock is released, so
                // this method never returns null.
                if (diskCache == null) {
                    diskCache = new DiskCacheAdapter();
                    this.value = diskCache;
                }
            }
        }
        return diskCache;
    }

    @Override
    public Object get() {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    Object obj = ((Supplier) this.holder).get();
                    // A supplier that returns null throws here rather than storing null, which
                    // would make every later call retry creation.
                    Preconditions.checkNotNull(obj, "Argument must not be null");
                    this.value = obj;
                }
            }
        }
        return this.value;
    }

    public LazyCacheHolder() {
        this.holder = LogSource.class.getName();
    }
}
