/*
 * Adapts a list of pages to a ViewPager. The same position indexes the list for both the page's
 * fragment and its tab title.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/** Shows the pages' fragments in a ViewPager, titled for its tabs. */
public class PagerFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    /**
     * The caller's list is stored by reference, so the count and items reflect that list as it
     * stands.
     */
    private final List<FragmentPage> pages;

    public PagerFragmentAdapter(FragmentManager fragmentManager, List<FragmentPage> pages) {
        super(fragmentManager);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, and
        // then keeps the returned instance.
        return pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
