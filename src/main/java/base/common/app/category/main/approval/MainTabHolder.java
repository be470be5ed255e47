package base.common.app.category.main.approval;

/** The orders tab's sub-tab: 0 train, 1 flight, 2 hotel. */
public class MainTabHolder {

    public static int selectedTab;
}
