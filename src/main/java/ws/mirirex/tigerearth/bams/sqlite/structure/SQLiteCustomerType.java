/*
 * Pairs an id with a customer-type string; both are set only by the constructor and have getters
 * but no setters.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class SQLiteCustomerType {
    private String id;
    private String customerType;

    public SQLiteCustomerType(String id, String customerType) {
        this.id = id;
        this.customerType = customerType;
    }

    public String getId() {
        return id;
    }

    public String getCustomerType() {
        return customerType;
    }
}
