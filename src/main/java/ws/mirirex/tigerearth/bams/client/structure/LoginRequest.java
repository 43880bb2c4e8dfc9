package ws.mirirex.tigerearth.bams.client.structure;

/**
 * Type of the legacy PHP login call (APIInterface.login / login_node), which nothing calls; the
 * Node login uses LoginBody and LoginResponse.
 */
public class LoginRequest {
}
