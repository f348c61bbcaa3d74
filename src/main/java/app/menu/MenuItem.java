/*
 * Holds one menu entry's title, icon resource and the feature id used to choose its screen.
 */
package app.menu;

public class MenuItem {
    public String title;
    public int iconRes;
    public String featureId;

    public MenuItem(String title, int iconRes,String featureId) {
        this.title = title;
        this.iconRes = iconRes;
        this.featureId = featureId;
    }
}
