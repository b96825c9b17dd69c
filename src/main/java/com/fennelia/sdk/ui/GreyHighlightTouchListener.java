/*
 * Gives the touched view one fixed grey shade on press and another on release. It always returns
 * false, so the view's normal touch and click handling still runs. The dialog argument is ignored.
 */
package com.fennelia.sdk.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

// Grey highlight touch listener
final class GreyHighlightTouchListener implements View.OnTouchListener {
    GreyHighlightTouchListener(GameExitDialog dialog) {}
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        String color;
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            color = "#B5B5B5";
        } else {
            // ACTION_MOVE, ACTION_CANCEL and every other non-UP action leave the background as it
            // is.
            if(event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            color = "#CCCCCC";
        }
        view.setBackgroundColor(Color.parseColor(color));
        return false;
    }
}
