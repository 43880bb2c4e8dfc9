package ws.mirirex.tigerearth.bams.client_nodejs.body;

import ws.mirirex.tigerearth.bams.client.structure.CustomerByDate;

/**
 * The Node request for one salesperson's customer sales (/api/pdagetCustomerByDate).
 */
public class CustomerByDateBody extends CustomerByDate {

    public CustomerByDateBody(String dateStart, String dateEnd, String date_select, String license, String username, String filter) {
        super(dateStart, dateEnd, date_select, license, username, filter);
    }
}
