/*
 * Draws a horizontal stepper and keeps its step title in line with the fragment on screen. Step
 * values come in as StateNumber objects, or one of its five same-valued subclasses, built by
 * clamping factory methods. setMaxStateNumber fixes how many circles onDraw lays out, and
 * setCurrentStateNumber fixes how many of them are filled. For titles, a fragment manager is bound
 * through setLifeCycleChangeListener or setFragmentBackStackChangeListener; refreshSteps takes the
 * fragment in the container, and updateSteps passes its header text with the current step to the
 * listener. Set the maximum before the current step, because the current step is capped by
 * whatever maximum holds when it is set.
 */
package com.pelnelio.scm.application.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;

import app.budget.BudgetDataHolder;
import app.ui.BackStackChangeListener;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.util.StepperFragmentCallback;

/**
 * Row of numbered step circles joined by a line. Steps up to the current one are drawn in the
 * foreground colour, the rest in the background colour. When bound to a fragment manager it
 * follows the fragment shown in R.id.fragmentContainer and reports the step title to the listener.
 */
public class SCMStepper extends View {

    /**
     * A step number from ONE to FIVE. The nested kinds below are the same numbers under the names
     * the screens use; any of them is accepted where a StateNumber is expected.
     */
    public static class StateNumber {
        /**
         * Shared constants returned by the factories below; equality goes by number, so another
         * instance with the same number also matches these.
         */
        public static final StateNumber ONE = new StateNumber(1);
        public static final StateNumber TWO = new StateNumber(2);
        public static final StateNumber THREE = new StateNumber(3);
        public static final StateNumber FOUR = new StateNumber(4);
        public static final StateNumber FIVE = new StateNumber(5);

        public final int number;

        StateNumber(int number) {
            this.number = number;
        }

        public final int getValue() {
            return number;
        }

        @Override
        public boolean equals(Object other) {
            // Compares only the number, not the class, so State.TWO equals Step.TWO and
            // StateNumber.TWO; hashCode returns the same number to stay consistent with this.
            return other instanceof StateNumber && ((StateNumber) other).number == number;
        }

        @Override
        public int hashCode() {
            return number;
        }

        @Override
        public String toString() {
            return "StateNumber(" + number + ")";
        }
    }

    /**
     * Same five numbers under another type; getStateFromNumber and getStateForFragmentIndex return
     * these constants.
     */
    public static final class State extends StateNumber {
        public static final State ONE = new State(1);
        public static final State TWO = new State(2);
        public static final State THREE = new State(3);
        public static final State FOUR = new State(4);
        public static final State FIVE = new State(5);

        State(int number) {
            super(number);
        }
    }

    /**
     * Returned by stateOf and fromTotalSteps.
     */
    public static final class StepState extends StateNumber {
        public static final StepState ONE = new StepState(1);
        public static final StepState TWO = new StepState(2);
        public static final StepState THREE = new StepState(3);
        public static final StepState FOUR = new StepState(4);
        public static final StepState FIVE = new StepState(5);

        StepState(int number) {
            super(number);
        }
    }

    /**
     * The type the listener receives; updateSteps gets it from toState.
     */
    public static final class Step extends StateNumber {
        public static final Step ONE = new Step(1);
        public static final Step TWO = new Step(2);
        public static final Step THREE = new Step(3);
        public static final Step FOUR = new Step(4);
        public static final Step FIVE = new Step(5);

        Step(int number) {
            super(number);
        }
    }

    /**
     * Returned by fromCount.
     */
    public static final class Mode extends StateNumber {
        public static final Mode ONE = new Mode(1);
        public static final Mode TWO = new Mode(2);
        public static final Mode THREE = new Mode(3);
        public static final Mode FOUR = new Mode(4);
        public static final Mode FIVE = new Mode(5);

        Mode(int number) {
            super(number);
        }
    }

    /**
     * Returned by typeFor.
     */
    public static final class Type extends StateNumber {
        public static final Type ONE = new Type(1);
        public static final Type TWO = new Type(2);
        public static final Type THREE = new Type(3);
        public static final Type FOUR = new Type(4);
        public static final Type FIVE = new Type(5);

        Type(int number) {
            super(number);
        }
    }

    /**
     * Told the current step and the title of the fragment shown for it.
     */
    public interface StepTitleListener {
        void updateStepTitle(Step step, String label);
    }

    // Counts below one give ONE and above five give FIVE.
    private static int clamp(int count) {
        // Example: clamp(0) is 1, clamp(3) is 3 and clamp(9) is 5, so every factory below returns
        // one of its five constants and never null.
        return Math.max(1, Math.min(5, count));
    }

    /**
     * Returns a shared constant rather than a new object; the four methods after it only forward
     * here.
     */
    public static StateNumber toStateNumber(int count) {
        switch (clamp(count)) {
            case 1: return StateNumber.ONE;
            case 2: return StateNumber.TWO;
            case 3: return StateNumber.THREE;
            case 4: return StateNumber.FOUR;
            default: return StateNumber.FIVE;
        }
    }

