/*
 * Lets the user save a walk's marked points. onCreate reads the point list from the launching
 * intent's "alltrackPoint" extra and shows it through a SimpleAdapter. It then opens a dialog that
 * gives the point count, and its 保存 button runs UploadRouteListener with this activity.
 */
package com.wellelor.map;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.wellelor.util.AppUtils;
import com.wellelor.util.RecordDao;

import java.util.ArrayList;

/**
 * 保存随意走的轨迹：列出经过的标记点（"alltrackPoint"），确认后由 UploadRouteListener 存为步行轨迹，
 * 轨迹导航与管理的步行轨迹列表会列出它。
 */
public class Boy_UploadWalkActivity extends Activity {
	ArrayList routePoints;
	RecordDao db;
	private ListView pointList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("保存步行轨迹");
		setContentView(R.layout.boy_uploadwalk);
		// 每项含 address、lon、lat（E6）、geopoint、distance
		routePoints = (ArrayList) getIntent().getSerializableExtra("alltrackPoint");
		db = new RecordDao(this);
		pointList = (ListView) findViewById(R.id.upload_point_list);
		// Each row shows only the point's "address" value, placed in tv_name.
		pointList.setAdapter(new SimpleAdapter(this, routePoints, R.layout.record_item,
				new String[] { "address" }, new int[] { R.id.tv_name }));
		AppUtils.messageDialog(this, "本次步行经过" + routePoints.size() + "个标记点", "保存",
				new UploadRouteListener(this)).show();
	}

}
