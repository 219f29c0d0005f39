/*
 * Carries a single Context, held in a final field that is never replaced after construction.
 */
package app.io;

import android.content.Context;

/**
 * Holds the Context whose cache folder LazyCacheHolder's disk cache lives in.
 */
public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
