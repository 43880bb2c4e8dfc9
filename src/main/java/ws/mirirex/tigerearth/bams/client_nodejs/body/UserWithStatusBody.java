package ws.mirirex.tigerearth.bams.client_nodejs.body;

import ws.mirirex.tigerearth.bams.client.structure.UserWithStatus;

/**
 * The Node request for the team members with plans of one status (/api/pdagetUserWithStatus).
 */
public class UserWithStatusBody extends UserWithStatus {

    public UserWithStatusBody(String username, String depIDTeam, String status, String dateStart, String dateEnd, String license) {
        super(username, depIDTeam, status, dateStart, dateEnd, license);
    }
}
