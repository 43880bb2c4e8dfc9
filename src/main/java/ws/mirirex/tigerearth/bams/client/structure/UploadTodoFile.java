package ws.mirirex.tigerearth.bams.client.structure;

/**
 * Body of a to-do file upload (Node /api/pdauploadFile, PHP upload_todo_file.php): the file of one
 * visit activity line as Base64.
 */
public class UploadTodoFile {
    private String todolist_line_id;
    private String username;
    private String filesize;
    private String filename;
    private String file;
    private String license;

    public UploadTodoFile(String todolist_line_id, String username, String filesize, String filename, String file, String license) {
        this.todolist_line_id = todolist_line_id;
        this.username = username;
        this.filesize = filesize;
        this.filename = filename;
        this.file = file;
        this.license = license;
    }
}
