package ws.mirirex.tigerearth.bams.client.structure.profile;

/**
 * Body of APIInterface.editProfile, which nothing calls; the profile goes up through UploadProfile.
 */
public class ProfileData {
}
