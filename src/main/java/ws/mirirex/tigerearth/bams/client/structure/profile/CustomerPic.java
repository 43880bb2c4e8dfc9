package ws.mirirex.tigerearth.bams.client.structure.profile;

/**
 * Body of APIInterface.uploadCustomerPic, which nothing calls.
 */
public class CustomerPic {
}
