/*
 * Binds one text segment of a segmented control and paints its background, text colour, corners,
 * padding and margins from segmentData.decoration. onSegmentBind chooses corner radii from the
 * segment's place in the grid and stores them in radius. The touch listener, bgAnimListener and
 * the selection helper all read radius when they build a background, so a bind must come first. A
 * press on an unselected segment shows the focused colour, and a release outside it restores the
 * unselected look. setSectionDecorationSelected animates between colours through va when itemTV
 * already has a background, or sets the background directly when it has none.
 */
package qn;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;
import com.pelnelio.nisource.R;

import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

import segmented_control.widget.custom.android.com.segmentedcontrol.Utils;

public class SegmentViewHolderImpl extends SegmentViewHolder {

    /**
     * Holds the view found by R.id.item_segment_tv; every background, text style, padding and
     * margin goes to this view, not to itemView.
     */
    public TextView itemTV;
    /**
     * Each frame rebuilds the background from the current animated colour and the corner radii in
     * radius.
     */
    public final ValueAnimator.AnimatorUpdateListener bgAnimListener = new ValueAnimator.AnimatorUpdateListener() {

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The animated value is an ARGB int produced by ArgbEvaluator, and the stroke colour
            // follows segmentData.isSelected as it stands on each frame.
            Drawable drawable = Utils.getBackground(getStrokeWidth(), segmentData.isSelected ? getSelectedStrokeColor() : getUnSelectedStrokeColor(), (Integer) valueAnimator.getAnimatedValue(), radius);
            itemTV.setBackground(drawable);
        }
    };

    /**
     * Holds the running colour animator; it is ended and detached before a new one replaces it, so
     * two animations never paint the background at once.
     */
    public ValueAnimator va;
    /**
     * windowLocation is the item's on-screen position, refreshed on every bind. radius holds the corner
     * radii chosen in onSegmentBind(Object).
     */
    public int[] windowLocation;
    public float[] radius;

    public SegmentViewHolderImpl(View view) {
        super(view);
        // Built for each holder and attached to the whole item view, though it paints only itemTV.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motion) {
                // Stays false in every branch, so the event is never consumed and the view's own
                // touch handling still runs.
                boolean isEnded = false;
                // While segmentData.isSelected is set, touch feedback is skipped entirely.
                if (segmentData.isSelected) {
                    return isEnded;
                }


                if (motion.getAction() == MotionEvent.ACTION_DOWN) {
                    // On press the focused background colour is shown at once, with no animation.
                    Drawable drawable = Utils.getBackground(getStrokeWidth(), segmentData.isSelected ? getSelectedStrokeColor() : getUnSelectedStrokeColor(), segmentData.decoration.focusedBackgroundColor, radius);
                    itemTV.setBackground(drawable);
                } else if (motion.getAction() == MotionEvent.ACTION_UP || motion.getAction() == MotionEvent.ACTION_CANCEL || motion.getAction() == MotionEvent.ACTION_POINTER_UP || motion.getAction() == 4) {

                    // Raw coordinates are screen-based, the same frame as windowLocation from
                    // getLocationOnScreen.
                    float x = motion.getRawX();
                    float y = motion.getRawY();
                    float bx = windowLocation[0];
                    float by = windowLocation[1];
                    float bw = itemView.getMeasuredWidth();
                    float bh = itemView.getMeasuredHeight();
                    // The background is restored only when the release falls outside the box built
                    // from windowLocation and the measured size of itemView.
                    boolean inBounds = x >= bx && x <= bx + bw && y >= by && y <= by + bh;
                    // For example, with windowLocation (100, 400) and a 200x80 item, a release at
                    // (250, 450) is inside and leaves the focused colour, while a release at (350,
                    // 450) restores the unselected background.
                    if (!inBounds) {

                        Drawable drawable = segmentData.isSelected ? Utils.getBackground(getStrokeWidth(), getSelectedStrokeColor(), getSelectedBackgroundColor(), radius) : getUnSelectedBackground();
                        itemTV.setBackground(drawable);
                    }
                }
                return isEnded;
            }
        };


        this.itemTV = view.findViewById(R.id.item_segment_tv);
        view.setOnTouchListener(touchListener);
    }

    @Override
    public void onSegmentBind(Object item) {
        CharSequence text = (CharSequence) item;


        // The position is taken only at bind time; the touch bounds check uses it until the next
        // bind.
        this.windowLocation = new int[2];
        itemView.getLocationOnScreen(this.windowLocation);
        itemTV.setText(text);

        // When segmentData.decoration.radiusForEverySegment is set, all four configured radii apply whatever the item's position.
        if (segmentData.decoration.radiusForEverySegment) {
            radius = Utils.createRadius(segmentData.decoration.topLeftRadius, segmentData.decoration.topRightRadius, segmentData.decoration.bottomRightRadius, segmentData.decoration.bottomLeftRadius);
        } else {

            // The corner cases are tried in order. With 5 items in 3 columns, position 0 gives 2
            // (top-left), 2 gives 5 (top-right), 1 gives 6 (none), 3 gives 8 (bottom-left) and 4
            // gives 9 (bottom-right).
            int columnCount = segmentData.columnCount;
            int position = segmentData.absolutePosition;
            int listSize = segmentData.segmentsCount;
            int topLeft = segmentData.decoration.topLeftRadius;
            int topRight = segmentData.decoration.topRightRadius;
            int bottomRight = segmentData.decoration.bottomRightRadius;
            int bottomLeft = segmentData.decoration.bottomLeftRadius;

            // Decide which corners get rounded from the item's place in the grid
            int cornerType;
            // A lone segment keeps all four configured radii.
            if (listSize == 1) {
                cornerType = 0;
            } else if (columnCount == 1 && position == 0) {
                cornerType = 1;
            } else if (columnCount == 1 && position == listSize - 1) {
                cornerType = 7;
            } else if (listSize <= columnCount && position == 0) {
                cornerType = 3;
            } else if (listSize <= columnCount && position == listSize - 1) {
                cornerType = 4;
            } else if (position == 0) {
                cornerType = 2;
            } else if (position == columnCount - 1) {
                cornerType = 5;
            } else {
                // This is reached only with columnCount of 1 or more, because listSize % 0 would
                // throw ArithmeticException. With 7 items in 3 columns, remainder is 1, so the
                // lone item at position 6 rounds both bottom corners.
                int remainder = listSize % columnCount;
                int startOfLast = listSize - remainder;
                if (remainder == 1 && position == startOfLast) {
                    cornerType = 7;
                } else if (remainder == 0) {
                    if (position == listSize - columnCount) {
                        cornerType = 8;
                    } else if (position == listSize - 1) {
                        cornerType = 9;
                    } else {
                        cornerType = 6;
                    }
                } else if (remainder <= 0) {
                    cornerType = 6;
                } else if (position == startOfLast) {
                    cornerType = 8;
                } else if (position == listSize - 1) {
                    cornerType = 9;
                } else {
                    cornerType = 6;
                }
            }

            float[] corners;
            // Arguments follow the order used in the radiusForEverySegment branch: topLeft,
            // topRight, bottomRight, bottomLeft.
            switch (cornerType) {
                case 0:
                    corners = Utils.createRadius(topLeft, topRight, bottomRight, bottomLeft);
                    break;
                case 1:
                    corners = Utils.createRadius(topLeft, topRight, 0, 0);
                    break;
                case 2:
                    corners = Utils.createRadius(topLeft, 0, 0, 0);
                    break;
                case 3:
                    corners = Utils.createRadius(topLeft, 0, 0, bottomLeft);
                    break;
                case 4:
                    corners = Utils.createRadius(0, topRight, bottomRight, 0);
                    break;
                case 5:
                    corners = Utils.createRadius(0, topRight, 0, 0);
                    break;
                case 6:
                    corners = Utils.createRadius(0, 0, 0, 0);
                    break;
                case 7:
                    corners = Utils.createRadius(0, 0, bottomRight, bottomLeft);
                    break;
                case 8:
                    corners = Utils.createRadius(0, 0, 0, bottomLeft);
                    break;
                case 9:
                    corners = Utils.createRadius(0, 0, bottomRight, 0);
                    break;
                default:
                    corners = Utils.createRadius(0, 0, 0, 0);
                    break;
            }
            radius = corners;
        }


        // Resets a freshly bound holder to the unselected look; if itemTV already has a
        // background, this animates from the selected colour to the unselected one.
        setSectionDecorationSelected(false, false);


        // The size is applied in pixels, so segmentData.decoration.textSize must already be in px.
        itemTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, segmentData.decoration.textSize);


        // A null typeface leaves itemTV's current typeface in place.
        if (segmentData.decoration.typeface != null) {
            itemTV.setTypeface(segmentData.decoration.typeface);
        }


        itemTV.setPadding(
                segmentData.decoration.textHorizontalPadding,
                segmentData.decoration.textVerticalPadding,
                segmentData.decoration.textHorizontalPadding,
                segmentData.decoration.textVerticalPadding
        );


        // The cast throws ClassCastException if itemTV's layout params are not MarginLayoutParams;
        // the margins are written into that params object.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) itemTV.getLayoutParams();
        params.setMargins(
                segmentData.decoration.segmentHorizontalMargin,
                segmentData.decoration.segmentVerticalMargin,
                segmentData.decoration.segmentHorizontalMargin,
                segmentData.decoration.segmentVerticalMargin
        );
    }

    @Override
    public void onSegmentSelected(boolean dragSelected, boolean skipAnimation) {
        // dragSelected chooses the selected look (true) or the unselected look (false).
        setSectionDecorationSelected(dragSelected, skipAnimation);
    }


    /**
     * Used by the touch listener after a release outside and by the selection helper when no
     * background exists; radius must already be set by onSegmentBind.
     */
    public final Drawable getUnSelectedBackground() {
        return Utils.getBackground(getStrokeWidth(), getUnSelectedStrokeColor(), segmentData.decoration.unSelectedBackgroundColor, radius);
    }

    public final void setSectionDecorationSelected(boolean dragSelected, boolean skipAnimation) {
        // Returning early also skips the text-colour update, so with skipAnimation true nothing
        // about the segment changes.
        if (skipAnimation) return;

        // With no current background there is no colour to animate from, so the target background
        // is set directly.
        boolean hasBackground = itemTV.getBackground() != null;
        if (hasBackground) {
            if (va != null) {
                // end() jumps the old animation to its final frame before its listener is removed,
                // and the new animation then starts from its own fromColor.
                va.end();
                va.removeUpdateListener(bgAnimListener);
            }

            // Selecting animates from the focused to the selected colour, deselecting from the selected to the unselected.
            int fromColor = dragSelected ? segmentData.decoration.focusedBackgroundColor : getSelectedBackgroundColor();
            int toColor = dragSelected ? getSelectedBackgroundColor() : segmentData.decoration.unSelectedBackgroundColor;

            va = ValueAnimator.ofObject(ArgbEvaluator.getInstance(), fromColor, toColor);
            va.addUpdateListener(bgAnimListener);
            // The duration is in milliseconds, as ValueAnimator expects.
            va.setDuration(segmentData.decoration.selectionAnimationDuration);
            va.start();
        } else {
            Drawable drawable = dragSelected ? Utils.getBackground(getStrokeWidth(), getSelectedStrokeColor(), getSelectedBackgroundColor(), radius) : getUnSelectedBackground();
            itemTV.setBackground(drawable);
        }

        // The text colour switches at once and is not animated with the background.
        itemTV.setTextColor(dragSelected ? segmentData.decoration.selectedTextColor : segmentData.decoration.unSelectedTextColor);
    }
}
