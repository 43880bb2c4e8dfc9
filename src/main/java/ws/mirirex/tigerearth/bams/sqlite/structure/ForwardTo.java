/*
 * Immutable member record with member ID, employee code, username, first and last name and
 * department ID. toString builds a one-line display form.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class ForwardTo {
    private final String memberID, empCode, username, firstName, lastName, depID;

    public ForwardTo(String memberID, String empCode, String username, String firstName, String lastName, String depID) {
        this.memberID = memberID;
        this.empCode = empCode;
        this.username = username;
        this.firstName = firstName;
        this.lastName = lastName;
        this.depID = depID;
    }

    public String getMemberID() {
        return memberID;
    }

    public String getEmpCode() {
        return empCode;
    }

    public String getUsername() {
        return username;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDepID() {
        return depID;
    }

    @Override
    public String toString() {
        // With empCode "E7", firstName "First" and lastName "Last", this returns "(E7) - First
        // Last". A null part appears as the text null.
        return "("+empCode+") - "+firstName+" "+lastName;
    }
}
