/*
 * Stand-in for swipeawaydialog's SwipeAwayDialogFragment, which no registry here serves: a
 * DialogFragment whose dialog a sideways swipe dismisses, unless onSwipedAway says it handled it.
 */
package com.labo.kaji.swipeawaydialog.support.v4;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

public class SwipeAwayDialogFragment extends DialogFragment {

    private float downX;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) return;
        View decor = dialog.getWindow().getDecorView();
        decor.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getRawX();
            if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getRawX() - downX) > v.getWidth() / 3f) {
                if (!onSwipedAway(true)) dismiss();
                return true;
            }
            return false;
        });
    }

    /** Called when the dialog was swiped away; true means the swipe was handled here. */
    public boolean onSwipedAway(boolean toRight) {
        return false;
    }
}
