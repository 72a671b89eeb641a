package com.wellelor.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.wellelor.util.AppUtils;

/**
 * Stores each fix as an E6 GeoPoint and the city in pendingHeading. The street is updated only
 * while isPositive is false.
 */
public final class WalkNavigationLocationListener implements BDLocationListener {
    final Boy_WalkNavigation navigation;

    public WalkNavigationLocationListener(Boy_WalkNavigation boy_WalkNavigation) {
        this.navigation = boy_WalkNavigation;
    }

    @Override
    public final void onReceivePoi(BDLocation bDLocation) {
    }

    @Override
    public final void onReceiveLocation(BDLocation bDLocation) {
        if (bDLocation != null) {
            // For example, 116.404 degrees becomes 116404000.
            this.navigation.currentPoint = new GeoPoint((int) (bDLocation.getLatitude() * 1000000.0d), (int) (bDLocation.getLongitude() * 1000000.0d));
            this.navigation.pendingHeading = bDLocation.getCity();
            if (!this.navigation.isPositive) {
                this.navigation.streetName = bDLocation.getStreet();
            }
            return;
        }
        // A null fix shows a failure alert and leaves the previous point in place.
        AppUtils.messageDialog(this.navigation, "获取当前经纬度失败,可能是网络不稳定造成", "确定", null).show();
    }
}
