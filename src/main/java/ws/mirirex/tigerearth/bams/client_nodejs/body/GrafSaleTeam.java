/*
 * Bundles a date range, license, department id and filter into one request payload. The
 * constructor takes them in that order, and because all five are strings, a swapped pair still
 * compiles.
 */
package ws.mirirex.tigerearth.bams.client_nodejs.body;

public class GrafSaleTeam {

    private String dateStart ;
    private String dateEnd;
    private String license;
    private String dep_id;
    private String filter;

    public GrafSaleTeam( String dateStart,String dateEnd, String license,String dep_id,String filter){
        this.dateStart = dateStart;

        this.dateEnd= dateEnd;
        this.license = license;
        this.dep_id = dep_id;
        this.filter = filter;

    }
}
