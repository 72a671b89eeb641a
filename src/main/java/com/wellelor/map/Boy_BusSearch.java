/*
 * Lets the user search bus routes between a start and an end place, shown on a Baidu map and in a
 * list. When the intent carries a PlaceRecord, onCreate takes the start as the current position
 * labelled 我的位置 and builds and fetches a reverse geocoder URL. On failure it falls back to
 * MKSearch.reverseGeocode, then starts a RouteSearchTask and puts the target name in the end
 * field. Without a PlaceRecord it only shows a progress dialog while the city is found. Button,
 * location and search listeners each receive this activity, and markRouteMatch compares the typed
 * places with lastStart and lastEnd to set routeReady.
 */
package com.wellelor.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import com.wellelor.util.AppUtils;
import com.wellelor.util.GridPickDialog;
import com.wellelor.util.PlaceRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 公交路线查询界面
 */
public class Boy_BusSearch extends Activity {

	 
	private Boy_MapApp mapApp;

	private Button queryButton;

	private Button swapButton;
	private Button locateButton;
	// 公交站点input
	EditText startInput;

	EditText endInput;

	// 公交路线
	ListView routeListView;

	String startPlace;

	String endPlace;
	SimpleAdapter routeAdapter;
	
	MKTransitRouteResult transitResult;
	/**
	 * 当前位置
	 */
	GeoPoint currentPoint;
	String geocodeUrl;
	private PlaceRecord searchInfo; // 由Intent传入的查询信息
	
	int searchType;
	
	/**
	 * MKSearch 建立对象
	 */
	MKSearch searchService = null;

	/**
	 * 定位图层
	 */
	private MyLocationOverlay locationOverlay = null;

	/**
	 * 地图View
	 */
	MapView mapView = null;
	
	GeoPoint startPoint; // 路径起点

	GeoPoint endPoint; // 路径终点

	GeoPoint myPoint = null; // 我的位置经纬度
	GeoPoint targetPoint = null; // 目的地位置经纬度
	/**
	 * 定位SDK的核心类
	 */
	private LocationClient locationClient = null;
	MKPlanNode startNode = null;

	MKPlanNode endNode = null;
	ArrayList<HashMap<String, String>> routeItems = new ArrayList<HashMap<String, String>>();
	String cityName = "";
	boolean hasStart = true;

	boolean geocodeOk = true;

	boolean ready = true;

	boolean allowSearch = true;

	boolean locating = true; // when true, a geocode result only gives the city


	public BusSearchLocationListener locationListener = new BusSearchLocationListener(
			this);
	/**
	 * 地图控制
	 */
	public MapController mapController = null;
	/**
	 * 记录是否已经计算出了路线
	 */
	boolean routeReady = false;
	/**
	 * 保存查询时的信息
	 */
	String lastStart = "";
	private String lastEnd = "";
	String pendingQuery = "";

	/**
	 * routeReady becomes true only when both texts equal the last saved start and end.
	 * start must not be null.
	 */
	public final void markRouteMatch(String start,
			String end) {
		// Example: with lastStart 我的位置 and lastEnd set to the target name, passing those same two
		// texts gives true and any other text gives false. end may be null, since it is only used
		// as the argument of equals.
		if ((start.equals(lastStart))
				&& (end.equals(lastEnd)))
			routeReady = true;
		else
			routeReady = false;
	}

	/**
	 * The start is resolved; the next geocode result is the end.
	 */
	final void handleStartPointResolved() {
		ready = true;
	}