    public static StateNumber getStateNumber(int count) {
        return toStateNumber(count);
    }

    public static StateNumber stateNumberFor(int count) {
        return toStateNumber(count);
    }

    public static StateNumber stateNumber(int count) {
        return toStateNumber(count);
    }

    public static StateNumber toMaxStateNumber(int count) {
        return toStateNumber(count);
    }

    /**
     * Same clamping as toStateNumber, but yields the State constants.
     */
    public static State getStateFromNumber(int count) {
        switch (clamp(count)) {
            case 1: return State.ONE;
            case 2: return State.TWO;
            case 3: return State.THREE;
            case 4: return State.FOUR;
            default: return State.FIVE;
        }
    }

    public static State getStateForFragmentIndex(int count) {
        return getStateFromNumber(count);
    }

    /**
     * Same clamping, yielding the StepState constants.
     */
    public static StepState stateOf(int count) {
        switch (clamp(count)) {
            case 1: return StepState.ONE;
            case 2: return StepState.TWO;
            case 3: return StepState.THREE;
            case 4: return StepState.FOUR;
            default: return StepState.FIVE;
        }
    }

    public static StepState fromTotalSteps(int count) {
        return stateOf(count);
    }

    /**
     * Used by updateSteps to turn the int current step into a Step; fromStepCount forwards here.
     */
    public static Step toState(int count) {
        switch (clamp(count)) {
            case 1: return Step.ONE;
            case 2: return Step.TWO;
            case 3: return Step.THREE;
            case 4: return Step.FOUR;
            default: return Step.FIVE;
        }
    }

    public static Step fromStepCount(int count) {
        return toState(count);
    }

    /**
     * Same clamping, yielding the Mode constants.
     */
    public static Mode fromCount(int count) {
        switch (clamp(count)) {
            case 1: return Mode.ONE;
            case 2: return Mode.TWO;
            case 3: return Mode.THREE;
            case 4: return Mode.FOUR;
            default: return Mode.FIVE;
        }
    }

    /**
     * Same clamping, yielding the Type constants.
     */
    public static Type typeFor(int count) {
        switch (clamp(count)) {
            case 1: return Type.ONE;
            case 2: return Type.TWO;
            case 3: return Type.THREE;
            case 4: return Type.FOUR;
            default: return Type.FIVE;
        }
    }

    /**
     * One Paint is reused for every line, circle and digit in onDraw; its colour, stroke width and
     * text size are set again before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int backgroundColor = Color.LTGRAY;
    private int foregroundColor = Color.BLUE;
    /**
     * Fill of the circles after the current step.
     */
    private int stateNumberBackgroundColor = Color.LTGRAY;
    /**
     * Colour of the digits inside reached circles; unreached circles take foregroundColor for
     * their digits.
     */
    private int stateNumberForegroundColor = Color.WHITE;
    private int currentStateDescriptionColor = Color.BLUE;
    private int stateDescriptionColor = Color.LTGRAY;
    public boolean colorsApplied;
    /**
     * Number of circles drawn; 1 until setMaxStateNumber is called.
     */
    private int maxStateNumber = 1;
    /**
     * 1-based; circles 1 through this number, and the lines between them, are drawn as reached.
     */
    private int currentStateNumber = 1;
    /**
     * Set by either binding method and read by refreshSteps to look up the container.
     */
    public FragmentManager fragmentManager;
    /**
     * Source of the title in updateSteps; set directly or by refreshSteps.
     */
    public Fragment currentFragment;
    public StepTitleListener stepListener;

    public SCMStepper(Context context) {
        super(context);
    }

