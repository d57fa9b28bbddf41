package com.garvatro.citibike.ui.compose

import androidx.annotation.DrawableRes
import androidx.compose.material.AppBarDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * Top bar of the Compose screens: an optional icon button on the left (back or close), an
 * optional title and an optional icon button on the right. A null icon leaves its slot empty.
 */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    titleStyle: TextStyle = MaterialTheme.typography.h6,
    @DrawableRes leadingIcon: Int? = null,
    title: String? = null,
    onClickAction: () -> Unit = {},
    @DrawableRes trailingIcon: Int? = null,
    onTrailingClickAction: () -> Unit = {}
) {
    TopAppBar(
        modifier = modifier,
        backgroundColor = backgroundColor,
        // Icons take the title's colour, so a dark title on a transparent bar gets dark icons.
        contentColor = titleStyle.color.takeIf { it != Color.Unspecified } ?: LocalContentColor.current,
        elevation = elevation,
        title = { title?.let { Text(text = it, style = titleStyle) } },
        navigationIcon = if (leadingIcon != null) {
            {
                // navigationIcon is null rather than an empty lambda when no icon is given.
                // TopAppBar then lays out the title without an empty icon slot.
                IconButton(onClick = onClickAction) {
                    // leadingIcon is smart-cast to Int here, because this lambda is built only
                    // when it is non-null.
                    Icon(painter = painterResource(id = leadingIcon), contentDescription = null)
                }
            }
        } else null,
        actions = {
            trailingIcon?.let { icon ->
                IconButton(onClick = onTrailingClickAction) {
                    Icon(painter = painterResource(id = icon), contentDescription = null)
                }
            }
        }
    )
}

/**
 * Same bar, for screens that name its parts colorBackground, textStyle, resIcon and
 * onButtonClick.
 */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    colorBackground: Color,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    title: String? = null,
    textStyle: TextStyle = MaterialTheme.typography.h6,
    @DrawableRes resIcon: Int? = null,
    onButtonClick: () -> Unit = {}
) {
    // This form has no right icon, so the trailing slot is always empty.
    Toolbar(
        modifier = modifier,
        backgroundColor = colorBackground,
        elevation = elevation,
        titleStyle = textStyle,
        leadingIcon = resIcon,
        title = title,
        onClickAction = onButtonClick
    )
}

/**
 * Same bar without a title, for screens that name the icons leftIcon and rightIcon.
 */
@Composable
fun Toolbar(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    @DrawableRes leftIcon: Int?,
    @DrawableRes rightIcon: Int?,
    onLeftButtonClick: () -> Unit = {},
    onRightButtonClick: () -> Unit = {}
) {
    // No title is passed, so the title slot stays empty. titleStyle keeps its h6 default, which
    // also sets the icons' contentColor.
    Toolbar(
        modifier = modifier,
        backgroundColor = backgroundColor,
        elevation = elevation,
        leadingIcon = leftIcon,
        onClickAction = onLeftButtonClick,
        trailingIcon = rightIcon,
        onTrailingClickAction = onRightButtonClick
    )
}