	/**
	 * Hides the soft keyboard.
	 */
	final void hideSoftKeyboard() {
		// Does nothing when no view has focus.
		View focused = getCurrentFocus();
		if (focused != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focused.getWindowToken(), 0);
		}
	}

	/**
	 * Activity的onCreate方法，应用的入口
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitle("公交路线查询");
		setContentView(R.layout.boy_bus_search);

		startInput = (EditText) findViewById(R.id.startinput);
		endInput = (EditText) findViewById(R.id.endinput);

		queryButton = (Button) findViewById(R.id.searchbutton);

		swapButton = (Button) findViewById(R.id.locablebutton);
		routeListView = (ListView) findViewById(R.id.botong);

		locateButton = (Button) findViewById(R.id.viewmapbutton);// 我的位置

		mapApp = (Boy_MapApp) this.getApplication();

		// mapView 初始化
		if (mapApp.mapManager == null) {
			// The map manager is shared on the application object and created only once.
			mapApp.mapManager = new BMapManager(
					this.getApplication());
			mapApp.mapManager.init(mapApp.apiKey,
					new NetworkErrorListener());
		}
		mapApp.mapManager.start();
		mapView = (com.baidu.mapapi.map.MapView) findViewById(R.id.bmapView);
		// Clicks and double-tap zoom are enabled, and the map starts at zoom level 12.
		mapController = mapView.getController();

		locationOverlay = new MyLocationOverlay(mapView);
		mapView.getOverlays().add(locationOverlay);
		mapController.enableClick(true);
		mapController.setZoom(12.0F);
		mapView.setDoubleClickZooming(true);
		// 初始化Search模块，注册事件监听
		searchService = new MKSearch();
		searchService.init(mapApp.mapManager,
				new TransitSearchListener(this));

		Intent intent = getIntent();
		// Present when the activity is opened with a PlaceRecord; without it the route fields
		// start empty and the city is fetched first.
		searchInfo = (PlaceRecord) intent.getSerializableExtra("mBoy_SearchInfo");
		 if (searchInfo != null) {
			startPoint = new GeoPoint(searchInfo.getLon(),
					searchInfo.getLat());
			endPoint = new GeoPoint(searchInfo.getId(),
					searchInfo.getType());
			cityName = searchInfo.getAddress();
			String targetName = searchInfo.getName();
			// The start position doubles as currentPoint, which the geocoder URL below is built
			// from.
			currentPoint = startPoint;
			startInput.setText("我的位置");
			lastStart = pendingQuery = "我的位置"; // the start is startPoint; AddressUpdateHandler puts the address in once it is found
			AppUtils.showProgress(Boy_BusSearch.this, "我的位置获取中...",
					true);
			// The reverse geocoder request URL. Coordinates are E6 integers
			// scaled to degrees, latitude first. For example, 39915000 becomes 39.915000 with %f.
			geocodeUrl = "http://api.map.baidu.com/geocoder?output=json&location="
					+ String.format("%f,%f",
							1.0E-006D * currentPoint.getLatitudeE6(),
							1.0E-006D * currentPoint.getLongitudeE6())
					+ "&key=" + mapApp.apiKey; // 根据起始位置反地理编码获取JSON字符串信息
			// On any exception from fetchUrl, the search service reverse geocodes currentPoint
			// instead, and geocodeOk records which path was taken.
			try {
				AppUtils.fetchUrl(geocodeUrl);
				geocodeOk = true;
			} catch (Exception e) {
				// 根据坐标反地理编码获取到作了偏移的结果
				searchService.reverseGeocode(currentPoint);
				geocodeOk = false;
				e.printStackTrace();
			}
			
			// Runs the route search on a worker thread.
			new Thread(new RouteSearchTask(this, 0)).start();
			hasStart = false;
			// lastEnd and the end field hold the same target name, so markRouteMatch with the
			// unchanged inputs sets routeReady true.
			lastEnd = targetName;
			endInput.setText(targetName);
			// With routeReady true, the city progress dialog below is skipped.
			routeReady = true;
		}

		if (!routeReady) {
			AppUtils.showProgress(this, "当前城市获取中...", true);
		}

		// 定位初始化
		locationClient = new LocationClient(this);

		// 设置定位参数
		locationClient.setLocOption(AppUtils
				.createLocationOption(2, true, 1000));
		// Location starts in both cases, and updates go to BusSearchLocationListener.
		locationClient.start();
		// 注册定位事件
		locationClient.registerLocationListener(locationListener);

		queryButton.setOnClickListener(new SearchButtonClickListener(
				this)); // 查询

		swapButton
				.setOnClickListener(new SwapLocationClickListener(this));

		locateButton.setOnClickListener(new LocateClickListener(
				this)); // 我的位置
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The custom picker offers 显示地图 or 隐藏地图 depending on the map's visibility, plus 复制路线;
		// returning false keeps the standard menu hidden.
		if (transitResult != null) { // 只有查到路线后才点亮选项菜单
			List menuItems = new ArrayList();
			if (mapView.getVisibility() != View.VISIBLE) {
				menuItems.add("显示地图");
			} else {
				menuItems.add("隐藏地图");
			}
			menuItems.add("复制路线");
			GridPickDialog gridPicker = new GridPickDialog(this,
					menuItems);
			gridPicker.show();
			gridPicker
					.setPickListener(new TransitPlanSelectListener(
							this, gridPicker));
		}
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		mapView.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mapView.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		com.umeng.a.a.a(this);
		mapApp = (Boy_MapApp) this.getApplication();
		// Unlike the navigation screen, this activity stops the shared map manager on pause and
		// starts it again in onResume.
		mapApp.mapManager.stop();
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.umeng.a.a.b(this);
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mapView.onResume();

		mapApp = (Boy_MapApp) this.getApplication();
		mapApp.mapManager.start();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mapView.destroy(); // 当MapView不再使用时，需调用destroy()
		locationClient.stop(); // 停止定位服务
		locationClient.unRegisterLocationListener(locationListener); // 注销掉监听
		geocodeOk = false;
		super.onDestroy();
	}
}
