/*
 * Holds process-wide values in public static fields that any class can read or overwrite, with no
 * locking, and they reset when the process restarts. The f_ fields are a second set that mirrors
 * the plain count fields. The lists start as null until some code assigns them, and the counts are
 * kept as strings that start empty.
 */
package ws.mirirex.tigerearth.bams.controller;

import java.util.ArrayList;

import ws.mirirex.tigerearth.bams.client.structure.DepartmentOnlineSpinner;
import ws.mirirex.tigerearth.bams.sqlite.structure.EventOnDateChart;

public class Store {
    public static ArrayList<String> Status_visit;
    public static ArrayList<String> F_Status_visit;
    public static ArrayList<DepartmentOnlineSpinner> listOfUsers;
    public static int status;
    public static String visited = "";
    public static String visiting = "";
    public static String wait = "";
    public static String cancel = "";
    public static String countUser = "";
    public static String countuserNoplan = "";

    public static String f_visited = "";
    public static String f_visiting = "";
    public static String f_wait = "";
    public static String f_cancel = "";
    public static String f_countUser = "";
    public static String f_countuserNoplan = "";
    public static boolean isSpinner ;

    public static EventOnDateChart eventOnDateChart ;
    public static EventOnDateChart lastEventOnDateChart ;
}
