package app.history;

/**
 * One saved login from the url_data table (see PortalSession), as History lists it. The names
 * follow their use: type is the date column shown on the card, subtype the login kind ("XC" or
 * "Stalker"), token the MAC address, status the short code (non-empty when the login came from a
 * short code, which cannot be updated), and mac the last column: the portal URL as typed for a
 * portal login, the connection count for an XC one.
 */
public class Portal {

    public String token;
    public String username;
    public String password;
    public String type;
    public int id;
    public String url;
    public String subtype;
    public String portalName;
    public String status;
    public String mac;

    public Portal(String token, String username, String password, String type, int id, String url, String subtype, String portalName, String status, String mac) {
        this.token = token;
        this.username = username;
        this.password = password;
        this.type = type;
        this.id = id;
        this.url = url;
        this.subtype = subtype;
        this.portalName = portalName;
        this.status = status;
        this.mac = mac;
    }
}
