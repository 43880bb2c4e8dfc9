package ws.mirirex.tigerearth.bams.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swiping a row to the left uncovers the buttons the subclass gives for that row; tapping one
 * calls its listener with the row's position. A row whose subclass calls status(0), or that gets
 * no buttons, does not swipe.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {

    private final RecyclerView recyclerView;
    private final int buttonWidth;
    private List<UnderlayButton> buttons = new ArrayList<>();
    private List<UnderlayButton> shown = new ArrayList<>();
    private int swipedPos = -1;
    private int status = 1;

    @SuppressLint("ClickableViewAccessibility")
    public SwipeHelper(Context context, RecyclerView recyclerView, int buttonWidth) {
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.buttonWidth = buttonWidth;
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
        recyclerView.setOnTouchListener((v, e) -> {
            if (swipedPos < 0 || e.getAction() != MotionEvent.ACTION_UP) return false;
            for (UnderlayButton b : shown) {
                if (b.contains(e.getX(), e.getY())) {
                    b.listener.onClick(swipedPos);
                    break;
                }
            }
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null) adapter.notifyItemChanged(swipedPos);
            swipedPos = -1;
            return false;
        });
    }

    /** 1 lets the row being asked about swipe, 0 keeps it still. */
    public void status(int status) {
        this.status = status;
    }

    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public int getSwipeDirs(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder) {
        status = 1;
        buttons = new ArrayList<>();
        instantiateUnderlayButton(viewHolder, buttons);
        return status == 0 || buttons.isEmpty() ? 0 : ItemTouchHelper.LEFT;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder vh, @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        swipedPos = viewHolder.getAdapterPosition();
        shown = buttons;
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return 0.5f;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView rv, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        float translation = dX;
        if (dX < 0) {
            View item = viewHolder.itemView;
            translation = Math.max(dX, -buttons.size() * buttonWidth);
            float right = item.getRight();
            for (UnderlayButton b : buttons) {
                b.draw(c, new RectF(right - buttonWidth, item.getTop(), right, item.getBottom()));
                right -= buttonWidth;
            }
        }
        super.onChildDraw(c, rv, viewHolder, translation, dY, actionState, isCurrentlyActive);
    }

    public interface UnderlayButtonClickListener {
        void onClick(int position);
    }

    public static class UnderlayButton {
        private final String text;
        private final Bitmap icon;
        private final int color;
        private final UnderlayButtonClickListener listener;
        private final float density;
        private RectF area;

        public UnderlayButton(Context context, String text, Bitmap icon, int color, UnderlayButtonClickListener listener) {
            this.text = text;
            this.icon = icon;
            this.color = color;
            this.listener = listener;
            this.density = context.getResources().getDisplayMetrics().density;
        }

        void draw(Canvas c, RectF rect) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);
            c.drawRect(rect, p);
            if (icon != null) {
                c.drawBitmap(icon, rect.centerX() - icon.getWidth() / 2f, rect.centerY() - icon.getHeight(), p);
            }
            p.setColor(Color.WHITE);
            p.setTextSize(12 * density);
            p.setTextAlign(Paint.Align.CENTER);
            c.drawText(text, rect.centerX(), rect.centerY() + 14 * density, p);
            area = rect;
        }

        boolean contains(float x, float y) {
            return area != null && area.contains(x, y);
        }
    }
}
