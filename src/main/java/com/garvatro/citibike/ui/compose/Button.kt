/*
 * Draws a vector drawable centred in a circle-clipped box that calls onClicked when tapped, unless
 * clickable is false, with an optional circular outline. Every visual and input behaviour is built
 * into one modifier chain before the Box is laid out.
 */
package com.garvatro.citibike.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.vectorResource

@Composable
fun CircleImageButton(
    modifier: Modifier = Modifier,
    @DrawableRes imageId: Int,
    contentDescription: String? = null,
    borderStroke: BorderStroke? = null,
    clickable: Boolean = true,
    onClicked: () -> Unit
) {

    // The circular clip and click handling come before the caller's modifier; the border goes last.
    val buttonModifier = Modifier
        .graphicsLayer {
            // Clipping the layer to CircleShape crops the image and the click indication, which is
            // drawn inside this layer, to the circle.
            shape = CircleShape
            clip = true
        }
        .clickable(enabled = clickable, onClick = { onClicked() })
        .then(modifier)
        .run {
            // The border reuses CircleShape so outline and clip match; when borderStroke is null
            // the chain is returned unchanged.
            if (borderStroke != null) this.border(borderStroke, CircleShape)
            else this
        }

    Box(modifier = buttonModifier) {
        // Crop scales the vector to fill its bounds while keeping its aspect ratio, trimming any
        // overflow.
        Image(
            imageVector = ImageVector.vectorResource(id = imageId),
            contentDescription = contentDescription,
            modifier = Modifier.align(Alignment.Center),
            contentScale = ContentScale.Crop
        )
    }
}
