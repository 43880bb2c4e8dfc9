package ws.mirirex.tigerearth.bams.controller;

/**
 * The visit being started: the extras' keys (the customer and plan-line keys of Constants) and
 * the values the plan-line screen leaves for the visiting screen.
 */
public class StaticData {
    public static final String CUSTOMER_CODE = Constants.CUSTOMER_CODE;
    public static final String CUSTOMER_NAME = Constants.CUSTOMER_NAME;
    public static final String VISIT_PLAN_LINE_ID = Constants.VisitPlanLineID;
    public static final String CUSTOMER_SALES = Constants.CUSTOMER_SALES;
    public static final String CUSTOMER_ADDRESS_ID = Constants.CUSTOMER_ADDRESS_ID;
    public static final String REMARK1 = "bamsTest.REMARK1";
    public static final String REMARK2 = "bamsTest.REMARK2";
    public static final String REMARK3 = "bamsTest.REMARK3";

    public static String visit_plan_id;
    public static String customerName;
    public static String customerID;
    public static String customerAddressID;
    /** Where the visit starts: the device's position, else the customer's stored one. */
    public static String lat;
    public static String lng;
}
