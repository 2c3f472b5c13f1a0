package com.pelnelio.scm.application.widget.flexbox_radiogroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.flexbox.FlexboxLayout;

import uikit.ViewUtils;

/**
 * A FlexboxLayout that keeps its direct RadioButton children mutually exclusive,
 * the same way a RadioGroup does.
 **/
public class FlexBoxRadioGroup extends FlexboxLayout {

    /**
     * -1 means no button is selected. getCheckedRadioButtonId returns this value as is.
     */
    public int checkedId = -1;

    /**
     * This is true while the group itself checks or unchecks buttons, so ButtonCheckedListener
     * ignores those changes and does not treat them as a new user choice.
     */
    public boolean suppressCheckCallbacks = false;

    public CompoundButton.OnCheckedChangeListener buttonCheckedListener;

    public HierarchyListener hierarchyListener;

    public CheckedChangeCallback checkedChangeListener;

    public FlexBoxRadioGroup(
            Context context,
            AttributeSet attrs
    ) {
        super(context, attrs);

        TypedArray attrsArray = context.obtainStyledAttributes(
                attrs,
                ViewUtils.flexBoxRadioGroupAttrs
        );

        // Index 0 of flexBoxRadioGroupAttrs holds the id to check by default, or -1 when it is
        // absent. The button is only checked in onFinishInflate, once the children exist.
        int defaultSelectedId =
                attrsArray.getResourceId(
                        0,
                        -1
                );

        if (defaultSelectedId != -1) {
            checkedId = defaultSelectedId;
        }
        attrsArray.recycle();

        /**
         * Listens for any changes to all radio buttons checked change
         **/
        buttonCheckedListener =
                new ButtonCheckedListener();

        /**
         * Listens for adding/removing radio buttons. When RadioButton is added,
         * it registers its internal state to it to be able correctly handle their
         * internal checked state when other radio button is selected.
         * We also set an ID for each button that has none.
         */
        hierarchyListener =
                new HierarchyListener();
        // it is OK to call super method here, because we do not check user-set listener identity in public method
        super.setOnHierarchyChangeListener(hierarchyListener);
    }

    /**
     * Interface definition for a callback to be invoked when the checked
     * radio button changed.
     */
    public interface CheckedChangeCallback {
        void onRadioChecked(FlexBoxRadioGroup radioGroup, int checkedId);
    }

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link ViewGroup.LayoutParams#WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class uses the value read from the XML file.</p>
     */
    public static class RadioLayoutParams extends FlexboxLayout.LayoutParams {

        /**
         * Creates a new set of layout parameters with the specified width
         * and height.
         *
         * @param width  the width, either {@link #MATCH_PARENT},
         *               {@link #WRAP_CONTENT} or a fixed size in pixels
         * @param height the height, either {@link #MATCH_PARENT},
         *               {@link #WRAP_CONTENT} or a fixed size in pixels
         */
        public RadioLayoutParams(
                int width,
                int height
        ) {
            super(width, height);
        }


        /**
         * Extracts the layout parameters from the supplied attributes.
         *
         * @param typedArray the style attributes to extract the parameters from
         * @param widthAttr  the identifier of the width attribute
         * @param heightAttr the identifier of the height attribute
         */
        @Override
        public void setBaseAttributes(
                TypedArray typedArray,
                int widthAttr,
                int heightAttr
        ) {

            // A missing width or height falls back to WRAP_CONTENT instead of failing, which
            // getLayoutDimension would do when the attribute is absent.
            if (typedArray.hasValue(widthAttr)) {
                width =
                        typedArray.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = WRAP_CONTENT;
            }

            if (typedArray.hasValue(heightAttr)) {
                height =
                        typedArray.getLayoutDimension(heightAttr, "layout_height");
            } else {
                height = WRAP_CONTENT;
            }
        }
    }

