package ws.mirirex.tigerearth.bams.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * A round picture with a border whose colour and width the caller sets.
 */
public class RoundedImageBorderView extends CircleImageView {

    public RoundedImageBorderView(Context context) {
        super(context);
    }

    public RoundedImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The border colour as "#RRGGBB". */
    public void setStrokeColor(String color) {
        setBorderColor(Color.parseColor(color));
    }

    public void setStrokeSize(int width) {
        setBorderWidth(width);
    }
}
