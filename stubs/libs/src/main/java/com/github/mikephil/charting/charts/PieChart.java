/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: only
 * the members the app calls, written from its callers. It draws its data plainly.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

/** Slices in their colours around a hole with the centre text. */
public class PieChart extends Chart<PieData> {
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadius = 50f;
    private float rotationAngle = 270f;
    private boolean usePercentValues;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private Typeface centerTypeface;
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTypeface = typeface;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
    }

    public void setTransparentCircleAlpha(int alpha) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTypeface(Typeface typeface) {
    }

    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    private float total(PieDataSet set) {
        float total = 0;
        for (int n = 0; n < set.getEntryCount(); n++) total += Math.abs(set.getEntryForIndex(n).getY());
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = data == null ? null : data.getDataSet();
        float total = set == null ? 0 : total(set);
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (!drawNoData(canvas, total == 0 && centerText.length() == 0)) {
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float angle = rotationAngle;
            paint.setTextAlign(Paint.Align.CENTER);
            for (int n = 0; set != null && total > 0 && n < set.getEntryCount(); n++) {
                PieEntry e = set.getEntryForIndex(n);
                float sweep = 360f * Math.abs(e.getY()) / total;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(n));
                canvas.drawArc(oval, angle, sweep, true, paint);
                if (sweep > 0) {
                    double mid = Math.toRadians(angle + sweep / 2);
                    float r = radius * (drawHole ? (1 + holeRadius / 100f) / 2 : 0.6f);
                    paint.setColor(entryLabelColor);
                    paint.setTextSize(entryLabelTextSize * density);
                    String value = usePercentValues ? Math.round(100 * Math.abs(e.getY()) / total) + " %" : String.valueOf(Math.round(e.getY()));
                    canvas.drawText(value, cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, paint);
                }
                angle += sweep;
            }
            if (drawHole) {
                paint.setColor(holeColor);
                canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            }
            if (drawCenterText && centerText.length() > 0) {
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(14 * density);
                paint.setTypeface(centerTypeface);
                String[] lines = centerText.toString().split("\n");
                float y = cy - (lines.length - 1) * paint.getTextSize() / 2;
                for (String line : lines) {
                    canvas.drawText(line, cx, y, paint);
                    y += paint.getTextSize();
                }
                paint.setTypeface(null);
            }
        }
    }

    @Override
    protected Highlight hitTest(float x, float y) {
        PieDataSet set = data.getDataSet();
        float total = total(set);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f * 0.9f;
        if (total == 0 || Math.hypot(x - cx, y - cy) > radius) return null;
        double angle = (Math.toDegrees(Math.atan2(y - cy, x - cx)) - rotationAngle + 720) % 360;
        float start = 0;
        for (int n = 0; n < set.getEntryCount(); n++) {
            float sweep = 360f * Math.abs(set.getEntryForIndex(n).getY()) / total;
            if (angle >= start && angle < start + sweep) return new Highlight(n, set.getEntryForIndex(n).getY(), 0);
            start += sweep;
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        PieDataSet set = data == null ? null : data.getDataSet();
        int index = (int) h.getX();
        return set == null || index < 0 || index >= set.getEntryCount() ? null : set.getEntryForIndex(index);
    }
}
