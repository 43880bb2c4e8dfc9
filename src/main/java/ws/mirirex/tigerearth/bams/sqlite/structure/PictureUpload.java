package ws.mirirex.tigerearth.bams.sqlite.structure;

/**
 * A visit photo (Visit_Todolist_Picture row) waiting for upload, with the licence and user it is
 * sent for.
 */
public class PictureUpload {
    private final String visitTodolistPictureID, questionLogID, path, modifyDate, createFrom, uploadStatus, lastUpdate, license, username;

    public PictureUpload(String visitTodolistPictureID, String questionLogID, String path, String modifyDate, String createFrom,
                         String uploadStatus, String lastUpdate, String license, String username) {
        this.visitTodolistPictureID = visitTodolistPictureID;
        this.questionLogID = questionLogID;
        this.path = path;
        this.modifyDate = modifyDate;
        this.createFrom = createFrom;
        this.uploadStatus = uploadStatus;
        this.lastUpdate = lastUpdate;
        this.license = license;
        this.username = username;
    }

    public String getVisitTodolistPictureID() {
        return visitTodolistPictureID;
    }

    public String getQuestionLogID() {
        return questionLogID;
    }

    public String getPath() {
        return path;
    }
}
