package ws.mirirex.tigerearth.bams.client_nodejs.body;

/**
 * Body of the Node menu config (/api/pdamenuconfig): the menus of a role.
 */
public class Menuconfig {
    private String role_id;
    private String license;

    public Menuconfig(String role_id, String license) {
        this.role_id = role_id;
        this.license = license;
    }
}
