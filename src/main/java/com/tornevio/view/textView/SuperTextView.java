/*
 * Builds a horizontal settings row entirely in code: a left TextView, a centre column that stacks
 * a top TextView over a second one, and a right TextView. The constructor reads only android:text
 * from the layout attributes and puts it on the left label. The setters write the centre and right
 * texts, and getCenterTopString reads the top line back. The row-click listener is adapted onto
 * the view's own click handling, and the listener receives the row itself.
 */
package com.tornevio.view.textView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings-style row: a left label (the layout's android:text), a centre column with a top line
 * and a line below it, and a right value. A click on the row goes to the
 * OnSuperTextViewClickListener.
 */
public class SuperTextView extends LinearLayout {

    public interface OnSuperTextViewClickListener {
        void onClickListener(SuperTextView superTextView);
    }

    private final TextView leftTv;
    private final TextView centerTopTv;
    private final TextView centerTv;
    private final TextView rightTv;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        leftTv = new TextView(context);
        addView(leftTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout center = new LinearLayout(context);
        center.setOrientation(VERTICAL);
        center.setGravity(Gravity.CENTER);
        centerTopTv = new TextView(context);
        centerTv = new TextView(context);
        center.addView(centerTopTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        center.addView(centerTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Width 0 with weight 1 gives the centre column all the space left after the two
        // wrap-content labels, which pushes the right value to the far end.
        addView(center, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        rightTv = new TextView(context);
        addView(rightTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // Only android.R.attr.text is requested, so index 0 of the TypedArray is that
            // attribute; the text is read before the array is recycled.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = typedArray.getText(0);
            typedArray.recycle();
            // Without the attribute the left label stays empty.
            if (text != null) {
                leftTv.setText(text);
            }
        }
    }

    public void setRightString(String text) {
        rightTv.setText(text);
    }

    public void setCenterString(String text) {
        centerTv.setText(text);
    }

    public void setCenterTopString(String text) {
        centerTopTv.setText(text);
    }

    public String getCenterTopString() {
        // An untouched TextView holds an empty text, so this gives an empty string rather than
        // null.
        return centerTopTv.getText().toString();
    }

    public void setOnSuperTextViewClickListener(final OnSuperTextViewClickListener listener) {
        // Replaces any OnClickListener set on the row before; listener must not be null, because
        // it is called without a check.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickListener(SuperTextView.this);
            }
        });
    }
}
