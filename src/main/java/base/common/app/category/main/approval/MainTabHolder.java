/*
 * Holds one static, mutable selected tab index shared across the app; it starts at 0.
 */
package base.common.app.category.main.approval;

public class MainTabHolder {

    public static int selectedTab;
}
