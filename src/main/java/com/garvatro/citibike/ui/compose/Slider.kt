/*
 * Lays out a paged screen: a horizontally swipeable pager with a caller-supplied divider drawn
 * over it, and a bar of caller-supplied controls below it. The pager and the control bar read the
 * same PagerState. Each control slot therefore gets the state's current page and page count, and
 * those values change as the user swipes. The caller owns and supplies the state.
 */
package com.garvatro.citibike.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState

@Composable
fun Slider(
    itemCount: Int,
    modifier: Modifier = Modifier,
    state: PagerState,
    bottomElevation: Dp = 0.dp,
    bottomHorizontalPadding: Dp = 24.dp,
    stepper: @Composable (RowScope.(position: Int, maxPosition: Int) -> Unit),
    leftControl: @Composable (RowScope.(position: Int, maxPosition: Int) -> Unit),
    rightControl: @Composable (RowScope.(position: Int, maxPosition: Int) -> Unit),
    divider: @Composable (BoxScope.() -> Unit),
    content: @Composable PagerScope.(page: Int) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The pager area takes 80% of the height offered to the column. The control bar is laid
        // out after it in the space that remains.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.8f),
            contentAlignment = Alignment.TopStart
        ) {
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                count = itemCount,
                state = state,
                userScrollEnabled = true,
                content = content
            )
            // Emitted after the pager in the same Box, so the divider is drawn on top of it, at
            // the top-start corner unless it aligns itself through BoxScope.
            divider()
        }
        Surface(elevation = bottomElevation) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = bottomHorizontalPadding, vertical = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The slots are placed left to right with no spacing of their own. Through
                // RowScope each one can use weight to share the width. On the third of five pages
                // each slot receives (2, 5), since currentPage is zero-based.
                leftControl(state.currentPage, state.pageCount)
                stepper(state.currentPage, state.pageCount)
                rightControl(state.currentPage, state.pageCount)
            }
        }
    }
}
