package androidx.core.view;

/**
 * Holds one object for the tasks that are handed it: b is the HomeFragment in the home handlers
 * and an androidx.emoji2.text.l_2 in LazyCacheHolder; a is the kind its maker gives.
 */
public final class g_2 {
    public final int a;
    public final Object b;

    public g_2(int kind, Object object) {
        this.a = kind;
        this.b = object;
    }
}
