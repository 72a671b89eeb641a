/*
 * Lists the places found for the keyword passed in the intent, searched around a coordinate or
 * across a city according to the "type" extra. onCreate sets up the shared map manager, an
 * MKSearch reporting to AroundSearchListener, a location client and a SimpleAdapter over results;
 * location runs from onResume until onStop. Row taps and the radius and sort buttons go to
 * listener classes that are given this activity. startResultAction turns a chosen row into a
 * PlaceRecord and then either requests place details or opens the bus or walk search.
 */
package com.wellelor.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.wellelor.util.AppUtils;
import com.wellelor.util.GridPickDialog;
import com.wellelor.util.PlaceRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果列表
 * 
 */
public class Boy_SearchResult extends Activity {
	// 获取意图
	private Intent mIntent;

	String mBTypeSearch = "";
	private Boy_MapApp mMapManager;

	ListView resultList;
	GeoPoint centerPoint;
	/**
	 * Default search radius, shown in the progress message of a nearby search.
	 */
	int radius = 500;
	String keyword;

	private LocationClient mLocClient = null;
	private MyLocationOverlay mLocOverlay = null;
	MapView mMapView = null;
	private boolean mBooFirstLocation = true;
	private Button mBtnTitle;
	private Button mBtnRadius;
	private Button mBtnSort;
	double[] mArrCoord;
	/** 地图控制类 */
	public MapController mMapController = null;
	/** 定位监听器 */
	public SearchLocationListener mLisLocation = new SearchLocationListener(this);
	MKSearch search;
	MKPoiResult poiResult;
	int mIntRadi;
	/**
	 * Radius choices offered by the radius button, ascending.
	 */
	int[] radiusOptions = { 50, 100, 200, 500, 800, 1000, 1500 };
	/**
	 * Set by sortByDistance just before sorting, so the comparator, which is given this activity,
	 * can read the requested order.
	 */
	boolean farthestFirst;
	int mIntWhichLv;
	SimpleAdapter resultAdapter;
	boolean running = true;
	boolean loaded = false;
	/**
	 * Rows read here by the keys search_name, search_city, search_gp, search_address and
	 * search_uid.
	 */
	ArrayList results = new ArrayList();
	// the result page being fetched (from 0), and the comparator's last result
	int mode = 0;
	int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.additemdemo_line_layout);
		com.umeng.a.a.a(this, "AroundSearch");
		mIntent = getIntent();
		keyword = mIntent.getStringExtra("select");
		this.setTitle(keyword);
		mBTypeSearch = mIntent.getStringExtra("type");
		// getDoubleArrayExtra gives null when the extra is absent, and the catch also leaves
		// mArrCoord null.
		try {
			mArrCoord = mIntent.getDoubleArrayExtra("gp");
		} catch (Exception e) {
			mArrCoord = null;
		}

		// Any type other than "citySearch" is treated as a nearby search, and its message names
		// the radius.
		if (!mBTypeSearch.equals("citySearch")) {
			AppUtils.showProgress(
					Boy_SearchResult.this,
					"周边范围" + radius + keyword
							+ "获取中...", true);
		} else {
			AppUtils.showProgress(
					Boy_SearchResult.this, keyword + "获取中...",
					true);
		}

		mBtnTitle = (Button) findViewById(R.id.line_name_en);
		mBtnTitle.setText("周边的" + keyword + "搜索结果");
		resultList = (ListView) findViewById(R.id.myBus_list);
		resultList.setOnItemClickListener(new SearchResultItemListener(
				Boy_SearchResult.this));
		mBtnRadius = (Button) findViewById(R.id.bus_line_mode);
		mBtnRadius.setOnClickListener(new SearchRadiusClickListener(this));
		mBtnSort = (Button) findViewById(R.id.bus_map_mode);
		mBtnSort.setOnClickListener(new SearchResultSortListener(this));

		// 定义地图引擎管理类，实例化BMapManager
		mMapManager = (Boy_MapApp) this.getApplication();
		if (mMapManager.mapManager == null) {
			mMapManager.mapManager = new BMapManager(this.getApplication());
			mMapManager.mapManager.init(mMapManager.apiKey,
					new NetworkErrorListener());
		}
		mMapManager.mapManager.start();
		mMapView = (MapView) findViewById(R.id.map_View);
		mMapController = mMapView.getController();
		search = new MKSearch();
		search.init(mMapManager.mapManager, new AroundSearchListener(this));

		// Only the listener and options are set here; the client starts in onResume and stops in
		// onStop.
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(mLisLocation);
		LocationClientOption option = AppUtils.createLocationOption(2, false, 1000);
		mLocClient.setLocOption(option);
		// 设置初始缩放级别
		mMapController.setZoom(12.0F);
		// 设置地图响应点触
		mMapController.enableClick(true);
		mLocOverlay = new MyLocationOverlay(mMapView);
		mMapView.getOverlays().add(mLocOverlay);
		// ListView
		resultAdapter = new SimpleAdapter(this, results,
				R.layout.additemdemo_listitem_search, new String[] { "search_name" },
				new int[] { R.id.search_Name });
		resultList.setAdapter(resultAdapter);
	}

	/**
	 * whichLv is the row index in results; intWhich 0 requests details, 1 opens bus search and 2
	 * opens walk search, while other values build the extras but start nothing.
	 */
	public final void startResultAction(int whichLv, int intWhich) {
		PlaceRecord bean = new PlaceRecord();
		// Replaces the launching intent held in mIntent with a new one that carries the
		// PlaceRecord under "mBoy_SearchInfo".
		mIntent = new Intent();
		bean.setAddress((String) ((HashMap) results.get(whichLv))
				.get("search_city"));
		GeoPoint p = (GeoPoint) ((HashMap) results.get(whichLv))
				.get("search_gp");
		bean.setName((String) ((HashMap) results.get(whichLv))
				.get("search_address"));
		// The PlaceRecord fields are filled with the E6 integer coordinates of the result point
		// and of centerPoint, exactly as written, so centerPoint must already be set.
		bean.setType(p.getLongitudeE6());
		bean.setId(p.getLatitudeE6());
		bean.setLat(centerPoint.getLongitudeE6());
		bean.setLon(centerPoint.getLatitudeE6());
		Bundle b = new Bundle();
		b.putSerializable("mBoy_SearchInfo", bean);
		mIntent.putExtras(b);
		switch (intWhich) {

		case 0:
			AppUtils.showProgress(
					Boy_SearchResult.this, "详情加载中。。。",
					true);

			// Details come back asynchronously through the MKSearch listener, so no activity is
			// started here for case 0.
			search.poiDetailSearch((String) ((HashMap) results.get(whichLv))
					.get("search_uid"));
			System.out.println("uid=" + (String) ((HashMap) results.get(whichLv))
					.get("search_uid"));
			break;
		case 1:
			mIntent.setClass(Boy_SearchResult.this,
					Boy_BusSearch.class);
			break;
		case 2:
			mIntent.setClass(Boy_SearchResult.this,
					Boy_WalkSearch.class);
			break;
		default:
			break;
		}
		if (intWhich != 0) {
			startActivity(mIntent);
		}
	}

	/**
	 * Sorts a new list, so the caller's list keeps its order; the map entries themselves are
	 * shared. farthestFirst is stored on the activity before sorting, and the comparator is given this
	 * activity.
	 */
	public final ArrayList sortByDistance(ArrayList temp, boolean farthest) {
		ArrayList sorted = new ArrayList();
		sorted.addAll(temp);
		farthestFirst = farthest;
		try {
			// The sort holds this activity's lock; a comparator exception is printed and the copy
			// is still returned.
			synchronized (this) {
				Collections.sort(sorted, new ResultDistanceComparator(this));
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		return sorted;
	}

	// the search is sent: later fixes only move the centre and search no more
	final void startResultTimer() {
		running = false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		List liMenu = new ArrayList();
		// The label follows the map view's current visibility; returning false leaves only the
		// dialog on screen.
		if(mMapView.getVisibility() != View.VISIBLE){
			liMenu.add("显示地图");
		}else{
			liMenu.add("隐藏地图");
		}
		GridPickDialog dialog = new GridPickDialog(Boy_SearchResult.this, liMenu);
		dialog.show();
		dialog.setPickListener(new MapToggleCallback(Boy_SearchResult.this, dialog));
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		com.umeng.a.a.a(this);
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.umeng.a.a.b(this);
		mMapView.onResume();
		mMapManager = (Boy_MapApp) getApplication();
		mMapManager.mapManager.start();
		// Location is started on every resume and stopped in onStop, so no fixes arrive while the
		// activity is hidden.
		mLocClient.start();
		super.onResume();
	}

	@Override
	protected void onStop() {
		/**
		 * 停止定位
		 */
		mLocClient.stop();

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mMapView.destroy();
		// The listener registered in onCreate is removed after the map view is destroyed.
		mLocClient.unRegisterLocationListener(mLisLocation);
		super.onDestroy();
	}

}
