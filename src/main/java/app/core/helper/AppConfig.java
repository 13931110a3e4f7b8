/*
 * Holds the server endpoint strings and the earning constants; every URL is baseUrl plus a fixed
 * script path, worked out once when an AppConfig is built.
 */
package app.core.helper;

/**
 * The earn server's endpoints and the earning constants. The server is the system property
 * earn.server when it is set, else the app's own host.
 */
public class AppConfig {
    /**
     * Read only at construction, so a property set before an activity makes its AppConfig, as the
     * tests do, redirects every URL below; baseUrl must stay declared first for the initializers
     * that use it.
     */
    private final String baseUrl = System.getProperty("earn.server", "https://earn-server.example/api/v1");

    /**
     * For example, with earn.server set to a test server's url, loginUrl is that url followed by
     * /userLogin.php.
     */
    public final String loginUrl = baseUrl + "/userLogin.php";
    public final String userDataUrl = baseUrl + "/getuserdata.php";
    public final String userInfoUrl = baseUrl + "/link.php";
    public final String balanceUrl = baseUrl + "/link2.php";
    public final String pointsUrl = baseUrl + "/updratescor.php";
    public final String withdrawUrl = baseUrl + "/paymentrequest.php";
    public final String noticeUrl = baseUrl + "/app-api.php";
    public final String configUrl = baseUrl + "/config.php";

    // Ads watched before the install bonus opens, and the points for an ad and for the bonus
    public final int adLimit = 10;
    /**
     * The tests see one ad move the seed's 1200 points to 1205, and the bonus move them to 1250.
     */
    public final int adPoints = 5;
    public final int installPoints = 50;
    /**
     * Posted as FCM_APP_ID with every points submission in Earn_Activity.
     */
    public final String fcmAppId = "fastearnbd-push";
}
