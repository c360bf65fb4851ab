/*
 * Hosts a two-page vehicle screen whose pager shows a list page at position 0 and a map page at
 * position 1, and routes presenter results to whichever child fragment should show them. Data is
 * requested either in initData, in onStart, when the pager settles on a page, or after a store is
 * chosen in the area dialog. The VehicleListView callbacks then push the results into the children
 * held in ListViewAdapter.fragmentList. Flags read from Acache decide whether this is a device
 * (IMEI) login, whether the map type changed elsewhere, and which map fragment class is current.
 */
package com.ww.track.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wanway.utils.common.Acache;
import com.wanway.utils.common.LogUtils;
import com.ww.appcore.bean.AccountInfoBean;
import com.ww.appcore.bean.AccountStoresBean;
import com.ww.appcore.through.EnvUtil;
import com.ww.track.R;
import com.ww.track.activity.OverviewActivity;
import com.ww.track.base.BaseFragment;
import com.ww.track.presenter.VehicleListPresenter;
import com.ww.track.utils.CommonUtils;
import com.ww.track.utils.VehicleListFragmentFactory;
import com.ww.track.viewlayer.VehicleListView;
import com.ww.track.widget.VehicleAreaDialog;
import com.ww.track.widget.VehicleListViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VehicleListFragment extends VehicleListBaseFragment<VehicleListView,
        VehicleListPresenter> {

    private TextView tv_title;
    private TextView tv_filter;
    private VehicleAreaDialog dialog;
    /**
     * True until the store list has been requested once, so later filter clicks reopen the already
     * filled dialog instead of requesting again.
     */
    private boolean filterFlag = true;
    private View overview;
    private VehicleListViewPager vp_vehicle_view;
    /**
     * Stays 0 unless restored from saved state; onStart then uses it to reload map data when the
     * screen was saved on the map page.
     */
    private int currentIndex = 0;
    private RadioButton rb_list_view;
    private RadioButton rb_map_view;
    private ListViewAdapter listViewAdapter;

    @Override
    public void initView() {
        setToolBar();
        vp_vehicle_view = findViewById(R.id.vp_vehicle_view);
        overview = findViewById(R.id.overview);
        listViewAdapter = new ListViewAdapter(getChildFragmentManager());
        vp_vehicle_view.setAdapter(listViewAdapter);
        vp_vehicle_view.setCurrentItem(currentIndex);
        // A device login hides the overview entry, so OverviewActivity cannot be opened from this
        // screen.
        if (Acache.get().getBoolean("is_device_login")) {
            overview.setVisibility(View.GONE);
        }
        setOnListener();
    }

    @Override
    protected void onCreateView(@Nullable Bundle savedInstaceState) {
        super.onCreateView(savedInstaceState);
        // After a restore the child manager already holds the old children, so they are adopted
        // into fragmentList in the manager's order instead of waiting for getItem.
        if (savedInstaceState != null && listViewAdapter.fragmentList.isEmpty()) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            for (int i = 0; i < fragments.size(); i++) {
                listViewAdapter.fragmentList.add((BaseFragment) fragments.get(i));
            }
            currentIndex = savedInstaceState.getInt("index", 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A failure for one child is printed and skipped, including an empty slot left by
        // destroyItem, whose getClass() call throws, so the remaining children are still stored.
        for (BaseFragment fragment : listViewAdapter.fragmentList) {
            try {
                getChildFragmentManager().putFragment(outState, fragment.getClass().getName(), fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Read back as currentIndex in onCreateView, which lets onStart decide whether to reload
        // the map page.
        outState.putInt("index", vp_vehicle_view.getCurrentItem());
    }

    @Override
    public VehicleListPresenter createPresenter() {
        return new VehicleListPresenter(getContext());
    }

    @Override
    public VehicleListView createView() {
        return new VehicleListView() {
            //IMEI 登录信息
            @Override
            public void onImeiLoginData(List<Map<String, String>> data) {
                setFragmentData(data);
            }
            //用户账号信息
            @Override
            public void onAccountInfo(AccountInfoBean bean) {
                tv_title.setText(bean.getUserName());
            }

            //区域信息
            @Override
            public void onStoresData(AccountStoresBean bean) {
                // The dialog is shown even when the bean is null, in which case it keeps whatever
                // list it already had.
                dialog.show();
                if (bean != null) {
                    dialog.setListView(bean);
                }
            }

            //地图页面信息
            @Override
            public void onMapListData(List<Map<String, String>> data) {
                setMapFragmentData(data);
            }
        };
    }

    @Override
    public void onStart() {
        // The "chg_map" flag is removed as soon as it is seen, so the adapter refresh happens once
        // per change.
        if (Acache.get().getBoolean("chg_map")) {
            Acache.get().remove("chg_map");
            if (listViewAdapter != null) {
                // getItemPosition returns POSITION_NONE for a map fragment of the wrong class, so
                // this call lets the pager drop it and build a new page 1 through getItem.
                listViewAdapter.notifyDataSetChanged();
                if (vp_vehicle_view.getCurrentItem() == 1) {
                    if (isImeiLogin) {
                        getPresenter().getImeiLoginData(loginImei);
                    } else {
                        getPresenter().getMapListData(mAccountId);
                    }
                }
            }
        } else {
            // Without a map change, only a screen restored on the map page reloads here; the list
            // page loads from initData.
            if (currentIndex == 1) {
                getDataByCurrentPage(currentIndex);
            }
        }
        super.onStart();
    }

    @Override
    public void initData() {
        // IMEI logins have no store filter, so the filter button is hidden and every child is
        // filled from the device's own data.
        if (isImeiLogin) {
            tv_filter.setVisibility(View.GONE);
            String imei = Acache.get().getString("device_imei");
            getPresenter().getImeiLoginData(imei);
        } else {
            getPresenter().getAccountInfo(mAccountId);
            // Only the list page is loaded eagerly; the map page loads when the pager settles on
            // it.
            if (vp_vehicle_view.getCurrentItem() == 0) {
                setListFragmentGetData();
            }
        }
    }

    private void setOnListener() {
        overview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入总览界面
                moveTo(OverviewActivity.class, false);
            }
        });
        tv_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no account id yet, the click only shows the dialog, and the store list can
                // still be requested on a later click.
                if (filterFlag && getPresenter() != null && mAccountId != 0) {
                    getPresenter().getStoresData(mAccountId);
                    filterFlag = false;
                } else {
                    dialog.show();
                }
            }
        });
        dialog.setOnConfirmStoreListener(new VehicleAreaDialog.ConfirmStoreListener() {
            @Override
            public void confirmSubSotre(int accountId, String storeName) {
                tv_title.setText(storeName);
                mAccountId = accountId;
                // The new account id drives whichever page is showing; the other page reloads when
                // the pager settles on it.
                getDataByCurrentPage();
            }
        });
        RadioGroup rg_vehicle_list_view = findViewById(R.id.rg_vehicle_list_view);
        // Checking the list button first sets the starting selection before the listener exists,
        // so no page change or underline update runs for it.
        rg_vehicle_list_view.check(R.id.rb_list_view);
        rg_vehicle_list_view.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_list_view:
                        vp_vehicle_view.setCurrentItem(0);
                        setBottomDrawable(rb_list_view, rb_map_view);
                        break;
                    case R.id.rb_map_view:
                        vp_vehicle_view.setCurrentItem(1);
                        setBottomDrawable(rb_map_view, rb_list_view);
                        break;
                }
            }
        });

        vp_vehicle_view.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Picks the map fragment class the same way getItemPosition does, so the cast
                // matches the page 1 fragment currently in the list.
                boolean map = Acache.get().getBoolean("map_switch");
                VehicleListBaseFragment fragment;
                if (EnvUtil.isDomestic() && !map) {
                    fragment = (VehicleMapFragment) listViewAdapter.fragmentList.get(1);
                } else {
                    fragment = (VehicleGoogleMapFragment) listViewAdapter.fragmentList.get(1);
                }
                switch (position) {
                    case 0:
                        // Checking the button for a swiped page fires onCheckedChanged, which also
                        // moves the underline to match the page.
                        rg_vehicle_list_view.check(R.id.rb_list_view);
                        fragment.processEvente(false);
                        break;
                    case 1:
                        rg_vehicle_list_view.check(R.id.rb_map_view);
                        break;
                    default:
                        rg_vehicle_list_view.check(R.id.rb_list_view);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Requests run only once scrolling stops, so a swipe or a radio button change
                // loads data once for the page it lands on.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    getDataByCurrentPage();
                }
            }
        });
    }

    /**
     * 滑动切换数据请求
     */
    private void getDataByCurrentPage(int pos) {
        // Positions other than 0 and 1 request nothing, matching the adapter's fixed count of 2.
        switch (pos) {
            case 0:
                setListFragmentGetData();
                break;
            case 1:
                // A device login has no account list; its map shows the device it signed in with.
                if (isImeiLogin) {
                    getPresenter().getImeiLoginData(loginImei);
                } else {
                    getPresenter().getMapListData(mAccountId);
                }
                break;
        }
    }

    private void getDataByCurrentPage() {
        getDataByCurrentPage(vp_vehicle_view.getCurrentItem());
    }

    /**
     * Radiobutton 添加选中状态底部显示布局
     */
    private void setBottomDrawable(RadioButton checked, RadioButton unchecked) {
        // The checked button gets the underline shape below its text; the unchecked one gets a
        // transparent drawable of the same size and the same 10 dp padding, so both buttons keep
        // equal height when the selection swaps.
        Drawable drawable = getResources().getDrawable(R.drawable.shape_vehicle_list_type_tab_bottom);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable transparent = new ColorDrawable(Color.TRANSPARENT);
        transparent.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        checked.setCompoundDrawables(null, null, null, drawable);
        checked.setCompoundDrawablePadding(CommonUtils.dip2px(10f));
        unchecked.setCompoundDrawables(null, null, null, transparent);
        unchecked.setCompoundDrawablePadding(CommonUtils.dip2px(10f));
    }

    public void setListFragmentGetData() {
        // getCount always returns 2, so the real guard is the page check: list data is only
        // requested while page 0 is showing.
        if (listViewAdapter != null && listViewAdapter.getCount() == 2) {
            if (vp_vehicle_view.getCurrentItem() == 0) {
                // The request runs 200 ms later; if by then fragmentList is still empty, nothing
                // is requested and no later retry is scheduled here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listViewAdapter.fragmentList.size() > 0) {
                            BaseFragment fragment = listViewAdapter.fragmentList.get(0);
                            if (fragment instanceof VehicleListChildFragment) {
                                ((VehicleListChildFragment) fragment).setGetData(mAccountId);
                            } else {
                                ((VehicleListChildIchacheFragment) fragment).setGetData(mAccountId);
                            }
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * 更新地图数据
     */
    public void setMapFragmentData(List<Map<String, String>> data) {
        // Map results are dropped unless page 1 is showing; onPageScrollStateChanged requests them
        // again when the pager settles there.
        if (listViewAdapter != null && listViewAdapter.getCount() == 2) {
            if (vp_vehicle_view.getCurrentItem() == 1) {
                if (listViewAdapter.fragmentList.get(1) instanceof VehicleMapFragment) {
                    ((VehicleMapFragment) listViewAdapter.fragmentList.get(1)).setData(mAccountId, data);
                } else if (listViewAdapter.fragmentList.get(1) instanceof VehicleGoogleMapFragment) {
                    ((VehicleGoogleMapFragment) listViewAdapter.fragmentList.get(1)).setData(mAccountId, data);
                }
            }
        }
    }

    /**
     * 刷新fragment
     */
    public void setFragmentData(List<Map<String, String>> data) {
        // Unlike the map-only update, every child is updated here whatever page is showing, since
        // an IMEI login fills both pages from one result.
        if (listViewAdapter != null && listViewAdapter.getCount() == 2) {
            for (int i = 0; i < listViewAdapter.fragmentList.size(); i++) {
                BaseFragment fragment = listViewAdapter.fragmentList.get(i);
                if (fragment instanceof VehicleListChildFragment) {
                    ((VehicleListChildFragment) fragment).setData(data);
                } else if (fragment instanceof VehicleListChildIchacheFragment) {
                    ((VehicleListChildIchacheFragment) fragment).setImeiData(mAccountId, isImeiLogin);
                } else if (fragment instanceof VehicleMapFragment) {
                    ((VehicleMapFragment) fragment).setData(mAccountId, data);
                } else if (fragment instanceof VehicleGoogleMapFragment) {
                    ((VehicleGoogleMapFragment) fragment).setData(mAccountId, data);
                }
            }
        }
    }

    private void setToolBar() {
        setStatusBarPadding();
        tv_title = findViewById(R.id.tv_vehicle_tb_title);
        tv_filter = findViewById(R.id.vehicle_tb_filter);
        // The dialog is created here, before setOnListener registers its confirm listener, so
        // setToolBar must run first in initView.
        dialog = new VehicleAreaDialog(getActivity(), R.style.vehicle_dialog_top);
        rb_list_view = findViewById(R.id.rb_list_view);
        rb_map_view = findViewById(R.id.rb_map_view);
    }

    @Override
    public void onDestroy() {
        LogUtils.e("-------list fragment销毁");
        super.onDestroy();
    }

    class ListViewAdapter extends FragmentStatePagerAdapter {

        /**
         * Index equals pager position; getItem fills a slot, destroyItem empties it, and
         * onCreateView refills it from a restored state.
         */
        public List<BaseFragment> fragmentList = new ArrayList<>();

        public ListViewAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // List fragments always keep their position, so a notifyDataSetChanged never rebuilds
            // the list page.
            if (object instanceof VehicleListChildIchacheFragment || object instanceof VehicleListChildFragment) {
                return PagerAdapter.POSITION_UNCHANGED;
            }
            boolean map = Acache.get().getBoolean("map_switch");
            if (EnvUtil.isDomestic() && !map) {
                if (object instanceof VehicleMapFragment) {
                    return PagerAdapter.POSITION_UNCHANGED;
                }
            } else {
                if (object instanceof VehicleGoogleMapFragment) {
                    return PagerAdapter.POSITION_UNCHANGED;
                }
            }

            // Any map fragment of the class not chosen by the current domestic and "map_switch"
            // settings is reported as gone, which makes the pager destroy it and ask getItem for a
            // new one.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.setPrimaryItem(container, position, object);

        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);

        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = VehicleListFragmentFactory.createFragment(position);
            // fragmentList is indexed by pager position: 0 is the list page and 1 is the map page,
            // which the casts elsewhere depend on. Slots before it are held open for their pages.
            while (fragmentList.size() <= position) {
                fragmentList.add(null);
            }
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Clearing the slot keeps the list aligned with pages that are actually alive; callers
            // check instanceof or size before using an entry.
            fragmentList.set(position, null);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            // The page count is fixed at 2; the callers' getCount() == 2 checks depend on it.
            return 2;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vehicle_list;
    }
}
