/*
 * Colours the touched view with one fixed shade when a press starts and another when it is
 * released. Every action returns false, so the view's own touch and click handling still runs. The
 * GameExitDialog argument is accepted but not stored.
 */
package com.fennelia.sdk.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

// Blue highlight touch listener
final class BlueHighlightTouchListener implements View.OnTouchListener {
    BlueHighlightTouchListener(GameExitDialog dialog) {}
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        String color;
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            color = "#5E9AE2";
        } else {
            // Only ACTION_UP gets through here. Any other action, such as ACTION_MOVE or
            // ACTION_CANCEL, returns without changing the background.
            if(event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }
            color = "#6BABF7";
        }
        view.setBackgroundColor(Color.parseColor(color));
        return false;
    }
}
