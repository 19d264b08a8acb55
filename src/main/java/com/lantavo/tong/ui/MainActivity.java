/*
 * Hosts NearShopFragment in main_view and makes the back key exit only on a second press that
 * comes 200 to 1500 ms after the first. Any other back press shows the exit toast and restarts
 * that window.
 */
package com.lantavo.tong.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantavo.baselib.ui.BaseActivity;
import com.lantavo.baselib.util.ToastUtil;
import com.lantavo.tong.R;
import com.lantavo.tong.ui.main.NearShopFragment;

public class MainActivity extends BaseActivity {
    @BindView(R.id.main_view)
    FrameLayout mMainView;

    private long lastBackTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Removes the window's own background, so only the layout draws behind the fragment.
        getWindow().setBackgroundDrawable(null);
        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // only on a fresh start avoids a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.main_view, new NearShopFragment()).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            long delta = currentTime - lastBackTime;
            // Example: a press at t and another at t+800 gives delta 800, which falls in the
            // window, so default back handling runs. A second press at t+100 is too fast and just
            // restarts the window. lastBackTime starts at 0, so the first press always gives a
            // huge delta and shows the toast.
            if (delta > 200 && delta < 1500) {
                return super.onKeyDown(keyCode, event);
            }
            lastBackTime = currentTime;
            ToastUtil.showToast(getString(R.string.exit_app) + getString(R.string.app_name));
            return false;
        }
        return false;
    }
}
