/*
 * Immutable contact record: customer and address codes, contact ID, name, title, gender, position,
 * phone, email, add type, creator and ccName. All twelve values are Strings stored as given and
 * returned unchanged by getters, with no defaults or checks.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class SQLiteContact {
    private final String customerCode;
    private final String phone;
    private final String name;
    private final String position;
    private final String title;
    private final String email;
    private final String gender;
    private final String customerContactID;
    private final String customerAddressID;
    private final String addType;
    private final String createBy;
    private final String ccName;

    /**
     * Twelve positional String parameters, in a different order from AddEditContact's constructor:
     * here phone comes second. Because every argument is a String, a misplaced argument still
     * compiles and simply lands in the wrong field.
     */
    public SQLiteContact(String customerCode,
                         String phone,
                         String name,
                         String position,
                         String title,
                         String email,
                         String gender,
                         String customerContactID,
                         String customerAddressID,
                         String addType,
                         String createBy,
                         String ccName) {
        this.customerCode = customerCode;
        this.phone = phone;
        this.name = name;
        this.position = position;
        this.title = title;
        this.email = email;
        this.gender = gender;
        this.customerContactID = customerContactID;
        this.customerAddressID = customerAddressID;
        this.addType = addType;
        this.createBy = createBy;
        this.ccName = ccName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getCustomerContactID() {
        return customerContactID;
    }

    public String getCustomerAddressID() {
        return customerAddressID;
    }

    /**
     * addType is plain text, and nothing in this class restricts its values.
     */
    public String getAddType() {
        return addType;
    }

    public String getCreateBy() {
        return createBy;
    }

    public String getCcName() {
        return ccName;
    }
}
