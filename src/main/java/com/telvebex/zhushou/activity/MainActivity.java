/*
 * Hosts two bottom-navigation pages, MainFragment and ProfileFragment, in one container and
 * switches by hiding both, then showing the one whose index is stored in the application cache.
 * Each fragment is created and added on first selection and only re-shown afterwards. Leaving
 * requires a second back press within one second, which logs out.
 */
package com.telvebex.zhushou.activity;

import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvebex.core.util.FragmentUtil;
import com.telvebex.zhushou.R;
import com.telvebex.zhushou.ZhushouApplication;
import com.telvebex.zhushou.view.fragment.MainFragment;
import com.telvebex.zhushou.view.fragment.ProfileFragment;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.bottomNavigationView)
    BottomNavigationView bottomNavigationView;
    private MainFragment mainFragment;
    private ProfileFragment profileFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private long timeStamp = 0;

    @Override
    protected boolean isBackEnabled() {
        // Example: a press at 5000 ms stores 5000 and shows the hint; a press at 5600 is 600 ms
        // later, so logout runs and true is returned; at 6200 instead it would be 1200 ms later
        // and restart the window. Since timeStamp starts at 0, the first press always shows the
        // hint.
        if (System.currentTimeMillis() - timeStamp > 1000) {
            timeStamp = System.currentTimeMillis();
            Toast.makeText(this, this.getString(R.string.exit_hit), Toast.LENGTH_SHORT).show();
        } else {
            ZhushouApplication.getInstance().logout();
            return true;
        }
        return false;
    }

    /**
     * Without a super call, no view or fragment manager state is written into outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存实例状态
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        //初始化
        setupToolbar(R.id.toolbar);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        // The tab index lives in the app cache rather than in this activity, so the shown page
        // follows the value last stored there.
        updateSelectedTab();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The index is stored before updateSelectedTab reads it; returning true lets the
        // navigation view mark the item selected, while false for unknown ids leaves the selection
        // unchanged.
        switch (item.getItemId()) {
            case R.id.menuMain:
                ZhushouApplication.getInstance().getAppCache().setSelectedBottomTabIndex(0);
                updateSelectedTab();
                return true;
            case R.id.menuProfile:
                ZhushouApplication.getInstance().getAppCache().setSelectedBottomTabIndex(1);
                updateSelectedTab();
                return true;
            default:
                return false;
        }
    }

    private void updateSelectedTab() {
        hideAllFragments();
        // Index values other than 0 and 1 leave both fragments hidden.
        if (ZhushouApplication.getInstance().getAppCache().getSelectedBottomTabIndex() == 0) {
           showMainFragment();
        } else if (ZhushouApplication.getInstance().getAppCache().getSelectedBottomTabIndex() == 1) {
            showProfileFragment();
        }
    }

    private void showMainFragment() {
        // The first show adds the new fragment to fragmentContainer; later shows reuse the same
        // instance and only unhide it, so its state persists across tab switches.
        if(mainFragment ==null){
            mainFragment =MainFragment.newInstance();
            FragmentUtil.addFragmentToActivity(getSupportFragmentManager(),mainFragment,R.id.fragmentContainer);
        }else{
            FragmentUtil.showFragmentToActivity(getSupportFragmentManager(),mainFragment);
        }
    }

    private void showProfileFragment() {
        if(profileFragment==null){
            profileFragment=ProfileFragment.newInstance();
            FragmentUtil.addFragmentToActivity(getSupportFragmentManager(),profileFragment,R.id.fragmentContainer);
        }else{
            FragmentUtil.showFragmentToActivity(getSupportFragmentManager(),profileFragment);
        }
    }


    private void hideAllFragments(){
        FragmentUtil.hideFragmentToActivity(getSupportFragmentManager(),mainFragment);
        FragmentUtil.hideFragmentToActivity(getSupportFragmentManager(),profileFragment);
    }
}
