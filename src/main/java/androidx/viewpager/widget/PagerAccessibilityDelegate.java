/*
 * Makes the pager look like a ViewPager to accessibility services and lets them turn pages one at
 * a time. onInitializeAccessibilityNodeInfo offers the forward and back scroll actions only where
 * canScrollHorizontally says the pager can move. performAccessibilityAction runs only after the
 * superclass declines, repeats the same check, and moves mCurItem by one through setCurrentItem.
 * All three methods act on the one pager handed to the constructor.
 */
package androidx.viewpager.widget;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Accessibility delegate that reports the pager as a ViewPager and offers scroll actions based on
 * whether the pager can move.
 */
public final class PagerAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final ViewPager a;

    public PagerAccessibilityDelegate(ViewPager pager) {
        this.a = pager;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(view, event);
        // The class name reported is always ViewPager's, whatever the runtime class of view.
        event.setClassName(ViewPager.class.getName());
        this.a.getClass();
        // Scrollable is always reported as false here, even when page-step actions are offered on
        // the node.
        event.setScrollable(false);
        if (event.getEventType() == 4096) {
            this.a.getClass();
        }
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.setClassName(ViewPager.class.getName());
        this.a.getClass();
        info.setScrollable(false);
        // 4096 and 8192 are the platform's scroll-forward and scroll-backward action ids;
        // direction 1 is forward and -1 is back.
        if (this.a.canScrollHorizontally(1)) {
            info.addAction(4096);
        }
        // The two checks are independent, so both actions can be added to the same node.
        if (this.a.canScrollHorizontally(-1)) {
            info.addAction(8192);
        }
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View view, int action, Bundle args) {
        // The superclass gets the first chance at the action; the page-step handling here runs
        // only when it declines.
        if (super.performAccessibilityAction(view, action, args)) {
            return true;
        }
        // The index is read before the move: with curItem 3, a forward action asks for item 4 and
        // a back action for item 2.
        int curItem = this.a.mCurItem;
        if (action != 4096) {
            // An action that cannot move the pager returns false so it is reported as not handled.
            if (action != 8192 || !this.a.canScrollHorizontally(-1)) {
                return false;
            }
            // Reached only when canScrollHorizontally(-1) is true.
            this.a.setCurrentItem(curItem - 1);
            return true;
        } else if (!this.a.canScrollHorizontally(1)) {
            return false;
        } else {
            this.a.setCurrentItem(curItem + 1);
            return true;
        }
    }
}
