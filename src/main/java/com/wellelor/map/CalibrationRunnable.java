package com.wellelor.map;

import com.wellelor.util.AppUtils;

final class CalibrationRunnable implements Runnable {
		final Boy_BusNavigation navigation;

		CalibrationRunnable(final Boy_BusNavigation navigation) {
			this.navigation = navigation;
		}

		@Override
		public final void run() {
			// Waits until a location fix is available, then calibrates once
			while (this.navigation.calibrating) {
				if (this.navigation.currentPoint != null) {
					// When pendingCity is null or cityName is empty, the station lookup is skipped
					// but the loop still ends, because the flag is cleared anyway.
					if (this.navigation.pendingCity != null
							&& !this.navigation.cityName.equals("")) {
						this.navigation.computeNearestStation();
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					this.navigation.calibrating = false;
					AppUtils.showProgress(this.navigation, "正在校准中...", false);
				} else {
					try { // yields the CPU while waiting for a fix; currentPoint is read again on each pass
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
