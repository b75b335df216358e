/*
 * Screen where the user picks GPS or manual area choice. The GPS button registers a listener with
 * the LocationManager singleton and starts locating. The manual button opens AreaSwitchActivity. A
 * result with request code 1001 and RESULT_OK then leads to onFinished, which stores a flag, opens
 * MainActivity and closes this screen. Permission results and returns from location settings are
 * handed back to LocationManager, and onDestroy stops it.
 */
package com.renrorio.uslotto.module.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import common.base.utils.AppLogger;
import common.base.utils.PrefsUtils;

import com.renrorio.uslotto.R;
import com.renrorio.uslotto.manager.location.LocationListener;
import com.renrorio.uslotto.manager.location.LocationManager;
import com.renrorio.uslotto.module.main.AreaSwitchActivity;
import com.renrorio.uslotto.module.main.MainActivity;
import com.lib.base.BaseMvpActivity;

public class LocationTypeChooseActivity extends BaseMvpActivity<SplashPresenter> implements NavigationCallback {

    @BindView(R.id.btn_gps)
    Button btnGps;
    @BindView(R.id.btn_manua)
    Button btnManua;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_location_choose;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected SplashPresenter createPresenter() {
        // The activity is passed both as itself and as the NavigationCallback, so presenter
        // callbacks land on onFinished here.
        return new SplashPresenter(this, this);
    }

    @OnClick({R.id.btn_gps, R.id.btn_manua})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_gps:
                requestLocation();
                break;
            case R.id.btn_manua:
                openAreaSwitch();
                break;
            default:
                break;
        }
    }

    private void requestLocation() {
        // Each GPS tap adds another listener. The listener only hides loading and logs the
        // coordinates; it does not call onFinished.
        LocationManager.getInstance().addListener(new LocationListener() {
            @Override
            public void onLocationResult(int requestCode, double latitude, double longitude) {
                hideLoading();
                AppLogger.log(tag, "get latitude:" + latitude + ",longitude:" + longitude);
            }
        });
        LocationManager.getInstance().startLocating(this);
    }

    private void openAreaSwitch() {
        AreaSwitchActivity.startForSetting(this);
    }

    @Override
    public void onFinished() {
        // SplashActivity.openMain reads this same key, so once it is true later launches skip this
        // screen.
        PrefsUtils.putBoolean(this, "sp_has_location_setting", true);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                onFinished();
            }
        } else if (requestCode == LocationManager.REQUEST_SETTINGS) {
            // Coming back from location settings restarts locating whatever the result code is.
            LocationManager.getInstance().startLocating(this);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Locating is stopped on destroy so the singleton does not keep running for a closed
        // screen.
        LocationManager.getInstance().stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so back never closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so LocationManager can carry on or stop the locating it
        // started.
        LocationManager.getInstance().handlePermissionResult(this, requestCode, permissions, grantResults);
    }
}
