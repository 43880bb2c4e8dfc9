/*
 * Pair of a customer group id and name. The fields are not final, but only the constructor assigns
 * them.
 */
package ws.mirirex.tigerearth.bams.sqlite.structure;

public class SQLiteCustomerGroup {

    private String id, customerGroup;

    public SQLiteCustomerGroup(String id, String customerGroup) {
        this.id = id;
        this.customerGroup = customerGroup;
    }

    public String getId() {
        return id;
    }

    public String getCustomerGroup() {
        return customerGroup;
    }
}
