/*
 * Bundles a username, start and end dates, a team id and a license as strings, set once by the
 * constructor with no accessors. Unlike Point, it takes depIDTeam before license.
 */
package ws.mirirex.tigerearth.bams.client.structure;

public class PersonCheckpoint {

    private  String username ;
    private  String start_date ;
    private  String end_date ;
    private  String depIDTeam ;
    private  String license ;


    public PersonCheckpoint(String username,String start_date,String end_date,String depIDTeam,String license){
        this.username =username ;
        this.start_date =start_date;
        this.end_date =end_date;
        this.depIDTeam =depIDTeam;
        this.license =license;
    }
}
