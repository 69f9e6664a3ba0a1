/*
 * Controls whether the app bar reacts to touches and nested scrolling, depending on which child
 * starts the scroll. onStartNestedScroll records in interceptBlocked whether the scroll comes from
 * the view with id experts_view_pager. onInterceptTouchEvent reads that flag on later touch
 * events, so the flag always reflects the most recent nested scroll start.
 */
package com.dorroria.europafmradio.ui.customview.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dorroria.europafmradio.R
import com.google.android.material.appbar.AppBarLayout

class DisableAppBarLayoutBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.Behavior(context, attrs) {

    private val scrollEnabled: Boolean = true
    /**
     * Starts true, so the bar intercepts no touches until a nested scroll starts from a child
     * other than the experts pager.
     */
    private var interceptBlocked: Boolean = true

    /**
     * Returning false lets touches pass through to children instead of dragging the bar.
     */
    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        return if (!interceptBlocked) super.onInterceptTouchEvent(parent, child, ev) else false
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {

        // Scrolling inside the experts pager must not move the app bar or let it intercept touches
        interceptBlocked = directTargetChild.id == R.id.experts_view_pager
        return if (interceptBlocked) return false
        else scrollEnabled && super.onStartNestedScroll(
            parent,
            child,
            directTargetChild,
            target,
            nestedScrollAxes,
            type
        )

    }
}
