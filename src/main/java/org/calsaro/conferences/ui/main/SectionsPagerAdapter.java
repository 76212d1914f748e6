/*
 * Supplies the pages of a tab pager: connect, my connections and, when allowed, messaging. Each
 * position maps to a new fragment and to a title from TAB_TITLES. getCount decides whether the
 * third tab exists from the symposium's registration state and the messaging service.
 */
package org.calsaro.conferences.ui.main;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import org.calsaro.conferences.MessagingService;
import org.calsaro.conferences.R;
import org.calsaro.conferences.SPIESymposium;

/**
 * A [FragmentPagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.connect_tab_text_1, R.string.connect_tab_text_2, R.string.connect_tab_text_3};
    private final Context mContext;
    /**
     * Holds the count getCount last returned. It starts at 0, so the first call always records a
     * new count and notifies observers.
     */
    private int numberOfPages = 0;
    private SPIESymposium symposium;

    public SectionsPagerAdapter(Context context, FragmentManager fm, SPIESymposium symposium, int behavior) {
        super(fm, behavior);
        mContext = context;
        this.symposium = symposium;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns fragment for the corresponding tab
        switch(position) {
            case 0:
                return new ConnectFragment();
            case 1:
                return new MyConnectionsFragment();
            case 2:
                return new MessagingFragment();
            default:
                return null;        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TAB_TITLES is indexed directly, so position must be 0 to 2; this holds while getCount
        // returns at most 3.
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        int count = 2;
        // The messaging tab exists only if the user is registered and messaging is enabled for
        // this symposium. For example, a registered user with messaging disabled gets 2 pages.
        // Because messaging is the last position, dropping it does not shift the other tabs.
        if (symposium.isRegistered() && MessagingService.messagingService().messagingEnabled(symposium)) {
            count = 3;
        }
        // When the count changes, it is recorded and observers are notified, so the pager adds or
        // removes the messaging tab. Repeated calls that return the same count change nothing.
        if (numberOfPages != count) {
            numberOfPages = count;
            notifyDataSetChanged();
        }
        return numberOfPages;
    }
}
