/*
 * Marker for an MPAndroidChart chart that shows a label for the touched point. With one series it
 * shows that point's value. With a second series it shows both series' values at the same x index,
 * labelled with the two year strings. The constructor picks the background once from whether
 * yValues2 is null, and getOffset places the marker centred above the point.
 */
package ws.mirirex.tigerearth.bams.controller;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.ArrayList;

import ws.mirirex.tigerearth.bams.R;

public class MyMarkerView extends MarkerView {
    private final TextView tvContent;
    private final TextView tvContent2;
    private final LinearLayout layoutMarkerView;
    private String mNowYear;
    private String mLastYear;
    private ArrayList<Entry> yValues;
    private ArrayList<Entry> yValues2;

    /**
     * Whether yValues2 is null fixes the mode for the marker's lifetime: non-null gives the
     * two-line display and its background.
     */
    public MyMarkerView(Context context, int layoutResource, ArrayList<Entry> yValues, ArrayList<Entry> yValues2, String mNowYear, String mLastYear) {
        super(context, layoutResource);
        this.yValues = yValues;
        this.yValues2 = yValues2;
        this.mNowYear = mNowYear;
        this.mLastYear = mLastYear;

        tvContent = findViewById(R.id.tvContent);
        tvContent2 = findViewById(R.id.tvContent2);
        layoutMarkerView = findViewById(R.id.layoutMarkerView);

        if (yValues2 != null) {
            layoutMarkerView.setBackground(getResources().getDrawable(R.drawable.bg_markerview_year));
        } else {
            layoutMarkerView.setBackground(getResources().getDrawable(R.drawable.bg_markerview));
        }

    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // Groups thousands and drops decimals, e.g. 1234567.8 formats as 1,234,568.
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

        // In single-series mode a candle entry shows its high value, any other entry its y value;
        // both kinds read the two lists in two-series mode.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            Log.d("TAG", "refreshContent: "+ce.getX());
            Log.d("TAG", "refreshContent: "+ce.getY());
            Log.d("TAG", "refreshContent: "+ce.getData());

            String highVal = decimalFormat.format(ce.getHigh());

            if (yValues2 != null) {
                // The entry's x is cast to an index into both lists, so both must hold a point for
                // every x the chart can highlight; x = 3.0 reads element 3 of each.
                float nowYears   = yValues.get((int) ce.getX()).getY();
                float lastYears  = yValues2.get((int) ce.getX()).getY();
                tvContent.setText(mNowYear+" : "+decimalFormat.format(nowYears));
                tvContent2.setVisibility(VISIBLE);
                tvContent2.setText(mLastYear+" : "+decimalFormat.format(lastYears));
            } else {
                tvContent2.setVisibility(GONE);
                tvContent.setText(highVal);
            }

        } else {
            Log.d("TAG", "refreshContent: "+e.getX());
            Log.d("TAG", "refreshContent: "+e.getY());
            Log.d("TAG", "refreshContent: "+e.getData());

            String closeVal = decimalFormat.format(e.getY());
            if (yValues2 != null) {
                float nowYears   = yValues.get((int) e.getX()).getY();
                float lastYears  = yValues2.get((int) e.getX()).getY();
                tvContent.setText(mNowYear+" : "+decimalFormat.format(nowYears));
                tvContent2.setVisibility(VISIBLE);
                tvContent2.setText(mLastYear+" : "+decimalFormat.format(lastYears));
            } else {
                tvContent2.setVisibility(GONE);
                tvContent.setText(closeVal);
            }

        }
        // Called after the texts are set, so the base class measures and lays out the marker with
        // the new content.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, e.g. a 200 by 80
        // marker is drawn at (-100, -80) from the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