    /**
     * Sets the listener to be called when the selected radio button has changed,
     * passing the radio button ID of the selected radio button.
     *
     * @param checkedChangeListener the callback to call
     */
    public void setOnCheckedChangeListener(
            CheckedChangeCallback checkedChangeListener
    ) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Do not call super here. Doing so would replace hierarchyListener, and added buttons would no
     * longer be wired into the group.
     */
    @Override
    public void setOnHierarchyChangeListener(
            OnHierarchyChangeListener listener
    ) {
        // the user listener is delegated to our pass-through listener
        // here is why supper.setOnHierarchyChangeListener() is invoked
        // only in constructor
        hierarchyListener.delegate = listener;
    }

    public class ButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {

        /**
         * This fires for checks and unchecks alike. Unchecking the previous button fires it again,
         * and the flag makes that nested call return early instead of recursing.
         */
        @Override
        public void onCheckedChanged(
                CompoundButton buttonView,
                boolean isChecked
        ) {
            // prevents from infinite recursion
            if (suppressCheckCallbacks) {
                return;
            }

            suppressCheckCallbacks = true;

            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }

            // The flag is cleared before notifying, so a callback that changes buttons is handled
            // normally.
            suppressCheckCallbacks = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

    /**
     * This records the id and notifies every time, even when the id equals the current selection.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedChangeListener != null) {
            checkedChangeListener.onRadioChecked(this, id);
        }
    }

    public class HierarchyListener implements OnHierarchyChangeListener {

        public OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(
                View parent,
                View child
        ) {
            // Only direct RadioButton children join the group. A button nested inside another
            // child layout is not tracked.
            if (parent == FlexBoxRadioGroup.this &&
                    child instanceof RadioButton) {
                int id = child.getId();
                // the id should be set already in the xml layout
                // or programmatically when RadioButton is added in runtime,
                // but in a case it does not, generate a new one
                if (id == View.NO_ID) {
                    // Every grouped button needs an id, because setButtonChecked finds buttons by
                    // id.
                    id = child.hashCode();
                    child.setId(id);
                }

                ((RadioButton) child).setOnCheckedChangeListener(buttonCheckedListener);
            }

            // The user's listener runs after the group has wired the child.
            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            // A removed button stops reporting to the group.
            if (parent == FlexBoxRadioGroup.this &&
                    child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    @Override
    public void addView(
            View child,
            int index,
            ViewGroup.LayoutParams params
    ) {
        // A child added while already checked becomes the selection, and the previous one is
        // unchecked. This runs before super.addView, so the button has no group listener yet and
        // only setCheckedId notifies.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;

            if (button.isChecked()) {
                suppressCheckCallbacks = true;
                // uncheck previous checked child
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                suppressCheckCallbacks = false;
                // update the current checked
                setCheckedId(button.getId());
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.
     *
     * @return the unique id of the selected radio button in this group
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * Accessibility services are told this is a RadioGroup so they announce it as one.
     */
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(RadioGroup.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(RadioGroup.class.getName());
    }

    @Override
    public boolean checkLayoutParams(
            ViewGroup.LayoutParams p
    ) {
        // Any params type that is not flexbox params fails this check. ViewGroup then
        // converts it with generateLayoutParams.
        return p instanceof FlexboxLayout.LayoutParams;
    }

    public final void setButtonChecked(
            int id,
            boolean checked
    ) {
        // findViewById searches the whole subtree, including this view itself.
        View view = findViewById(id);
        if (view != null && view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    @Override
    public void onFinishInflate() {
        // Children are inflated only at this point, so the XML default can now be found.
        // Suppression keeps the button's own listener quiet, and setCheckedId then notifies once.
        super.onFinishInflate();

        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            suppressCheckCallbacks = true;
            setButtonChecked(checkedId, true);
            suppressCheckCallbacks = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public ViewGroup.LayoutParams
    generateDefaultLayoutParams() {
        return new RadioLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }
}
