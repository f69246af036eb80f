package landero.pager;

/**
 * Events of a tab strip bound to a pager: the tab the user picked, the pager's scroll and the
 * page selected, also once its selection animation has ended.
 */
public interface TabPageListener {

    void onTabSelected(int position);

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageSelectedAfterAnimation(int position);
}
