/*
 * Arranges child views in rows that wrap whenever the next child, margins included, would pass the
 * width inside the padding. onMeasure walks the children once to size the container from the
 * widest row and the summed row heights. onLayout repeats the same wrap test, records each row's
 * children, height and starting x in three parallel lists, then positions every child. The
 * container gravity shifts whole rows sideways and the whole block of rows vertically, while each
 * child's LayoutParams gravity places it inside its own row. Children are cast to
 * FlowLayout.LayoutParams, which the generateLayoutParams overrides supply.
 */
package com.lib.widgets.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lib.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 排列小标签的ViewGroup容器
 */

public class FlowLayout extends ViewGroup {

    /** 每行的子View **/
    private final List<List<View>> lines = new ArrayList<>();
    /** 每行的高度 **/
    private final List<Integer> lineHeights = new ArrayList<>();
    /** 每行的起点 **/
    private final List<Integer> lineStarts = new ArrayList<>();
    /** 对齐方式 **/
    private int gravity = Gravity.CENTER;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout, defStyleAttr, 0);
        try {
            int gravity = typedArray.getInt(R.styleable.FlowLayout_android_gravity, -1);
            // The attribute is read with a default of -1 and only positive values are applied, so
            // without it the field keeps Gravity.CENTER.
            if (gravity > 0) {
                setGravity(gravity);
            }
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected FlowLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill both axes; a MATCH_PARENT height is later stretched
        // to its row's height in onLayout, and a MATCH_PARENT width to the full inner width.
        return new FlowLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public FlowLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new FlowLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected FlowLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new FlowLayout.LayoutParams(p);
    }

    public int getGravity() {
        return gravity;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The three lists are rebuilt on every layout pass and stay index-aligned, so entry i of
        // each describes row i.
        lines.clear();
        lineHeights.clear();
        lineStarts.clear();

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingBottom(); // the top padding is counted in linePadding
        // linePadding holds the y where the next row begins, so after the first pass it equals the
        // top padding plus all row heights.
        int linePadding = getPaddingTop();

        List<View> line = new ArrayList<>();
        float xNumSpace = 0;
        // Fraction of a row's leftover width placed before its first child: 0 for left, 0.5 for
        // centered, 1 for right. With 300 px inside the padding and a row 200 px wide, centering
        // starts that row 50 px past the left padding.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                xNumSpace = 0.5f;
                break;
            case Gravity.RIGHT:
                xNumSpace = 1f;
                break;
        }

        int lineHeight = 0;
        int lineWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            // Gone children join no row and take no space.
            if (child.getVisibility() == GONE) {
                continue;
            }

            MarginLayoutParams params = (FlowLayout.LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childHeight = child.getMeasuredHeight() + params.bottomMargin + params.topMargin;

            // A row closes when the next child would overflow, and that child opens the new row. A
            // first child wider than the inner width closes an empty row of height 0 before it.
            if (lineWidth + childWidth > width) {// 换行
                lineHeights.add(lineHeight);
                lines.add(line);
                lineStarts.add((int) ((width - lineWidth) * xNumSpace) + getPaddingLeft());

                linePadding += lineHeight;
                line = new ArrayList<>();
                lineHeight = 0;
                lineWidth = 0;
            }

            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
            line.add(child);
        }

        // 最后一行
        lineHeights.add(lineHeight);
        // The last row is closed unconditionally, so the lists hold at least one row even when no
        // child is visible.
        lines.add(line);
        lineStarts.add((int) ((width - lineWidth) * xNumSpace) + getPaddingLeft());

        linePadding += lineHeight;
        float yNumSpace = 0;
        // Leftover height below the rows becomes one offset shared by every row: half of it for
        // center, all of it for bottom, none for top. With 500 px inside the padding and rows
        // totalling 300 px, centering shifts everything down 100 px.
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.CENTER_VERTICAL:
                yNumSpace = (height - linePadding) / 2f;
                break;
            case Gravity.BOTTOM:
                yNumSpace = height - linePadding;
                break;
        }

        // 排列子View
        int index;
        int maxLineCount = lines.size();
        // Reset to the top padding so the second pass walks the rows from the top again.
        linePadding = getPaddingTop();
        for (int i = 0; i < maxLineCount; i++) {
            lineHeight = lineHeights.get(i);
            line = lines.get(i);
            index = lineStarts.get(i);

            for (View child : line) {
                if (child.getVisibility() == GONE) {
                    continue;
                }
                FlowLayout.LayoutParams params = (FlowLayout.LayoutParams) child.getLayoutParams();
                // A MATCH_PARENT height can only be resolved once its row height is known, so such
                // a child is measured again here to fill the row exactly, minus its vertical
                // margins; its width spec follows the same rules as in onMeasure.
                if (params.height == LayoutParams.MATCH_PARENT) {
                    int childWidthMeasureSpec;
                    if (params.width == LayoutParams.MATCH_PARENT) {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width - params.leftMargin - params.rightMargin, MeasureSpec.EXACTLY);
                    } else if (params.width < 0) {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
                    } else {
                        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY);
                    }
                    int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lineHeight - params.topMargin - params.bottomMargin, MeasureSpec.EXACTLY);
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                }

                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                int yIndent = 0;
                // Only the exact values CENTER_VERTICAL, CENTER and BOTTOM move a child down
                // inside its row; combined flags such as BOTTOM|LEFT, or the default -1, leave
                // yIndent at 0. Example: a 60 px row, a 40 px child and no margins, centered, give
                // yIndent 10.
                if (Gravity.isVertical(params.gravity)) {
                    int childGravity = params.gravity;
                    switch (childGravity) {
                        case Gravity.CENTER_VERTICAL:
                        case Gravity.CENTER:
                            yIndent = (lineHeight - childHeight - params.topMargin - params.bottomMargin) / 2;
                            break;
                        case Gravity.BOTTOM:
                            yIndent = lineHeight - childHeight - params.topMargin - params.bottomMargin;
                            break;
                    }
                }

                child.layout(
                        index + params.leftMargin,
                        linePadding + params.topMargin + yIndent + (int) yNumSpace,
                        index + childWidth + params.leftMargin,
                        linePadding + childHeight + params.topMargin + yIndent + (int) yNumSpace
                );
                // Advance past the child and both horizontal margins; no extra spacing is added
                // between children.
                index = index + childWidth + params.leftMargin + params.rightMargin;
            }
            linePadding += lineHeight;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dimension set by super.onMeasure is replaced by setMeasuredDimension at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the width has padding removed; the height size is passed to the children as given.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // linePadding accumulates the total height: both paddings plus the height of each finished
        // row.
        int linePadding = getPaddingTop() + getPaddingBottom();
        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        int maxWidth = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            boolean isLastElement = i == childCount - 1;

            if (child.getVisibility() == View.GONE) {     // 不显示的View不占空间
                // A gone last child must still close the open row, because the close-out at the
                // end of the loop body is skipped for it.
                if (isLastElement) {
                    maxWidth = Math.max(maxWidth, lineWidth);
                    linePadding += lineHeight;
                }
                continue;
            }

            int childWidthMeasureSpec;
            int childHeightMeasureSpec;

            measureChildWithMargins(child, widthMeasureSpec, lineWidth, heightMeasureSpec, linePadding);

            FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) child.getLayoutParams();
            // MATCH_PARENT gets the exact inner width minus margins, other negative values such as
            // WRAP_CONTENT may use up to the inner width, and a fixed size is used exactly.
            if (lp.width == LayoutParams.MATCH_PARENT) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize - (lp.leftMargin + lp.rightMargin), MeasureSpec.EXACTLY);
            } else if (lp.width < 0) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSpecSize, MeasureSpec.AT_MOST);
            } else {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
            }

            // A fixed height is used exactly; otherwise the child is limited by the parent's
            // height unless that is unspecified. MATCH_PARENT heights land here too and are
            // stretched later in onLayout.
            if (lp.height >= 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else {
                if (heightSpecMode == MeasureSpec.UNSPECIFIED) {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                } else {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSpecSize, MeasureSpec.AT_MOST);
                }
            }

            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            // 换行时候的测量处理
            int lineChildWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            lineWidth += lineChildWidth;
            // Same wrap rule as onLayout. With 300 px available, a row at 250 px and an 80 px
            // child, the total 330 exceeds 300, so 250 counts toward maxWidth and the new row
            // starts at 80 px with the child's height.
            if (lineWidth > widthSpecSize) {
                maxWidth = Math.max(maxWidth, lineWidth - lineChildWidth);
                linePadding += lineHeight;
                // 换行后的View继承自己的高
                lineHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                lineWidth = lineChildWidth;
            } else {    // 一行能容纳多个View则取高最高的那个View为行高
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }

            // 最后一个View，要加上最后一行的高度
            if (isLastElement) {
                maxWidth = Math.max(maxWidth, lineWidth);
                linePadding += lineHeight;
            }
        }

        int width = maxWidth + getPaddingLeft() + getPaddingRight();
        // EXACTLY specs are used as given; otherwise the width is the widest row plus horizontal
        // padding and the height is the summed rows plus vertical padding.
        setMeasuredDimension((widthSpecMode == MeasureSpec.EXACTLY) ? MeasureSpec.getSize(widthMeasureSpec) : width,
                (heightSpecMode == MeasureSpec.EXACTLY) ? heightSpecSize : linePadding);
    }

    public void setGravity(int gravity) {
        if (this.gravity != gravity) {
            // A value lacking either axis gets LEFT or TOP for that axis, so onLayout finds a
            // horizontal and a vertical part; layout is requested only when the stored value
            // changes.
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.LEFT;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.TOP;
            }
            this.gravity = gravity;
            requestLayout();
        }
    }

    /**
     * Margin params plus a per-child gravity read from android:layout_gravity, where -1 marks the
     * attribute as absent.
     */
    public static class LayoutParams extends MarginLayoutParams {
        public int gravity = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_Layout);
            try {
                gravity = typedArray.getInt(R.styleable.FlowLayout_Layout_android_layout_gravity, -1);
            } finally {
                typedArray.recycle();
            }
        }
    }
}
