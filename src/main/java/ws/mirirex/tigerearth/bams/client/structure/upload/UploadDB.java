package ws.mirirex.tigerearth.bams.client.structure.upload;

/**
 * Body of APIInterface.uploadDB, which nothing calls.
 */
public class UploadDB {
}