    public SCMStepper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SCMStepper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overrides View's version without calling it, so the colour goes to the unreached lines
        // instead of becoming the view's own background.
        this.backgroundColor = color;
        invalidate();
    }

    public void setForegroundColor(int color) {
        this.foregroundColor = color;
        invalidate();
    }

    public void setStateNumberBackgroundColor(int color) {
        this.stateNumberBackgroundColor = color;
        invalidate();
    }

    public void setStateNumberForegroundColor(int color) {
        this.stateNumberForegroundColor = color;
        invalidate();
    }

    public void setCurrentStateDescriptionColor(int color) {
        this.currentStateDescriptionColor = color;
        invalidate();
    }

    public void setStateDescriptionColor(int color) {
        this.stateDescriptionColor = color;
        invalidate();
    }

    public void setMaxStateNumber(StateNumber stateNumber) {
        this.maxStateNumber = stateNumber.number;
        // Keeps the current step within the new maximum: with current 4, setting THREE leaves 3; a
        // larger maximum never raises the current step.
        if (currentStateNumber > maxStateNumber) {
            currentStateNumber = maxStateNumber;
        }
        invalidate();
    }

    public int getMaxStateNumber() {
        return maxStateNumber;
    }

    /**
     * No lower bound is applied here; the factories above only give 1 to 5.
     */
    public void setCurrentStateNumber(StateNumber stateNumber) {
        // A step beyond the last one shows the last.
        this.currentStateNumber = Math.min(stateNumber.number, maxStateNumber);
        invalidate();
    }

    public int getCurrentStateNumber() {
        return currentStateNumber;
    }

    public void setOnStepChangedListener(StepTitleListener listener) {
        this.stepListener = listener;
        // Calls updateSteps at once, so a listener set after the fragment is known gets the title
        // without waiting for the next change.
        updateSteps();
    }

    /**
     * Follows the fragments the manager resumes, so the titles change with the steps.
     */
    public void setLifeCycleChangeListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // false limits the callbacks to fragments this manager holds directly, not those of child
        // fragment managers.
        fragmentManager.registerFragmentLifecycleCallbacks(new StepperFragmentCallback(this), false);
    }

    public void setFragmentBackStackChangeListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        fragmentManager.addOnBackStackChangedListener(new BackStackChangeListener(this, 1));
    }

    public void setCurrFragment(Fragment fragment) {
        // Only stores the fragment; updateSteps or refreshSteps must run for the title to follow.
        this.currentFragment = fragment;
    }

    /**
     * Takes the fragment shown now in the container as the current one, then updates the title.
     */
    public void refreshSteps() {
        if (fragmentManager != null) {
            Fragment shown = fragmentManager.findFragmentById(R.id.fragmentContainer);
            // An empty container keeps the fragment stored before instead of clearing it.
            if (shown != null) {
                currentFragment = shown;
            }
        }
        updateSteps();
    }

    /**
     * Reports the current step with the title of the current fragment's header, else of the step
     * itself (a nested step gives no header); a fragment with neither (a dialog) leaves the title.
     */
    public void updateSteps() {
        // With no listener there is nothing to report, so the header is not built.
        if (stepListener == null) {
            return;
        }
        String label = "";
        // createHeader runs on every update, so the header is rebuilt each time rather than
        // cached.
        if (currentFragment instanceof BaseFragment) {
            ToolbarData header = ((BaseFragment) currentFragment).createHeader();
            if (header != null && header.centerText != null) {
                label = header.centerText;
            }
        }
        // Tried only when the header gave no text or empty text.
        if (label.isEmpty() && currentFragment instanceof BudgetDataHolder && ((BudgetDataHolder) currentFragment).getTitle() != null) {
            label = ((BudgetDataHolder) currentFragment).getTitle();
        }
        // Returning here means a step change without a label is not reported at all, not even its
        // step number.
        if (label.isEmpty()) {
            return;
        }
        // The int step goes through toState, so a current step of 3 arrives as Step.THREE.
        stepListener.updateStepTitle(toState(currentStateNumber), label);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 32dp in pixels, e.g. 64 px at density 2, plus vertical padding; resolveSize uses it for
        // wrap_content, caps it by an at-most spec, and lets an exact spec win.
        int defaultHeight = (int) (32 * getResources().getDisplayMetrics().density);
        int height = resolveSize(defaultHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Width takes what the parent offers, since getDefaultSize returns the spec size for
        // at-most and exact specs.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At least one circle is drawn.
        int count = Math.max(1, maxStateNumber);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Circles fit both the height and a third of each step's share of the width: width 300,
        // height 32 and five steps give min(16, 300/15 = 20) = 16.
        float radius = Math.min(height / 2f, width / (count * 3f));
        float centerY = getPaddingTop() + height / 2f;
        // Centres are spread so the first circle touches the left padding and the last the right:
        // (300 - 32) / 4 = 67, giving centres 16, 83, 150, 217 and 284.
        float gap = count > 1 ? (width - 2 * radius) / (count - 1) : 0f;
        // A quarter of the radius, 4 px in the example above.
        paint.setStrokeWidth(radius / 4f);
        // Segment i joins circle i to circle i+1 and is drawn first so the circles cover its ends;
        // with current 3, segments 1 and 2 take the foreground colour and 3 and 4 the background
        // colour.
        for (int i = 1; i < count; i++) {
            float startX = getPaddingLeft() + radius + gap * (i - 1);
            paint.setColor(i < currentStateNumber ? foregroundColor : backgroundColor);
            canvas.drawLine(startX, centerY, startX + gap, centerY, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // Digit size follows the radius, so labels scale with the circles.
        paint.setTextSize(radius);
        for (int i = 1; i <= count; i++) {
            // With one step the gap is 0, so the single circle is centred instead of sitting at
            // the left edge.
            float centerX = count > 1 ? getPaddingLeft() + radius + gap * (i - 1) : getPaddingLeft() + width / 2f;
            paint.setColor(i <= currentStateNumber ? foregroundColor : stateNumberBackgroundColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
            // Reached circles show their digits on the foreground fill; unreached ones show
            // foreground-coloured digits on stateNumberBackgroundColor.
            paint.setColor(i <= currentStateNumber ? stateNumberForegroundColor : foregroundColor);
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centres the digit on centerY.
            canvas.drawText(String.valueOf(i), centerX, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}
