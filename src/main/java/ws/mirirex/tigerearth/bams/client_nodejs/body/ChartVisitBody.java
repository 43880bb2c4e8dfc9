package ws.mirirex.tigerearth.bams.client_nodejs.body;

import ws.mirirex.tigerearth.bams.client.structure.ChartVisit;

/**
 * The Node visit chart request (/api/pdagetChartVisit): the fields of ChartVisit, given in the
 * order the dashboards pass them.
 */
public class ChartVisitBody extends ChartVisit {

    public ChartVisitBody(String license, String depIDTeam, String username, String dateStart, String dateEnd) {
        super(username, depIDTeam, dateStart, dateEnd, license);
    }
}
