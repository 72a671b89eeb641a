/*
 * Drives a bus navigation screen that tells a rider where they are along one bus line. onCreate
 * wires the buttons, the orientation sensor, the Baidu map manager, an MKSearch with its listener
 * and a LocationClient. searchBusLine then searches the current city for the bus number passed in
 * the intent. computeNearestStation takes currentPoint and the station list of the chosen
 * direction, finds the nearest station, works out whether the rider is approaching it or has
 * passed it, builds a text message and hands it to uiHandler. Shared fields such as currentPoint,
 * directionA, navigating and refreshing are handed, with this activity, to the listener, handler
 * and task objects created here.
 */
package com.wellelor.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import com.wellelor.util.AppUtils;
import com.wellelor.util.GridPickDialog;
import com.wellelor.util.ShakeDetector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also the orientation sensor listener: onSensorChanged keeps heading up to date, and
 * computeNearestStation reads heading when it builds each message.
 */
public class Boy_BusNavigation extends Activity implements
		SensorEventListener {
	private Button siteListButton;

	private LinearLayout navPanel;

	LinearLayout setupPanel;

	private MapView mapView = null;

	public Button directionAButton;

	public Button directionBButton;
	private Boy_MapApp mapApp;
	MKSearch searchService;



	/**
	 * 定位SDK的核心类
	 */
	private LocationClient locationClient = null;
	MyLocationOverlay locationOverlay = null;
	
	LocationData locationData;
	GeoPoint currentPoint; // 当前位置

	String cityName = ""; // 当前城市
	String lineName = "";
	ArrayList busMessages = new ArrayList();
	private ArrayList stationPoints = new ArrayList(); 
	// 存着车站名信息
	ArrayList stationInfos = new ArrayList();
	String busNumber = ""; // 公交车的车次
	ListView busListView; 
	ListView siteListView; 
	SimpleAdapter busAdapter;
	SimpleAdapter siteAdapter;
	private Button navigateButton;
	
	String stationNumber = "";
	
	/**
	 * Set by computeNearestStation from the nearest station's distance to 10000, 20000 or 30000,
	 * or by resetRefreshInterval.
	 */
	int refreshInterval = 15000; // 刷新间隔
	
	int defaultInterval = 15000; // 默认刷新间隔

	/**
	 * resetRefreshInterval multiplies 15000 by this value, so a multiplier of 3 gives 45000.
	 */
	int refreshMultiplier = 1; // 在原有刷新间隔上乘这个系数

	private String directionMessage = ""; // 根据指南针传感器获取到的方向

	private String heading = "";
	
	private boolean hasSensor;
	private boolean useDistanceRange;

	/**
	 * Both arrays are rebuilt on each computeNearestStation call with one entry per station of the
	 * current direction, and are set back to null at its end.
	 */
	private double[] sortedDistances; // 排序后的距离

	private double[] distances; // 距离每个站点的距离

	/**
	 * Index into distances and stationPoints; when two stations are equally near, the lower index
	 * wins.
	 */
	private int nearestIndex; // 最近距离在数据中的位置

	private String currentMessage = null;

	private Thread navigationThread; // 自动刷新线程

	boolean navigating;
	String speechText = null;
	List<MKPoiInfo> pendingItems = new ArrayList<MKPoiInfo>();
	String pendingCity = null; // uid of line A; null until it is fetched

	SensorManager sensorManager = null;
	public BusNavigationLocationListener locationListener = new BusNavigationLocationListener(this);

	Handler uiHandler = new BusNavigationHandler(this);

	boolean firstFix = true;

	boolean compassEnabled = true;

	Sensor compassSensor;

	/**
	 * 应用程序文字定义
	 */
	private String myLocationLabel = "我的位置：";
	private String nextStationLabel = "距离下一站：";
	private String stationDistanceLabel = "两站直线距离：";
	private String startStationLabel = "起始站";
	private String endStationLabel = "终点站";
	private String arrivedNextLabel = "已经到了。下一站是：";
	private String arrivedText = "已经到了。";
	private String endDistanceLabel = "距离终点站：";
	private String towardsLabel = "去往";

	ArrayList<HashMap<String, String>> lineAStations = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> lineBStations = new ArrayList<HashMap<String, String>>();
	boolean refreshing = true;
	boolean directionA = true;

	ShakeDetector cityLocator = null;
	boolean calibrating = true; // 正在校准中

	/**
	 * A new update thread starts when none is running (also after navigation stopped). Later calls set refreshing and interrupt the running
	 * thread instead of starting a second one.
	 */
	public final void startNavigationThread() {
		refreshing = true;

		if (navigationThread == null || !navigationThread.isAlive()) {
			navigationThread = new Thread(new BusNavigationUpdateTask(this));
			navigationThread.start();
		} else {
			navigationThread.interrupt();
		}
	}

	/**
	 * 用来搜搜寻离当前位置最近的站点，并根据传感器获取的方向提示到达每个站点需要的距离
	 */
	public final void computeNearestStation() {

		// Does nothing until a position is stored in currentPoint. The method sets currentPoint
		// back to null at its end, so each stored position is handled at most once.
		if (currentPoint != null) {
			int cnt;
			// 将路线A或B中的各个站点信息和各个站点距离当前位置的距离存入stationPoints和distances
			if (directionA) {
				cnt = lineAStations.size();
				sortedDistances = new double[cnt];
				distances = new double[cnt];

			} else {
				cnt = lineBStations.size();
				sortedDistances = new double[cnt];
				distances = new double[cnt];
			}
			double currLatitude = 0;
			double currLongitude = 0;
			// Each station's stationLat and stationLon strings are parsed as integers, so a
			// non-integer value throws NumberFormatException. The ints become a GeoPoint, and its
			// distance to currentPoint is stored twice: once for lookup by index and once for
			// sorting.
			for (int i = 0; i < cnt; i++) {
				String stationName = "";
				GeoPoint geoPoint = null;
				if (directionA) {
					stationName = (String) ((HashMap) lineAStations.get(i))
							.get("stationName");
					currLatitude = Integer.parseInt((String) ((HashMap) lineAStations
							.get(i)).get("stationLat"));
					currLongitude = Integer.parseInt((String) ((HashMap) lineAStations
							.get(i)).get("stationLon"));
					geoPoint = new GeoPoint((int) currLatitude,
							(int) currLongitude);
				} else {
					stationName = (String) ((HashMap) lineBStations.get(i))
							.get("stationName");
					currLatitude = Integer.parseInt((String) ((HashMap) lineBStations
							.get(i)).get("stationLat"));
					currLongitude = Integer.parseInt((String) ((HashMap) lineBStations
							.get(i)).get("stationLon"));
					geoPoint = new GeoPoint((int) currLatitude,
							(int) currLongitude);
				}

				double distance = AppUtils.getDistance(
						currentPoint, geoPoint);
				sortedDistances[i] = distance;
				distances[i] = distance;
				// stationPoints gets one entry per station in route order, keyed siteName and
				// sitePoint; the neighbour lookups below rely on that order.
				HashMap stationData = new HashMap();
				stationData.put("siteName", stationName);
				stationData.put("sitePoint", geoPoint);
				stationPoints.add(stationData);
			}
			// Selection sort in ascending order, so sortedDistances[0] ends as the smallest
			// distance; for example 300, 80, 120 becomes 80, 120, 300.
			for (int i = 0; i < sortedDistances.length; i++) {
				double smallest = sortedDistances[i];
				int ndx = i;
				for (int j = i + 1; j < sortedDistances.length; j++) {
					if (sortedDistances[j] < smallest) {
						smallest = sortedDistances[j];
						ndx = j;
					}
				}
				double t = sortedDistances[i];
				sortedDistances[i] = smallest;
				sortedDistances[ndx] = t;
			}

			// Finds the first station whose distance equals the minimum; with distances 300, 80,
			// 80 the nearestIndex is 1.
			for (int j = 0; j < stationPoints.size(); j++) {
				if (distances[j] == sortedDistances[0]) {
					nearestIndex = j;
					break;
				}
			}

			double nearestDistance = distances[nearestIndex];
			// useDistanceRange holds the segment result of the previous call. When it is set, the
			// interval shrinks as the station nears: 150 m gives 10000, 400 m gives 20000 and 800
			// m gives 30000, while 1000 m or more falls back to resetRefreshInterval.
			if (useDistanceRange) {
				if (nearestDistance < 200) {
					refreshInterval = 10000;
				} else if (nearestDistance < 500) {
					refreshInterval = 20000;
				} else if (nearestDistance < 1000) {
					refreshInterval = 30000;
				} else {
					resetRefreshInterval();
				}
			}else{
				resetRefreshInterval();
			}
			// The heading text is added only when the device has an orientation sensor and a
			// reading has arrived; otherwise directionMessage stays empty.
			if (hasSensor && !heading.equals("")) {
				directionMessage = "前方方向：" + heading;
			}
			// Middle station: both a previous and a next station exist.
			if (nearestIndex > 0 && nearestIndex < stationPoints.size() - 1) {

				double firstStationDistance = AppUtils
						.getDistance(
								(GeoPoint) ((HashMap) stationPoints
										.get(nearestIndex - 1))
										.get("sitePoint"),
								(GeoPoint) ((HashMap) stationPoints
										.get(nearestIndex)).get("sitePoint"));
				double secondStationDistance = AppUtils
						.getDistance(
								(GeoPoint) ((HashMap) stationPoints
										.get(nearestIndex)).get("sitePoint"),
								(GeoPoint) ((HashMap) stationPoints
										.get(nearestIndex + 1))
										.get("sitePoint"));
				// If the rider lies on the straight line between two stations, the distances to
				// them add up to the gap between those stations. d3 tests the segment before the
				// nearest station, d4 the segment after it, and the smaller mismatch picks the
				// segment. Example: stations 400 m apart, rider 100 m from the nearest and 300 m
				// from the previous, so d3 is 400, the mismatch is 0 and the rider is approaching
				// the nearest station.
				double d3 = distances[nearestIndex]
						+ distances[nearestIndex - 1];
				double d4 = distances[nearestIndex]
						+ distances[nearestIndex + 1];
				if (Math.abs(d3 - firstStationDistance) < Math.abs(d4
						- secondStationDistance)) {

					// Approaching: within 100 m counts as arrival, which vibrates and names the
					// next station. Farther away, the message gives the distance still to go and
					// the length of the segment.
					if (distances[nearestIndex] < 100.0D) {

						AppUtils.vibrate(this, AppUtils.ARRIVAL_VIBRATION);
						String stationName = 
								(String) ((HashMap) stationPoints
										.get(nearestIndex)).get("siteName")
								+ arrivedNextLabel
								+ (String) ((HashMap) stationPoints
										.get(nearestIndex + 1))
										.get("siteName");
						currentMessage = stationName + "\n"
								+ directionMessage;

					} else {
						String header = myLocationLabel
								+ (String) ((HashMap) stationPoints
										.get(nearestIndex - 1)).get("siteName")
								+ towardsLabel
								+ (String) ((HashMap) stationPoints
										.get(nearestIndex)).get("siteName");

						String ss = header
								+ "\n"
								+ nextStationLabel
								+ AppUtils.formatDistance(
										(int) distances[nearestIndex]) + "\n"
								+ stationDistanceLabel
								+ AppUtils
										.formatDistance((int) firstStationDistance)
								+ "\n" + directionMessage;

						currentMessage = ss;
					}

					// Remembered for the next call, where it switches on the distance-based
					// refresh intervals.
					useDistanceRange = true;

				} else {

					// Past the nearest station and heading for the next one. The arrival radius is
					// only 50 m here, and the distance shown is the one to the next station, set
					// against the gap between the two stations.
					useDistanceRange = false;
					if (distances[nearestIndex] < 50.0D) {
						AppUtils.vibrate(this, AppUtils.ARRIVAL_VIBRATION);
						String header = 
								(String) ((HashMap) stationPoints
										.get(nearestIndex)).get("siteName")
								+ arrivedNextLabel
								+ (String) ((HashMap) stationPoints
										.get(nearestIndex + 1))
										.get("siteName");
						currentMessage = header + "\n"
								+ directionMessage;
					} else {
						String str1 = myLocationLabel
								+ (String) ((HashMap) stationPoints
										.get(nearestIndex)).get("siteName")
								+ towardsLabel
								+ (String) ((HashMap) stationPoints
										.get(nearestIndex + 1)).get("siteName");
						String str2 = str1
								+ "\n"
								+ nextStationLabel
								+ AppUtils
										.formatDistance((int) distances[nearestIndex + 1])
								+ "\n"
								+ stationDistanceLabel
								+ AppUtils
										.formatDistance((int) secondStationDistance)
								+ "\n" + directionMessage;
						currentMessage = str2;
					}
				}
			} else if (nearestIndex == 0) {

				// First station: the rider can only be on the segment to station 1, so no segment
				// test is made. The arrival radius is 100 m, and the vibration uses a fixed 1000
				// value.
				double firstStationDistance = AppUtils
						.getDistance(
								(GeoPoint) ((HashMap) stationPoints
										.get(nearestIndex)).get("sitePoint"),
								(GeoPoint) ((HashMap) stationPoints
										.get(nearestIndex + 1))
										.get("sitePoint"));

				if (distances[nearestIndex] < 100.0D) {
					AppUtils.vibrate(this, 1000L);
					String stationName = startStationLabel
							+ (String) ((HashMap) stationPoints
									.get(nearestIndex)).get("siteName")
							+ arrivedNextLabel
							+ (String) ((HashMap) stationPoints
									.get(nearestIndex + 1)).get("siteName");
					currentMessage = stationName + "\n"
							+ directionMessage;
				} else {
					String str1 = myLocationLabel
							+ (String) ((HashMap) stationPoints
									.get(nearestIndex)).get("siteName")
							+ towardsLabel
							+ (String) ((HashMap) stationPoints
									.get(nearestIndex + 1)).get("siteName");
					String str = str1
							+ "\n"
							+ nextStationLabel
							+ AppUtils
									.formatDistance((int) distances[nearestIndex + 1])
							+ "\n"
							+ stationDistanceLabel
							+ AppUtils.formatDistance((int) firstStationDistance)
							+ "\n" + directionMessage;
					currentMessage = str;
				}
			} else if (nearestIndex == stationPoints.size() - 1) { // 最后一站

				// Last station: the message names the previous and final stations. Within 100 m it
				// reports the terminus with no next station.
				double firstStationDistance = AppUtils
						.getDistance(
								(GeoPoint) ((HashMap) stationPoints
										.get(nearestIndex - 1))
										.get("sitePoint"),
								(GeoPoint) ((HashMap) stationPoints
										.get(nearestIndex)).get("sitePoint"));

				if (distances[nearestIndex] < 100.0D) {
					AppUtils.vibrate(this, 1000L);
					String str = endStationLabel
							+ (String) ((HashMap) stationPoints
									.get(nearestIndex)).get("siteName")
							+ arrivedText;
					currentMessage = str + "\n"
							+ directionMessage;
				} else {
					String str1 = myLocationLabel
							+ (String) ((HashMap) stationPoints
									.get(nearestIndex - 1)).get("siteName")
							+ towardsLabel
							+ (String) ((HashMap) stationPoints
									.get(nearestIndex)).get("siteName");
					String str = str1
							+ "\n"
							+ endDistanceLabel
							+ AppUtils.formatDistance((int) distances[nearestIndex])
							+ "\n"
							+ stationDistanceLabel
							+ AppUtils.formatDistance((int) firstStationDistance)
							+ "\n" + directionMessage;
					currentMessage = str;
				}
			}
			// speechText keeps the message until afterSpeech clears it. Message 2 is delayed by
			// 1500 at the terminus and sent at once otherwise.
			if (currentMessage != null) {
				speechText = currentMessage;
				// arrivedNextLabel starts with arrivedText, so only a message without a next station
				// is the terminus.
				if (currentMessage.contains(arrivedText) && !currentMessage.contains(arrivedNextLabel)) { // 到达终点站时延迟1.5秒发送
					uiHandler.sendEmptyMessageDelayed(2, 1500L);
				} else {
					uiHandler.sendEmptyMessage(2);
				}
				// The map uses the key msg1, the same key that busAdapter binds to text1 in
				// searchBusLine.
				HashMap map = new HashMap();
				map.put("msg1", currentMessage);
				uiHandler.obtainMessage(0, map).sendToTarget(); // the list's data changes only on the main thread
				currentMessage = null;
			}
			// When navigation is off, message 1 is sent and refreshing is cleared. Message 0 is
			// sent again afterwards in every case, and then the per-call state is reset.
			if (navigating) {
				uiHandler.sendEmptyMessage(0);
			} else {
				uiHandler.sendEmptyMessage(1);
				refreshing = false;
			}
			uiHandler.sendEmptyMessage(0);
			// Clearing stationPoints is needed because the loop above appends to it; a list left
			// over from the last call would shift every index.
			distances = null;
			sortedDistances = null;
			directionMessage = "";
			stationPoints.clear();
			currentPoint = null;
		}
	}

	/**
	 * 重置刷新时间定义
	 */
	private void resetRefreshInterval() {
		refreshInterval = refreshMultiplier * 15000;
	}

	/********** 校准功能定义 ***********/
	public final void calibrate() {
		// currentPoint is cleared, so computeNearestStation skips work until a new position is
		// stored. CalibrationRunnable then runs on its own thread with calibrating set.
		AppUtils.showProgress(this, "正在校准中...", false);
		currentPoint = null;
		calibrating = true;
		AppUtils.showProgress(this, "正在校准中...", true);
		(new Thread(new CalibrationRunnable(
				this))).start();
	}

	/**
	 * Clears the spoken text after speaking, so that it is not spoken again.
	 */
	final void afterSpeech() {
		speechText = null;
	}

	GridPickDialog optionsDialog;
	List menuItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("公交导航");
		setContentView(R.layout.boy_bus_navigation);
		// Keeps the screen on while this activity is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		busListView = (ListView) findViewById(R.id.bus_line);
		siteListView = (ListView) findViewById(R.id.bus_route);
		siteListButton = (Button) findViewById(R.id.stopbutton);

		mapView = (com.baidu.mapapi.map.MapView) findViewById(R.id.bmapView);

		navPanel = (LinearLayout) findViewById(R.id.rl_navframe);

		setupPanel = (LinearLayout) findViewById(R.id.rl_setupframe);

		siteListButton.setOnClickListener(new SiteListClickListener(this));

		navigateButton = (Button) findViewById(R.id.refreshbutton);
		navigateButton.setOnClickListener(new StartNavigationClickListener(this));

		directionAButton = (Button) findViewById(R.id.routebutton);
		directionAButton.setOnClickListener(new ForwardDirectionClickListener(this));

		directionBButton = (Button) findViewById(R.id.calibratebutton);
		directionBButton.setOnClickListener(new BackwardDirectionClickListener(this));

		// The compass listener is registered only when AppUtils reports an orientation sensor;
		// otherwise sensorManager stays null, which onDestroy checks.
		hasSensor = AppUtils.hasOrientationSensor(this);
		if (hasSensor) {
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			compassSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			sensorManager.registerListener(this, compassSensor, SensorManager.SENSOR_DELAY_FASTEST);
		}

		mapApp = (Boy_MapApp) this.getApplication();
		// 初始化地图Manager
		if (mapApp.mapManager == null) {
			// The BMapManager lives on the application object and is created and initialised only
			// once. It must be started before MKSearch.init receives it below.
			mapApp.mapManager = new BMapManager(
					getApplication());
			mapApp.mapManager.init(mapApp.apiKey,
					new NetworkErrorListener());
		}
		mapApp.mapManager.start();

		searchService = new MKSearch();
		searchService.init(mapApp.mapManager,
				new BusNavigationSearchListener(this));
		locationData = new LocationData();

		// 定位初始化
		locationClient = new LocationClient(this.getApplicationContext());

		// 设置定位参数
		locationClient.setLocOption(AppUtils
				.createLocationOption(LocationClientOption.GpsFirst, true, 2000));
		// A progress dialog covers the wait for the current city while the location client starts.
		AppUtils.showProgress(this, "当前城市获取中...", false);
		// 启动定位SDK
		locationClient.start();

		// The overlay needs mapView from the layout, so it is created after setContentView and
		// findViewById.
		locationOverlay = new MyLocationOverlay(mapView);
		locationOverlay.enableCompass(); // 显示指南针

		mapView.setBuiltInZoomControls(true); // 设置启用内置的缩放控件
		mapView.getOverlays().add(locationOverlay); // 添加定位图层
		// 注册定位事件
		locationClient.registerLocationListener(locationListener);
		AppUtils.showProgress(this, "当前城市获取中...", true);
		// Shake detection reports to StationRefreshListener; onDestroy unregisters the detector
		// from the sensor service.
		cityLocator = new ShakeDetector(this);
		cityLocator.setShakeListener(new StationRefreshListener(this));
	}

	/**
	 * 设置按钮显示，显示导航界面，隐藏设置界面
	 */
	public final void showNavigation() {
		directionAButton.setVisibility(View.GONE);
		setupPanel.setVisibility(View.GONE);
		directionBButton.setVisibility(View.GONE);

		siteListButton.setVisibility(View.VISIBLE);
		navigateButton.setVisibility(View.VISIBLE);
		navPanel.setVisibility(View.VISIBLE);
		busListView.setVisibility(View.VISIBLE);
		siteListView.setVisibility(View.VISIBLE);
	}

	/**
	 * 在当前城市中搜索公交线路，城市为空时根据当前位置反查城市
	 */
	public final void searchBusLine() {
		Intent intent = getIntent();
		// The bus number arrives as the intent extra number, and it is searched only once cityName
		// is known.
		stationNumber = intent.getStringExtra("number");
		if (cityName != null && !cityName.equals("")) {
			busNumber = stationNumber;
			Log.i("busnav", "城市" + cityName + "公交车：" + busNumber);
			// Runs a POI search in the city with the bus number as keyword; results go to
			// BusNavigationSearchListener.
			searchService.poiSearchInCity(
					cityName, busNumber);
			AppUtils.showProgress(this, "公交信息获取中...", true);
			// Rows of busMessages show their msg1 value in text1, and rows of stationInfos show
			// their siteName in text_site.
			busAdapter = new SimpleAdapter(this, busMessages,
					R.layout.bus_bus_item, new String[] { "msg1" },
					new int[] { R.id.text1 });

			busListView.setAdapter(busAdapter);

			siteAdapter = new SimpleAdapter(this, stationInfos,
					R.layout.bus_site_item, new String[] { "siteName" },
					new int[] { R.id.text_site });
			siteListView.setAdapter(siteAdapter);
		} else { // 根据当前位置获取不到城市信息时，进行一次反向查找城市信息
			// With no city, a reverse geocode of currentPoint is requested and a dialog lets the
			// user retry through NavigationRetryListener.
			searchService.reverseGeocode(currentPoint);
			AppUtils
			.messageDialog(this,
					"城市未获取到,请确定网络稳定后重试",
					"确定", new NavigationRetryListener(this)).show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item list is rebuilt and a GridPickDialog is shown each time the menu is requested;
		// returning false keeps the standard options menu from appearing.
		menuItems = new ArrayList();
		menuItems.add("校准报点功能");
		menuItems.add("清空报点列表");
		menuItems.add("设置刷新频率(一千米距离以外有效)");
		optionsDialog = new GridPickDialog(this, menuItems);

		optionsDialog.show();
		optionsDialog
				.setPickListener(new BusNavigationMenuListener(this));
		return false;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The map view saves and restores its own state alongside the activity.
		mapView.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		mapView.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		com.umeng.a.a.a(this);
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.umeng.a.a.b(this);
		mapView.onResume();
		mapApp = (Boy_MapApp) this.getApplication();
		// onResume starts the shared map manager again, while onPause in this class does not stop
		// it.
		mapApp.mapManager.start();
		super.onResume();
	}

	@Override
	protected void onDestroy() { // 退出
		// 停止百度地图管理类
		mapApp = (Boy_MapApp) this.getApplication();
		// Stops the shared map manager and the location client, clears the refreshing and
		// calibrating flags, and unregisters each listener this activity registered.
		mapApp.mapManager.stop();
		refreshing = false;
		calibrating = false;
		locationClient.stop(); // 停止定位服务
		mapView.destroy();
		// sensorManager is null when no orientation sensor was found. cityLocator is unregistered
		// through a fresh lookup of the sensor service, so that step works either way.
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		// 离开后不再摇动校准
		((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(cityLocator);
		locationClient.unRegisterLocationListener(locationListener); // 注销掉监听
		super.onDestroy();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() != Sensor.TYPE_ORIENTATION) { // 不是指南针传感器
			return;
		}
		// The azimuth is truncated to whole degrees, for example 123.7 becomes 123, before
		// AppUtils turns it into a heading name.
		int orientation = (int) event.values[0];
		heading = AppUtils.getOrientationName((float) orientation);
	}
}
