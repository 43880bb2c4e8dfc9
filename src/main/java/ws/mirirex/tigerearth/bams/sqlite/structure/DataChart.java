/*
 * Immutable chart entry holding an integer value, a label and an int rgb colour, set through a
 * constructor whose argument order is value, label, colour.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class DataChart {
    private String lable;
    private int value;
    private int rgb;

    public DataChart(int value, String lable, int rgb) {
        this.value = value;
        this.lable = lable;
        this.rgb = rgb;
    }

    public int getValue() {
        return value;
    }

    public String getLable() {
        return lable;
    }

    public int getRgb() {
        return rgb;
    }
}
