/*
 * Builds a snackbar-like bar in code: a dark background, a white message on the start side and a
 * transparent action button at the end. The bar starts gone. show fills in the text, wires the
 * action, makes the bar visible and slides it up by its own height to its resting place.
 */
package com.pelnelio.mediapicker.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import app.adapter.ClickHandler;

/**
 * Bar at the bottom of the media picker with a message and one action. show slides it in; a tap
 * on the action slides it out and then runs the action's listener.
 */
public class SnackBarView extends RelativeLayout {
    /**
     * One interpolator shared by the animations of every bar.
     */
    public static final Interpolator INTERPOLATOR = new FastOutLinearInInterpolator();
    public static final long ANIMATION_DURATION = 200L;

    public final TextView messageText;
    public final Button actionButton;
    public boolean showing;

    public SnackBarView(Context context) {
        this(context, null);
    }

    public SnackBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundColor(Color.parseColor("#323232"));
        // 16dp converted to pixels for the screen's density, e.g. 32 px at density 2. The vertical
        // padding is half of that, 16 px there.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding / 2, padding, padding / 2);

        actionButton = new Button(context);
        // A generated id is needed so the message can be laid out relative to the button.
        actionButton.setId(View.generateViewId());
        actionButton.setText(android.R.string.ok);
        actionButton.setTextColor(Color.WHITE);
        actionButton.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(ALIGN_PARENT_END);
        buttonParams.addRule(CENTER_VERTICAL);
        addView(actionButton, buttonParams);

        messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        messageText.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The message fills the width up to the start of the button, so long text wraps instead of
        // running under it.
        textParams.addRule(START_OF, actionButton.getId());
        textParams.addRule(CENTER_VERTICAL);
        addView(messageText, textParams);

        // Hidden until show is called.
        setVisibility(GONE);
    }

    /**
     * Shows the message of textResId; the action hides the bar, then calls onClickListener.
     */
    public void show(int textResId, OnClickListener onClickListener) {
        messageText.setText(textResId);
        actionButton.setOnClickListener(new ClickHandler(this, onClickListener, 1));
        setVisibility(VISIBLE);
        // The bar is moved down by its own height and then animated back to 0 over 200 ms, so it
        // rises from the bottom edge.
        setTranslationY(getHeight());
        animate().translationY(0f).setDuration(ANIMATION_DURATION).setInterpolator(INTERPOLATOR).alpha(1f);
        // Set as soon as the animation starts, not when it ends.
        showing = true;
    }
}
