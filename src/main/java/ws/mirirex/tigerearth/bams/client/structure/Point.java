/*
 * Holds six request strings (user, date range, license, team id and group checkpoint id), set once
 * by the constructor, with no accessors and no reply section.
 */
package ws.mirirex.tigerearth.bams.client.structure;

public class Point {

    private String username ;
    private String start_date ;
    private String end_date ;
    private String license ;
    private String depIDTeam ;
    private String group_checkpoint_id ;

    /**
     * The parameter order is license then depIDTeam, the reverse of PersonCheckpoint's
     * constructor. Because both are strings, a mix-up compiles without warning.
     */
    public Point (String username,String start_date,String end_date,String license,String depIDTeam,String group_checkpoint_id){
        this.username =username;
        this.start_date =start_date;
        this.end_date =end_date;
        this.license =license;
        this.depIDTeam =depIDTeam;
        this.group_checkpoint_id =group_checkpoint_id;

    }

}
