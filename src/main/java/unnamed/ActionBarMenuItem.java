package unnamed;

/**
 * An entry of a web page's action-bar menu: its icon, its title and the route it opens.
 */
public class ActionBarMenuItem {

    private String url;
    private String icon;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
