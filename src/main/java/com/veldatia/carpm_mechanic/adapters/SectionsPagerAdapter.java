package com.veldatia.carpm_mechanic.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter for the home screen's tabs. Fragments and their titles are kept in two parallel
 * lists that addFragment keeps aligned, so tab order is the order of the addFragment calls.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragmentList = new ArrayList<>();
    private final List<String> mFragmentTitleList = new ArrayList<>();

    /**
     * behavior goes straight to FragmentPagerAdapter, e.g. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
     */
    public SectionsPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new one. FragmentPagerAdapter calls this only
        // when the manager does not already hold the fragment.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentTitleList.get(position);
    }

    /**
     * Does not notify the pager, so tabs added after attaching appear only once the caller
     * notifies.
     */
    public void addFragment(Fragment fragment, String title) {
        mFragmentList.add(fragment);
        mFragmentTitleList.add(title);
    }
}
