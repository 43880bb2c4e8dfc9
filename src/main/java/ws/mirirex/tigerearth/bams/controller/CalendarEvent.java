/*
 * Immutable pair of a text, which the calendar adapter fills with yyyy-MM-dd dates, and an integer
 * count.
 */
package ws.mirirex.tigerearth.bams.controller;

public class CalendarEvent {
    private final String outputText;
    private final int count;

    public CalendarEvent(String outputText, int count) {
        this.outputText = outputText;
        this.count = count;
    }

    public String getOutputText() {
        return outputText;
    }

    public int getCount() {
        return count;
    }
}
