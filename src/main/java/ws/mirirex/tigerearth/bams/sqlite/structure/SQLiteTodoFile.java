package ws.mirirex.tigerearth.bams.sqlite.structure;

/**
 * A file of a visit activity line waiting for upload.
 */
public class SQLiteTodoFile {
    private final String number, todolist_line_id, filename, filepath, filesize;

    public SQLiteTodoFile(String number, String todolist_line_id, String filename, String filepath, String filesize) {
        this.number = number;
        this.todolist_line_id = todolist_line_id;
        this.filename = filename;
        this.filepath = filepath;
        this.filesize = filesize;
    }

    public String getNumber() {
        return number;
    }

    public String getTodolist_line_id() {
        return todolist_line_id;
    }

    public String getFilename() {
        return filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getFilesize() {
        return filesize;
    }
}
