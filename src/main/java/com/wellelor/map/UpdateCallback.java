package com.wellelor.map;

import com.umeng.online.UpgradeListener;

final class UpdateCallback implements UpgradeListener{
		
		final Boy_BaiduMapActivity activity;
		
		UpdateCallback(Boy_BaiduMapActivity activity1){
			activity = activity1;
		}
		/**
		 * Only a true flag acts: it runs onlineConfig.showUpgrade() and then finishes the activity.
		 */
		@Override
		public final void onResult(boolean update) {
			if (update) {
				activity.onlineConfig.showUpgrade();

				activity.finish();
			}
		}
	}
