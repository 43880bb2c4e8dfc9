package ws.mirirex.tigerearth.bams.client_nodejs.body;

/**
 * Body of /api/pdaGetUserByModuleDep: the sales codes the user may see by module and department.
 */
public class ModuleDep {
    private String license;
    private String username;
    private String dep_id;
    private String module_visit;

    public ModuleDep(String license, String username, String dep_id, String module_visit) {
        this.license = license;
        this.username = username;
        this.dep_id = dep_id;
        this.module_visit = module_visit;
    }
}
