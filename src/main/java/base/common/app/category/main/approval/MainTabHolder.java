package base.common.app.category.main.approval;

/** The sub-tab the orders (approval) tab shows: 0 train, 1 flight, 2 hotel. */
public class MainTabHolder {

    public static int selectedTab;
}
