/*
 * Drives tutorial paging by reading the pager state to derive the current page, that page's scroll
 * info and the icons for the controls. It moves between pages through animated scrolls launched on
 * the given scope and dispatcher. Moving forward from the last page calls the FlowFinisher instead
 * of scrolling.
 */
package com.garvatro.citibike.ui.tutorial

import androidx.compose.foundation.ScrollState
import com.garvatro.citibike.R
import com.garvatro.citibike.ui.compose.getScrollPercentage
import com.garvatro.citibike.ui.compose.isScrollable
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TutorialController(
    private val tutorials: List<TutorialEntity>,
    val tutorialScrollStates: List<ScrollState>,
    val pagerState : PagerState = PagerState(0),
    private val flowFinisher: FlowFinisher,
    private val coroutineScope : CoroutineScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    val currentPage get() = pagerState.currentPage
    val itemCount get() = tutorials.size
    /**
     * Indexes by the current page, so tutorialScrollStates needs one entry per pager page, or this
     * throws.
     */
    val tutorialScrollState get() = tutorialScrollStates[pagerState.currentPage]
    val isTutorialScrollable get() = tutorialScrollState!!.isScrollable()
    val tutorialScrolledPercentage get() = tutorialScrollState!!.getScrollPercentage()
    /**
     * For example, with 3 pages, page 2 shows the checkmark and pages 0 and 1 show the right
     * arrow.
     */
    val rightControllerDrawable get() = if (pagerState.currentPage == pagerState.pageCount -1) R.drawable.ic_checkmark
        else R.drawable.ic_arrow_tutorial_right
    val leftControllerClickable get() = currentPage > 0
    val leftControllerAlpha get() = if (pagerState.currentPage == 0) 0.0f else 1.0f

    fun next() {
        if(pagerState.currentPage < pagerState.pageCount - 1) {
            // animateScrollToPage suspends, so it runs in a coroutine on the given dispatcher.
            coroutineScope.launch(context = dispatcher) {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        } else {
            flowFinisher.finish()
        }
    }

    fun previous() {
        if(pagerState.currentPage <= 0) return
        coroutineScope.launch(context = dispatcher) {
            pagerState.animateScrollToPage(pagerState.currentPage - 1)
        }
    }

}
