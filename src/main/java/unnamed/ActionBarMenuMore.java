package unnamed;

import java.util.ArrayList;

/**
 * The "more" button of a web page's action-bar menu: its icon and the entries of the menu it opens.
 */
public class ActionBarMenuMore {

    private String icon;
    private ArrayList<ActionBarMenuItem> items = new ArrayList<>();

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<ActionBarMenuItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ActionBarMenuItem> items) {
        this.items = items;
    }
}
