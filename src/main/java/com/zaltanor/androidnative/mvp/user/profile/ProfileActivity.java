/*
 * Shows the signed-in user's profile, with a header holding name, city and status, and a tab pager
 * holding a details page and a messages page. The screen uses its own toolbar instead of the base
 * action bar. onCreate tints the status bar, installs the toolbar, looks up the header views and
 * builds the pager. The messages tab gets a custom view whose badge the presenter drives through
 * showUnreadCount and hideUnreadCount, while its other calls fill the header, update the status or
 * show an info notice.
 */
package com.zaltanor.androidnative.mvp.user.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zaltanor.androidnative.R;
import com.zaltanor.androidnative.android.views.RtgViewPager;

import java.util.Arrays;
import java.util.List;

import unnamed.AppActionBar;
import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.ColorTools;
import unnamed.FragmentPage;
import unnamed.MessagesFragment;
import unnamed.PagerFragmentAdapter;
import unnamed.ProfileContract;
import unnamed.ProfileDetailsFragment;
import unnamed.ProfilePresenter;

public class ProfileActivity extends BaseActivity implements ProfileContract.Screen {

    private TextView statusText;
    private TextView nameText;
    private TextView cityText;
    private TextView badgeText;

    @Override
    protected BasePresenter onCreatePresenter() {
        return createPresenter();
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, ProfileActivity.class);
    }

    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the default
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int color = ContextCompat.getColor(this, R.color.profile_status_bar);
            getWindow().setStatusBarColor(ColorTools.toStatusBarColor(color));
        }
        setContentView(R.layout.activity_profile);
        setupToolbar();
        statusText = findViewById(R.id.profile_status);
        nameText = findViewById(R.id.profile_name);
        cityText = findViewById(R.id.profile_city);
        setupViewPager();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((ProfileContract.Presenter) getPresenter()).close();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected ProfileContract.Presenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public void showProfile(String firstName, String lastName, String city, String status) {
        nameText.setText(firstName + " " + lastName);
        // The trailing comma is part of the displayed text, so a city value "X" shows as "X,".
        cityText.setText(city + ",");
        statusText.setText(status);
    }

    @Override
    public void showStatus(String status) {
        statusText.setText(status);
    }

    @Override
    public void showUnreadCount(int count) {
        // badgeText is assigned only in setCustomTabView, so this method and hideUnreadCount need
        // onCreate to have built the pager first.
        badgeText.setVisibility(View.VISIBLE);
        badgeText.setText(String.valueOf(count));
    }

    @Override
    public void hideUnreadCount() {
        badgeText.setVisibility(View.GONE);
    }

    @Override
    public void showInfo() {
        showNotice(getString(R.string.profile_info));
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setToolbar(toolbar);
        AppActionBar actionBar = getAppActionBar();
        actionBar.setHomeIcon(R.drawable.ic_profile_home);
        actionBar.setShowHome(true);
        actionBar.setHomeAsUp(true);
    }

    private void setupViewPager() {
        RtgViewPager viewPager = findViewById(R.id.profile_view_pager);
        List<FragmentPage> pages = createPages();
        viewPager.setAdapter(new PagerFragmentAdapter<>(getCompatFragmentManager(), pages));

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.profile_tab_text), ContextCompat.getColor(this, R.color.profile_tab_selected_text));
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.profile_tab_indicator));
        // setupWithViewPager creates one tab per adapter page. The custom tab view can only be
        // attached after this call, because getTabAt has no tab to return before it.
        tabLayout.setupWithViewPager(viewPager);

        setCustomTabView(tabLayout, indexOfTab(pages));
    }

    /**
     * Returns the position of the first page whose fragment is a MessagesFragment; with
     * createPages as written that is index 1. If no such page exists it throws
     * IllegalStateException instead of returning -1.
     */
    private int indexOfTab(List<FragmentPage> pages) {
        for (int i = 0; i < pages.size(); i++) {
            FragmentPage page = pages.get(i);
            if (page.fragment instanceof MessagesFragment) {
                return i;
            }
        }
        throw new IllegalStateException(
                MessagesFragment.class.getSimpleName() + " not added to the ViewPager");
    }

    // Replaces the messages tab with a view that can show the unread badge
    private void setCustomTabView(TabLayout tabLayout, int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        // The view is inflated with a null parent because TabLayout attaches it itself through
        // setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.view_profile_tab, null);
        badgeText = view.findViewById(R.id.badge_text);
        TextView title = view.findViewById(R.id.title_text);
        // Copying both the tab title and the tab's colour state list lets the custom view still
        // change colour between the selected and unselected states, as the default tabs do.
        title.setText(tab.getText());
        title.setTextColor(tabLayout.getTabTextColors());
        tab.setCustomView(view);
    }

    private List<FragmentPage> createPages() {
        // The order here sets the tab order. indexOfTab searches this list, so moving the messages
        // page keeps the badge on the correct tab.
        return Arrays.asList(
                new FragmentPage<>(new ProfileDetailsFragment(), getString(R.string.profile_tab_details)),
                new FragmentPage<>(new MessagesFragment(), getString(R.string.profile_tab_messages))
        );
    }
}
