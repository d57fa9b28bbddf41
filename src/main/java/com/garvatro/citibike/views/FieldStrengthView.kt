/*
 * Draws a labelled strength meter: a styled title, a row of pill-shaped RoundedRectView cells with
 * one cell per Strength value, and an optional hint, stacked top to bottom in that order. Styled
 * XML attributes are read once in init through the public property setters. The color for each
 * strength, plus a color for unreached levels keyed by null, is kept in strengthColorMap. Setting
 * strength rebuilds the title suffix and recolors the cells, with or without animation; setting
 * title or hint also asks for a new layout. onMeasure sizes the three parts and onLayout places
 * them by the same spacing rules, so the two must change together.
 */
package com.garvatro.citibike.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.garvatro.citibike.R
import com.garvatro.citibike.api.model.Strength
import com.garvatro.citibike.extensions.visible
import com.garvatro.citibike.extensions.convertDpToPx

import kotlin.math.max

/**
 * Keys are Strength values, with null standing for a level that is not reached; values are color
 * ints.
 */
typealias StrengthColorMap = MutableMap<Strength?, Int>

class FieldStrengthView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    var strength: Strength? = null
        set(value) {
            // Any value, null included, rebuilds the title and recolors the cells using the
            // current animate flag; null puts every cell in the null-keyed color.
            field = value
            buildTitle()
            updateStrengthCells()
        }

    var title: String? = null
        set(value) {
            // Passes whether the text is non-empty to visible and asks for a new layout, because
            // the title's height is part of the measured total; buildTitle ignores null or empty
            // values, so the view keeps its earlier text in that case.
            field = value
            buildTitle()
            titleTextView.visible(!value.isNullOrEmpty())
            requestLayout()
        }

    var titleColor: Int = Color.BLACK
        set(value) {
            // Only the title text takes this color; the appended count uses the current strength's
            // color, so the whole title is rebuilt.
            field = value
            buildTitle()
        }

    /** Duration that the cells will take to animate (in ms). */
    var cellAnimateDuration: Long = DEFAULT_CELL_ANIMATE_DURATION
        set(value) {
            field = value
        }

    /** Whether changing strength should animate or not **/
    @SuppressWarnings("unused")
    var animate: Boolean = false
        set(value) {
            field = value
        }

    /** Height of strength cells (fixed). */
    var cellHeight: Int = DEFAULT_CELL_HEIGHT
        set(v) {
            // Only stored; onMeasure reads it as the exact height of every cell, so a new value
            // takes effect at the next measure pass.
            field = v
        }

    /** Gets and sets size of gap between title and cells. */
    @SuppressWarnings("MemberVisibilityCanBePrivate")
    var titleBottomMargin: Int = DEFAULT_TITLE_TO_CELL_SPACING
        set(v) {
            field = v
            // invalidate only redraws; this margin changes the size and position of the parts at
            // the next layout pass.
            invalidate()
        }

    /** Gets and sets size of gap between cells and hint. */
    var hintTopMargin: Int = DEFAULT_CELL_TO_HINT_SPACING
        set(v) {
            field = v
            invalidate()
        }

    /** The space between cells. */
    var cellWidthSpacing: Int = DEFAULT_CELL_WIDTH_SPACING
        set(v) {
            // Only stored; onMeasure subtracts it once per gap between cells and onLayout adds it
            // after each cell.
            field = v
        }

    /** The color of the hint text. */
    @Suppress("WeakerAccess")
    var hintColor: Int = Color.BLACK
        set(v) {
            field = v
            hintTextView.setTextColor(v)
        }

    @Suppress("MemberVisibilityCanBePrivate")
    var hint: String? = null
        set(v) {
            field = v
            hintTextView.text = v
            hintTextView.visible(!v.isNullOrEmpty())
            requestLayout()
        }

    private val titleTextView: TextView = TextView(context)
    private val hintTextView: TextView = TextView(context)

    // Cell at index i stands for the Strength value with ordinal i.
    private val strengthCellList: List<RoundedRectView> = List(Strength.values().size) {
        RoundedRectView(context)
    }

    // Starts from color resources; init replaces every entry with the matching styled attribute,
    // which falls back to the same resource.
    private val strengthColorMap: StrengthColorMap = mutableMapOf(
        null to ContextCompat.getColor(context, R.color.password_cell_disabled),
        Strength.WEAK to ContextCompat.getColor(context, R.color.password_cell_weak),
        Strength.FAIR to ContextCompat.getColor(context, R.color.password_cell_fair),
        Strength.GOOD to ContextCompat.getColor(context, R.color.password_cell_good),
        Strength.STRONG to ContextCompat.getColor(context, R.color.password_cell_strong),
        Strength.VERY_STRONG to ContextCompat.getColor(context, R.color.password_cell_very_strong)
    )

    init {
        // Children are added cells first, then title, then hint; where each one appears is set by
        // onLayout, not by this order.
        strengthCellList.forEach { addView(it) }
        addView(titleTextView)
        addView(hintTextView)

        context.obtainStyledAttributes(
            attrs, R.styleable.FieldStrengthView, 0, 0
        ).apply {
            animate = getBoolean(R.styleable.FieldStrengthView_animate, animate)
            // Accepts an integer resource reference or a literal int; an unresolved reference, or
            // any other value type, keeps the current default.
            cellAnimateDuration = when (getType(R.styleable.FieldStrengthView_cell_animate_duration)) {
                TypedValue.TYPE_REFERENCE -> {
                    val durationRef = getResourceId(R.styleable.FieldStrengthView_cell_animate_duration, -1)
                    if (durationRef == -1) {
                        cellAnimateDuration
                    } else {
                        // If the integer cannot be read, the current value is kept instead of an
                        // exception being thrown.
                        runCatching { context.resources.getInteger(durationRef) }.getOrDefault(cellAnimateDuration.toInt()).toLong()
                    }

                }
                TypedValue.TYPE_INT_DEC, TypedValue.TYPE_INT_HEX -> {
                    getInt(R.styleable.FieldStrengthView_cell_animate_duration, cellAnimateDuration.toInt()).toLong()
                }
                else -> cellAnimateDuration
            }

            cellHeight = getDimensionAsReferenceOrValue(R.styleable.FieldStrengthView_cell_height, cellHeight)

            titleBottomMargin = getDimensionAsReferenceOrValue(
                R.styleable.FieldStrengthView_title_bottom_margin, titleBottomMargin
            )

            hintTopMargin = getDimensionAsReferenceOrValue(
                R.styleable.FieldStrengthView_hint_top_margin, hintTopMargin
            )

            cellWidthSpacing = getDimensionAsReferenceOrValue(R.styleable.FieldStrengthView_cell_width_spacing, cellWidthSpacing)

            // Assigned through the setters, so visibility and the built title are set up here;
            // titleColor below rebuilds the title again.
            title = getString(R.styleable.FieldStrengthView_title)
            hint = getString(R.styleable.FieldStrengthView_hint)

            titleColor = getColor(R.styleable.FieldStrengthView_title_color, titleColor)
            hintColor = getColor(R.styleable.FieldStrengthView_hint_color, hintColor)

            strengthColorMap[null] = getColor(
                R.styleable.FieldStrengthView_cell_color_disabled,
                ContextCompat.getColor(context, R.color.password_cell_disabled)
            )
            strengthColorMap[Strength.WEAK] = getColor(
                R.styleable.FieldStrengthView_cell_color_weak,
                ContextCompat.getColor(context, R.color.password_cell_weak)
            )
            strengthColorMap[Strength.FAIR] = getColor(
                R.styleable.FieldStrengthView_cell_color_fair,
                ContextCompat.getColor(context, R.color.password_cell_fair)
            )
            strengthColorMap[Strength.GOOD] = getColor(
                R.styleable.FieldStrengthView_cell_color_good,
                ContextCompat.getColor(context, R.color.password_cell_good)
            )
            strengthColorMap[Strength.STRONG] = getColor(
                R.styleable.FieldStrengthView_cell_color_strong,
                ContextCompat.getColor(context, R.color.password_cell_strong)
            )
            strengthColorMap[Strength.VERY_STRONG] = getColor(
                R.styleable.FieldStrengthView_cell_color_very_strong,
                ContextCompat.getColor(context, R.color.password_cell_very_strong)
            )
        }.recycle()

        // Applies colors directly so each cell starts with a nonzero color;
        // RoundedRectView.animate only animates away from a nonzero color.
        updateStrengthCells(false)
    }

    // Replaces one entry and recolors every cell; the title is not rebuilt here, so its suffix
    // keeps the earlier color until strength, title or titleColor is set.
    fun changeColorForStrength(strength: Strength?, @ColorInt color: Int, animate: Boolean) {
        strengthColorMap[strength] = color
        updateStrengthCells(animate)
    }

    /** Get dimension and do the necessary translations to an int for the given [attribute]
     * that will either be a dimension ref or actual value. */
    private fun TypedArray.getDimensionAsReferenceOrValue(attribute: Int, defaultValue: Int = 0): Int {
        // A reference is resolved with Resources.getDimensionPixelSize, a literal dimension with
        // getDimensionPixelOffset, and any other type, including an unset attribute, gives
        // defaultValue.
        return when (getType(attribute)) {
            TypedValue.TYPE_REFERENCE -> {
                val dimenRef = getResourceId(attribute, -1)
                if (dimenRef == -1) {
                    defaultValue
                } else {
                    runCatching { context.resources.getDimensionPixelSize(dimenRef) }.getOrDefault(defaultValue)
                }
            }
            TypedValue.TYPE_DIMENSION -> getDimensionPixelOffset(attribute, defaultValue)
            else -> defaultValue
        }
    }

    @SuppressWarnings("PrivatePropertyName")
    private fun buildTitle() {
        // Null or empty titles return before anything is built.
        val title = this.title ?: return
        if (title.isEmpty()) return

        // [index] of the cell that divides the colored cells from the grey cells
        val dividerIndex = (strength?.ordinal ?: -1) + 1

        // With strength null the suffix formats 0 and the number of Strength values; a strength
        // with ordinal 2 formats 3.
        val builder = SpannableStringBuilder(title)
        builder.append(" ")
        builder.append(
            context.getString(R.string.password_strength_criteria_satisfied, dividerIndex, Strength.values().size)
        )
        // The title part takes titleColor; the part from the space to the end takes the current
        // strength's color, and is left unstyled if the map has no entry.
        builder.setSpan(ForegroundColorSpan(titleColor), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        strengthColorMap[strength]?.let {
            builder.setSpan(ForegroundColorSpan(it), title.length, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        titleTextView.text = builder
    }

    private fun updateStrengthCells(animate: Boolean = this.animate) {
        for ((index, cell) in strengthCellList.withIndex()) {
            // Cell i shows its own level's color when the current ordinal is at least i, otherwise
            // the null color. For ordinal 1, cells 0 and 1 show the colors of the first two levels
            // and the rest show the null color. A missing map entry becomes 0.
            val strength: Strength? = if ((this.strength?.ordinal ?: -1) < index) null else Strength.values().getOrNull(index)
            if (!animate) {
                cell.colour = strengthColorMap[strength] ?: 0
            } else {
                cell.animate(strengthColorMap[strength] ?: 0, cellAnimateDuration)
            }
        }
    }

    // A child counts for spacing only when visible and measured to a nonzero height; measure and
    // layout both use this test.
    private fun View.isVisibleAndNotEmpty() = measuredHeight != 0 && visibility == VISIBLE

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidth = MeasureSpec.getSize(widthMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Title and hint may grow up to the parent's width and height; a title or hint that is not
        // visible is not measured.
        if (titleTextView.visibility == VISIBLE) {
            titleTextView.measure(
                MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST)
            )
        }

        // Splits the width evenly after removing one spacing per gap; max(1, …) avoids dividing by
        // zero. Five values, width 1000 and spacing 36 give (1000 - 144) / 5 = 171 per cell.
        val cellWidth = (parentWidth - ((max(1, Strength.values().size) - 1) * cellWidthSpacing)) / max(1, Strength.values().size)
        strengthCellList.forEach {
            it.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY))
        }

        if (hintTextView.visibility == VISIBLE) {
            hintTextView.measure(
                MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(parentHeight, MeasureSpec.AT_MOST)
            )
        }

        // Use margin of height + measuredTextHeight
        val tallestCellHeight = strengthCellList.maxOfOrNull { it.measuredHeight } ?: 0
        // A margin is added only when the text beside it counts, so an empty or hidden title or
        // hint adds no gap.
        val contentHeight =
            tallestCellHeight + (if (hintTextView.isVisibleAndNotEmpty()) hintTopMargin else 0) + (if (titleTextView.isVisibleAndNotEmpty()) titleTextView.measuredHeight else 0) + (if (titleTextView.isVisibleAndNotEmpty()) titleBottomMargin else 0) + (if (hintTextView.isVisibleAndNotEmpty()) hintTextView.measuredHeight else 0)

        // Width always takes the given size. Height follows the mode: AT_MOST caps the content
        // height at the given size, EXACTLY takes the given size, and UNSPECIFIED uses the content
        // height.
        setMeasuredDimension(
            parentWidth, when (
            MeasureSpec.getMode(heightMeasureSpec)) {  // WRAP_CONTENT
                MeasureSpec.AT_MOST -> contentHeight.coerceAtMost(parentHeight)
                MeasureSpec.EXACTLY -> parentHeight  // MATCH_PARENT
                else -> contentHeight
            }
        )
    }

    // Places the child with its top-left corner at the given point and its measured size.
    private fun View.layout(left: Int, top: Int) = layout(left, top, left + this.measuredWidth, top + this.measuredHeight)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Positions are relative to this view, so l, t, r and b are not read.
        var currentTopHeightCoordinate = 0
        var currentLeftWidthCoordinate = 0

        if (titleTextView.visibility == VISIBLE) {
            titleTextView.layout(currentLeftWidthCoordinate, currentTopHeightCoordinate)
        }

        currentTopHeightCoordinate += if (titleTextView.isVisibleAndNotEmpty()) titleTextView.measuredHeight + titleBottomMargin else 0
        strengthCellList.forEach {
            it.layout(currentLeftWidthCoordinate, currentTopHeightCoordinate)
            // Moves right by each cell's width plus the spacing, matching the split in onMeasure.
            currentLeftWidthCoordinate += it.measuredWidth + cellWidthSpacing
        }
        // The hint goes below the tallest cell, with hintTopMargin only when the hint counts, as
        // in onMeasure.
        currentTopHeightCoordinate += (strengthCellList.maxOfOrNull { it.measuredHeight } ?: 0) + (if (hintTextView.isVisibleAndNotEmpty()) hintTopMargin else 0)

        if (hintTextView.visibility == VISIBLE) {
            hintTextView.layout(0, currentTopHeightCoordinate)
        }
    }

    // These defaults are computed once with convertDpToPx when the companion object is first
    // loaded.
    companion object {
        private const val DEFAULT_CELL_ANIMATE_DURATION: Long = 500L
        private val DEFAULT_CELL_WIDTH_SPACING = convertDpToPx(12)
        private val DEFAULT_CELL_HEIGHT = convertDpToPx(6)
        private val DEFAULT_CELL_TO_HINT_SPACING = convertDpToPx(8)
        private val DEFAULT_TITLE_TO_CELL_SPACING = convertDpToPx(9)
    }
}
