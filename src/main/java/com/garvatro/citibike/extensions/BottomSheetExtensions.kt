package com.garvatro.citibike.extensions

import com.google.android.material.bottomsheet.BottomSheetBehavior

// Bottom sheets

fun BottomSheetBehavior<*>.expand() {
    state = BottomSheetBehavior.STATE_EXPANDED
}
/**
 * The JvmName keeps this wrapper from clashing with the extension above. Both would otherwise
 * compile to the same static method, expand(BottomSheetBehavior).
 */
@JvmName("expandOf") fun expand(behavior: BottomSheetBehavior<*>) = behavior.expand()

/**
 * Collapses to the peek height, which hides the sheet when the peek height is 0.
 */
fun BottomSheetBehavior<*>.collapse() {
    state = BottomSheetBehavior.STATE_COLLAPSED
}
@JvmName("collapseOf") fun collapse(behavior: BottomSheetBehavior<*>) = behavior.collapse()

fun BottomSheetBehavior<*>.isExpanded(): Boolean = state == BottomSheetBehavior.STATE_EXPANDED

fun BottomSheetBehavior<*>.isCollapsed(): Boolean = state == BottomSheetBehavior.STATE_COLLAPSED
