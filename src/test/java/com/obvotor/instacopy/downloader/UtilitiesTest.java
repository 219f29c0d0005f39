/*
 * Checks small helpers one at a time: stream wrappers for length, mark limits and kept exceptions,
 * then an LRU cache, a hash-caching map and a lazy holder. It goes on to a posting executor, an
 * object pool, a parcelable result callback, an intent contract and a pager accessibility
 * delegate. Each test builds the object directly, feeds it a few values and compares exact
 * results, evictions or thrown exceptions with a hand trace. Only the pager test launches
 * MainActivity, to give the pager a window to lay out in.
 */
package com.obvotor.instacopy.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAccessibilityDelegate;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.io.CachedHashMap;
import app.io.ContentLengthInputStream;
import app.io.ContextHolder;
import app.io.ExceptionPassingInputStream;
import app.io.Holder;
import app.io.LazyCacheHolder;
import app.io.LimitedInputStream;
import app.io.LruCache;
import app.io.PostingExecutor;
import app.parcel.ResultBinder;
import app.parcel.ResultCallback;
import app.pool.SimplePool;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.obvotor.instacopy.downloader.Activity.MainActivity;

import contract.IntentContract;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import logging.LogSource;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class UtilitiesTest extends AppTestBase {
    /**
     * Reads in 4-byte chunks until -1, so any check a wrapper makes at end of stream gets to run.
     */
    private static void drain(InputStream in) throws IOException {
        while (in.read(new byte[4]) != -1) {
            // read to the end
        }
    }

    private static ExceptionPassingInputStream passing(InputStream in) {
        ExceptionPassingInputStream passing = new ExceptionPassingInputStream();
        // The ExceptionPassingInputStream is filled through its public stream field with a Glide
        // RecyclableBufferedInputStream. That stream takes its buffers from the given LruArrayPool
        // and supports mark and reset.
        passing.stream = new RecyclableBufferedInputStream(in, new LruArrayPool());
        return passing;
    }

    @Test
    public void contentLengthFailsOnlyWhenTheStreamEndsShort() throws IOException {
        // Reading exactly 10 of 10 expected bytes ends quietly. Reading 6 of an expected 10
        // throws, with both counts in the message.
        drain(new ContentLengthInputStream(new ByteArrayInputStream(new byte[10]), 10));
        IOException e = assertThrows(IOException.class,
                () -> drain(new ContentLengthInputStream(new ByteArrayInputStream(new byte[6]), 10)));
        assertEquals("Failed to read all expected data, expected: 10, but read: 6", e.getMessage());
    }

    @Test
    public void aMarkedLimitedStreamGivesAtMostItsLimit() throws IOException {
        LimitedInputStream limited = new LimitedInputStream(passing(new ByteArrayInputStream(new byte[] {1, 2, 3, 4, 5, 6})));
        // mark(3) also caps reads: of 10 bytes asked for, 3 come back, after which read gives -1
        // and skip gives 0. reset rewinds to the start and lifts the cap, so all six bytes are
        // read next.
        limited.mark(3);
        byte[] buffer = new byte[10];
        assertEquals(3, limited.read(buffer, 0, 10));
        assertEquals(-1, limited.read());
        assertEquals(0, limited.skip(2));
        limited.reset();
        assertEquals(6, limited.read(buffer, 0, 10));
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5, 6}, java.util.Arrays.copyOf(buffer, 6));
    }

    @Test
    public void exceptionPassingKeepsWhatAReadThrew() {
        IOException broken = new IOException("broken");
        ExceptionPassingInputStream passing = passing(new InputStream() {
            @Override
            public int read() throws IOException {
                throw broken;
            }
        });
        // The very IOException instance thrown by the source is rethrown and also kept in the
        // exception field.
        assertSame(broken, assertThrows(IOException.class, passing::read));
        assertSame(broken, passing.exception);
    }

    @Test
    public void lruCacheEvictsTheLeastRecentlyUsedAndRefusesWhatFillsIt() {
        List<Object> evicted = new ArrayList<>();
        // Size counts string length against a limit of 3, and onItemEvicted records each key that
        // leaves or is refused.
        LruCache cache = new LruCache(3) {
            @Override
            public int sizeOf(Object value) {
                return ((String) value).length();
            }

            @Override
            public void onItemEvicted(Object key, Object value) {
                evicted.add(key);
            }
        };
        cache.put("a", "1");
        cache.put("b", "2");
        cache.put("c", "3");
        // get(a) makes b the least recently used, so putting d evicts b.
        cache.get("a");
        cache.put("d", "4");
        assertEquals(List.of("b"), evicted);
        assertEquals("1", cache.get("a"));
        // e has size 3, the whole limit, so put gives null and e is reported as evicted itself.
        // Meanwhile a, c and d stay, so size remains 3.
        assertNull(cache.put("e", "xyz"));
        assertNull(cache.get("e"));
        assertEquals(List.of("b", "e"), evicted);
        assertEquals(3, cache.size);
    }

    @Test
    public void cachedHashFollowsEachChange() {
        // Each kind of change (put, setValueAt, removeAt, putAll, clear) is mirrored on a plain
        // SimpleArrayMap. A cached hash that missed any of them would stop matching the freshly
        // computed one.
        CachedHashMap map = new CachedHashMap();
        SimpleArrayMap same = new SimpleArrayMap();
        map.put("a", 1);
        same.put("a", 1);
        assertEquals(same.hashCode(), map.hashCode());
        map.put("b", 2);
        same.put("b", 2);
        assertEquals(same.hashCode(), map.hashCode());
        map.setValueAt(0, 5);
        same.setValueAt(0, 5);
        assertEquals(same.hashCode(), map.hashCode());
        map.removeAt(1);
        same.removeAt(1);
        assertEquals(same.hashCode(), map.hashCode());
        SimpleArrayMap more = new SimpleArrayMap();
        more.put("c", 3);
        map.putAll(more);
        same.putAll(more);
        assertEquals(same.hashCode(), map.hashCode());
        map.clear();
        assertEquals(new SimpleArrayMap().hashCode(), map.hashCode());
    }

    @Test
    public void lazyCacheHolderBuildsItsValueOnce() {
        // The counter sits in an array so the lambda can change it. A second get still gives
        // "built 1", which proves the supplier ran once.
        int[] calls = new int[1];
        LazyCacheHolder lazy = new LazyCacheHolder((app.io.Supplier) () -> "built " + ++calls[0]);
        assertEquals("built 1", lazy.get());
        assertEquals("built 1", lazy.get());
        // The no-argument holder gives a logger named after LogSource, and the same logger on
        // every call.
        LazyCacheHolder logger = new LazyCacheHolder();
        assertEquals(LogSource.class.getName(), logger.getLogger().getName());
        assertSame(logger.getLogger(), logger.getLogger());
        // A supplier that builds null makes get throw NullPointerException rather than return
        // null.
        assertThrows(NullPointerException.class, () -> new LazyCacheHolder((app.io.Supplier) () -> null).get());

        Context context = RuntimeEnvironment.getApplication();
        // Built with Holder(0, ...), the holder makes a Glide DiskLruCacheWrapper once. Afterwards
        // the image_manager_disk_cache folder exists under the app's cache directory.
        LazyCacheHolder disk = new LazyCacheHolder(new Holder(0, new ContextHolder(context)));
        assertTrue(disk.getDiskCache() instanceof DiskLruCacheWrapper);
        assertSame(disk.getDiskCache(), disk.getDiskCache());
        assertTrue(new File(context.getCacheDir(), "image_manager_disk_cache").isDirectory());
    }

    @Test
    public void postingExecutorRunsTypeZeroOnTheMainLooperAndOthersAtOnce() {
        List<String> ran = new ArrayList<>();
        // Type 0 posts to the main looper, so its task waits for idle. Type 1 runs in the calling
        // thread before execute returns, which gives the order "now" then "main".
        new PostingExecutor(0).execute(() -> ran.add("main"));
        new PostingExecutor(1).execute(() -> ran.add("now"));
        assertEquals(List.of("now"), ran);
        idle();
        assertEquals(List.of("now", "main"), ran);
    }

    @Test
    public void simplePoolGivesBackTheLastReleasedAndRefusesMisuse() {
        // Capacity 2. Trace: acquire on the empty pool gives null, and releasing first twice
        // throws IllegalStateException. After second is released the pool is full, so a third
        // release gives false. acquire then returns second before first, last released first out.
        // Capacity 0 is rejected.
        SimplePool pool = new SimplePool(2);
        Object first = new Object();
        Object second = new Object();
        assertNull(pool.acquire());
        assertTrue(pool.release(first));
        assertThrows(IllegalStateException.class, () -> pool.release(first));
        assertTrue(pool.release(second));
        assertFalse(pool.release(new Object()));
        assertSame(second, pool.acquire());
        assertSame(first, pool.acquire());
        assertThrows(IllegalArgumentException.class, () -> new SimplePool(0));
    }

    @Test
    public void aParcelledResultCallbackDeliversToTheOneWritten() throws RemoteException {
        List<Integer> results = new ArrayList<>();
        ResultCallback written = new ResultCallback() {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                results.add(resultCode + resultData.getInt("n"));
            }
        };
        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultCallback read = ResultCallback.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Bundle data = new Bundle();
        data.putInt("n", 1);
        // The read copy's binder reaches the written callback's onResult: 10 plus n = 1 gives 11.
        read.binder.send(10, data);
        // From another process the binder is a proxy, whose results cross as a transaction.
        IBinder local = written.binder.asBinder();
        // The anonymous Binder forwards each transaction to the written callback's binder, so the
        // send of 20 travels as a parcel and arrives as 21. Both results landing in one list shows
        // that both paths end in the same onResult.
        ResultBinder.asInterface(new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel in, Parcel reply, int flags) throws RemoteException {
                return local.transact(code, in, reply, flags);
            }
        }).send(20, data);
        assertEquals(List.of(11, 21), results);
    }

    @Test
    public void intentContractRejectsANullContext() {
        IntentContract contract = new IntentContract() {
            @Override
            public Intent createIntent(Context context, Object input) {
                return new Intent();
            }

            @Override
            public Object parseResult(Intent intent, int resultCode) {
                return null;
            }
        };
        // The same input with the application context gives null without throwing, so the
        // exception in the first call is tied to the null context.
        assertThrows(NullPointerException.class, () -> contract.getSyncResult(null, "input"));
        assertNull(contract.getSyncResult(RuntimeEnvironment.getApplication(), "input"));
    }

    @Test
    public void pagerDelegateReportsAViewPagerAndStepsItsPages() {
        MainActivity activity = launch();
        // Three plain views serve as pages, added and removed by the adapter. setContentView and
        // idle let the pager lay out and populate before the delegate is set.
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        activity.setContentView(pager);
        idle();
        ViewCompat.setAccessibilityDelegate(pager, new PagerAccessibilityDelegate(pager));
        AccessibilityNodeInfo info = pager.createAccessibilityNodeInfo();
        // On page 0 the node reports ViewPager and offers scrolling forward but not backward.
        assertEquals(ViewPager.class.getName(), info.getClassName());
        assertTrue(info.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD));
        assertFalse(info.getActionList().contains(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD));
        // Action 8192 is refused on page 0, and 4096 moves to page 1. After idle and computeScroll
        // advance the pager's scroll, 8192 brings it back to page 0.
        assertFalse(pager.performAccessibilityAction(8192, null));
        assertTrue(pager.performAccessibilityAction(4096, null));
        assertEquals(1, pager.getCurrentItem());
        idle();
        pager.computeScroll();
        assertTrue(pager.performAccessibilityAction(8192, null));
        assertEquals(0, pager.getCurrentItem());
    }
}
