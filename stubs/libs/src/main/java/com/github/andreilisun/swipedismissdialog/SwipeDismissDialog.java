/*
 * Stand-in for swipedismissdialog's SwipeDismissDialog, which no registry here serves: a dialog
 * showing the given view that a sideways swipe, or dismiss(), closes.
 */
package com.github.andreilisun.swipedismissdialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

public class SwipeDismissDialog {

    private final Dialog dialog;
    private float downX;

    @SuppressLint("ClickableViewAccessibility")
    private SwipeDismissDialog(Context context, View view) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getRawX();
            if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getRawX() - downX) > v.getWidth() / 3f) {
                dismiss();
            }
            return true;
        });
    }

    public SwipeDismissDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public SwipeDismissDialog build() {
            return new SwipeDismissDialog(context, view);
        }
    }
}
