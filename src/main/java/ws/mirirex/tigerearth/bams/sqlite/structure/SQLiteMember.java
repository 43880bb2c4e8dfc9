/*
 * Holds one member row as 16 strings that are set once by the constructor and read through
 * getters. Although the fields are not final, the class has no setters, so an instance stays as
 * constructed. Every value, including number, active, mdate and last_update, is kept as text with
 * no parsing or validation.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class SQLiteMember {
    private String number;
    private String id;
    private String username;
    private String empcode;
    private String firstname;
    private String lastname;
    private String enfirstname;
    private String enlastname;
    private String roleId;
    private String depId;
    private String userimg;
    private String useremail;
    private String usertel;
    private String mdate;
    private String active;
    private String last_update;

    /**
     * The parameters run number first, then id, then the remaining fields in declaration order.
     * Because every parameter is a String, a call that swaps two of them compiles and silently
     * stores both values in the wrong fields.
     */
    public SQLiteMember(String number, String id, String username, String empcode, String firstname, String lastname, String enfirstname, String enlastname, String roleId, String depId, String userimg, String useremail, String usertel, String mdate, String active, String last_update) {
        this.number = number;
        this.id = id;
        this.username = username;
        this.empcode = empcode;
        this.firstname = firstname;
        this.lastname = lastname;
        this.enfirstname = enfirstname;
        this.enlastname = enlastname;
        this.roleId = roleId;
        this.depId = depId;
        this.userimg = userimg;
        this.useremail = useremail;
        this.usertel = usertel;
        this.mdate = mdate;
        this.active = active;
        this.last_update = last_update;
    }

    public String getId() {
        return this.id;
    }

    public String getUsername() {
        return this.username;
    }

    public String getEmpcode() {
        return this.empcode;
    }

    public String getFirstname() {
        return this.firstname;
    }

    public String getLastname() {
        return this.lastname;
    }

    public String getEnfirstname() {
        return this.enfirstname;
    }

    public String getEnlastname() {
        return this.enlastname;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getDepId() {
        return this.depId;
    }

    public String getUserimg() {
        return this.userimg;
    }

    public String getUseremail() {
        return this.useremail;
    }

    public String getUsertel() {
        return this.usertel;
    }

    public String getMdate() {
        return this.mdate;
    }

    /**
     * Returns active as stored text; this class does not turn it into a boolean.
     */
    public String getActive() {
        return active;
    }

    /**
     * number is only stored by the constructor and returned here; no other method in this class
     * uses it.
     */
    public String getNumber() {
        return number;
    }

    public String getLast_update() {
        return last_update;
    }
}
