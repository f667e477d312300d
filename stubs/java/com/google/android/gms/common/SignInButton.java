// Stand-in for com.google.android.gms.common.SignInButton (Google Play services, not to be had
// here): a clickable frame around a button label "Sign in with Google"; a click on it reaches the
// frame's own click listener.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

public class SignInButton extends FrameLayout {

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Button label = new Button(context);
        label.setText("Sign in with Google");
        // The label shows the frame's pressed state and leaves the click to the frame.
        label.setClickable(false);
        label.setFocusable(false);
        label.setDuplicateParentStateEnabled(true);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setClickable(true);
    }
}
