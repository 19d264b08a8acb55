/*
 * Shows the user's records in three swipeable tabs and offers a call to the service line. onCreate
 * binds the views, sets the title and builds a ViewPager backed by three fragments. It links an
 * IndicatorTabBar with matching titles and adds a page listener that keeps the selected tab in
 * step with swiping. The top-right button opens a dialog whose callback dials the service number.
 */
package com.lantavo.user.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantavo.baselib.BaseApplication;
import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.DialogUtil;
import com.lantavo.baselib.util.ToolUtil;
import com.lantavo.baselib.view.IndicatorTabBar;
import com.lantavo.user.R;
import com.lantavo.user.ui.fragment.RecordListCDBFragment;
import com.lantavo.user.ui.fragment.RecordListCDXFragment;
import com.lantavo.user.ui.fragment.RecordListZMBFragment;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity {
    @BindView(R.id.tab_indicator)
    IndicatorTabBar mTabBar;
    @BindView(R.id.topbar_title)
    TextView mTopbarTitleTX;

    @OnClick(R.id.topbar_left)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.topbar_right)
    public void callClick() {
        // Concatenating with an empty string turns the number account into text whatever its type,
        // and the result fills the placeholder in record_call_tip.
        String msg = String.format(getString(R.string.record_call_tip), "" +
                BaseApplication.getInstance().getUser().getNumberAccount());
        // onCallConfirm is handed to the dialog as a View callback; when it runs it dials without
        // using its argument.
        DialogUtil.showTitleDialog(this, this::onCallConfirm, getString(R.string.call),
                getString(R.string.server_call), msg);
    }

    private void onCallConfirm(View view) {
        ToolUtil.dialServiceNumber(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        mTopbarTitleTX.setText(R.string.topbar_title_11);
        setupTabs();
    }

    private void setupTabs() {
        // Fragments and titles are paired by index, so adding or reordering a tab means changing
        // both lists the same way.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecordListCDBFragment());
        fragments.add(new RecordListZMBFragment());
        fragments.add(new RecordListCDXFragment());

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.record_tab_1));
        titles.add(getString(R.string.record_tab_2));
        titles.add(getString(R.string.record_tab_3));

        RecordViewPagerAdapter viewPageAdapter = new RecordViewPagerAdapter(getSupportFragmentManager(), fragments);

        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(viewPageAdapter);
        // A limit of size minus one, here 2, keeps every page alive off screen, so switching among
        // the three tabs does not rebuild any fragment's view.
        pager.setOffscreenPageLimit(fragments.size() - 1);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the tab highlight to the newly selected page, for example to index 2 after
                // swiping to the last page.
                mTabBar.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabBar.setTabTitles(titles);
        mTabBar.setViewPager(pager);
    }


    /**
     * Serves the prebuilt fragment list by position; FragmentPagerAdapter calls getItem only for
     * positions the FragmentManager does not already hold.
     */
    public class RecordViewPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public RecordViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }


}
