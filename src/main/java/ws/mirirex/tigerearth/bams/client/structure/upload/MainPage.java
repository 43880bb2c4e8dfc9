/*
 * Pairs a username and license with a nested Member that carries its own username and an
 * app_main_page value. Constructors set every field, and no getter reads them back.
 */
package ws.mirirex.tigerearth.bams.client.structure.upload;

public class MainPage {
    private String username;
    private Member member;
    private String license;

    public MainPage(String username, Member member, String license) {
        this.username = username;
        this.member = member;
        this.license = license;
    }

    /**
     * Static nested class, so it can be built on its own before the MainPage that holds it.
     */
    public static class Member{
        private String username;
        private String app_main_page;

        public Member(String username, String app_main_page) {
            this.username = username;
            this.app_main_page = app_main_page;
        }
    }
}
