package androidx.emoji2.text;

import android.content.Context;

/**
 * Holds the Context whose cache folder LazyCacheHolder's disk cache lives in.
 */
public final class l_2 {
    public final Context b;

    public l_2(Context context) {
        this.b = context;
    }
}
