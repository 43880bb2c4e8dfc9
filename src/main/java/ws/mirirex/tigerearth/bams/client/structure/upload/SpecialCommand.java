package ws.mirirex.tigerearth.bams.client.structure.upload;

/**
 * Type of APIInterface.special_Command, which nothing calls.
 */
public class SpecialCommand {
}
