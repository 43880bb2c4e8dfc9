/*
 * Mutable holder for an answer's note, type and list of strings. Each field stays null until its
 * setter is called, and getList returns the stored list itself rather than a copy.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

import java.util.ArrayList;

public class Answer {
    private String note;
    private String answerType;
    private ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    public String getAnswerType() {
        return answerType;
    }

    public void setAnswerType(String answerType) {
        this.answerType = answerType;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
