package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A web page's action-bar menu, from JSON: entries shown as icons, and an optional "more" button with further entries.
 */
public class ActionBarMenuConfig {

    private List<ActionBarMenuItem> items = new ArrayList<>();
    private ActionBarMenuMore more;

    public List<ActionBarMenuItem> getItems() {
        return items;
    }

    public void setItems(List<ActionBarMenuItem> items) {
        this.items = items != null ? items : new ArrayList<>();
    }

    public ActionBarMenuMore getMore() {
        return more;
    }

    public void setMore(ActionBarMenuMore more) {
        this.more = more;
    }
}
