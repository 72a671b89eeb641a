/*
 * Reads an ordered list of stations from the launching intent, reversed for "opposite", and on
 * each updateNavigation call speaks and logs a routing hint based on the station nearest to
 * currentPoint. onCreate parses the stations into mStations (coordinate maps) and mStationHist
 * (display rows), and sets up the compass sensor, the shared map manager, the location client and
 * the button listeners. currentPoint is never assigned in this class, so updateNavigation does
 * nothing until it is non-null. Each update rebuilds mStationInfo, computes distances, picks a
 * route leg, speaks through TtsSender, appends to messages and posts a NavigationHandler message.
 * onDestroy releases location, map and sensor.
 */
package com.wellelor.map;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.wellelor.util.AppUtils;
import com.wellelor.util.GridPickDialog;
import com.wellelor.util.TtsSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 只播报导航信息的Activity
 */
public class Boy_OnlyRouteNavigation extends Activity implements
		SensorEventListener {

	/** 定位相关 */
	private LocationClient mLocClient = null;
	/** 位置标识（该工具代表的地理位置） */
	private MyLocationOverlay mLocOverlay = null;
	/** 地图View */
	MapView mMapView = null;
	/** 站点列表 */
	ArrayList mStations = new ArrayList();
	/** 历史站点列表 */
	private ArrayList mStationHist = new ArrayList();
	/** 导航播报列表 */
	ArrayList messages = new ArrayList();
	/** 每站点综合信息 */
	ArrayList mStationInfo = new ArrayList();
	ArrayList mResultStation = new ArrayList();
	/** 传入类型（正向反向） */
	private String mType;
	/** 运行标识 */
	boolean running = true;
	int refreshInterval = 15000;
	int updateCount = 1;
	/** 距离站点范围 */
	private int mIntNearBy = 10;
	public int pointIndex = 0;
	ListView historyListView;
	boolean ifCheck = true;
	SensorManager sm = null;
	public boolean arrived;
	/**
	 * Ascending copy of stationDistances produced by the selection sort; only element 0 is read,
	 * to find nearestIndex.
	 */
	double[] sortedDistances;
	/** 是否开启罗盘 */
	private boolean mBooUseSensor;
	boolean active = true;
	/** 方向 */
	private String direction;
	/** 方向提示 */
	String directionInfo = "";
	/** 传感器 */
	Sensor mSensor;
	SimpleAdapter historyAdapter;
	Thread refreshThread;
	Thread worker = null;
	private Button backToList;
	private Button startNavig;
	/** 结果适配器 */
	private SimpleAdapter mResultAdapter;
	GeoPoint currentPoint;
	// 百度MapAPI的管理类
	private Boy_MapApp mMapManager;
	ListView mResultList;
	/**
	 * Distance from currentPoint to each station, indexed the same as mStations and mStationInfo.
	 */
	double[] stationDistances;
	int nearestIndex;

	/**
	 * Built with this activity; registered after the client starts in onCreate and unregistered in
	 * onDestroy.
	 */
	private LocationListener mLocListener = new LocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.line);
		// Keeps the screen on while this activity is in the foreground.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  
		mMapView = (MapView) findViewById(R.id.myMapView);
		backToList = (Button) findViewById(R.id.NavigationBack);
		startNavig = (Button) findViewById(R.id.NavigationStart);

		historyListView = (ListView) findViewById(R.id.ActiveList);
		mResultList = (ListView) findViewById(R.id.ResultList);
		Intent intent = getIntent();

		/** 得到线路类型 */
		mType = intent.getStringExtra("type");
		/** 播报列表的适配器 */
		historyAdapter = new SimpleAdapter(this, messages,
				R.layout.record_list_item, new String[] { "content" },
				new int[] { R.id.TextView04 });
		historyListView.setAdapter(historyAdapter);
		/** 真实显示列表的适配器,已经与mhist挂钩 */
		mResultAdapter = new SimpleAdapter(Boy_OnlyRouteNavigation.this,
				mStationHist, R.layout.activelaylist_item,
				new String[] { "content" }, new int[] { R.id.TextView01 });
		mResultList.setAdapter(mResultAdapter);
		/** 顺序 正向反向 */
		if (mType.equals("positive")) {
			// Stations are separated by "/" and fields by "&": name, longitude, latitude; e.g.
			// "Gate&116300000&39900000" stores lon "116300000" and lat "39900000", and GeoPoint
			// takes the latitude first.
			String stationsstr = intent.getStringExtra("history");
			String[] stations = stationsstr.split("/");
			for (int i = 0; i < stations.length; i++) {
				System.out.println(stations[i]);
				String[] s1 = stations[i].split("&");
				HashMap map = new HashMap();
				GeoPoint p = new GeoPoint(Integer.parseInt(s1[2]),
						Integer.parseInt(s1[1]));
				map.put("lon", s1[1]);
				map.put("lat", s1[2]);
				map.put("geopoint", p);
				map.put("address", s1[0]);
				mStations.add(map);
				HashMap map2 = new HashMap();
				map2.put("content", s1[0]);
				mStationHist.add(map2);
			}
		} else if (mType.equals("opposite")) {
			String stationsstr = intent.getStringExtra("history");
			String[] stations = stationsstr.split("/");
			/** 因为取出的历史站点是正向，将其全部转为反向 */
			for (int i = stations.length - 1; i >= 0; i--) {
				System.out.println(stations[i]);
				String[] s1 = stations[i].split("&");
				HashMap map = new HashMap();
				GeoPoint p = new GeoPoint(Integer.parseInt(s1[2]),
						Integer.parseInt(s1[1]));
				map.put("lon", s1[1]);
				map.put("lat", s1[2]);
				map.put("geopoint", p);
				String str = s1[0];
				// Only entries whose fourth and fifth fields are both "0" get their text passed
				// through AppUtils.reverseRouteText; the others keep the name unchanged.
				if (s1[3].equals("0") && s1[4].equals("0")) {
					str = AppUtils.reverseRouteText(s1[0]);
				}
				map.put("address", str);
				mStations.add(map);
				HashMap map2 = new HashMap();
				map2.put("content", str);
				mStationHist.add(map2);
			}
		}
		// The compass is used only when the device reports an orientation sensor; otherwise sm
		// stays null, and onDestroy checks for that.
		mBooUseSensor = AppUtils
				.hasOrientationSensor(Boy_OnlyRouteNavigation.this);
		if (mBooUseSensor) {
			sm = (SensorManager) Boy_OnlyRouteNavigation.this
					.getSystemService(SENSOR_SERVICE);
			mSensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
			sm.registerListener(Boy_OnlyRouteNavigation.this, mSensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		}

		// 定义地图引擎管理类，实例化BMapManager
		mMapManager = (Boy_MapApp) this.getApplication();
		// The BMapManager lives on the Application object, so it is created and initialised once
		// and then started on every create; onPause stops it and onResume starts it again.
		if (mMapManager.mapManager == null) {
			mMapManager.mapManager = new BMapManager(this.getApplication());
			mMapManager.mapManager.init(mMapManager.apiKey,
					new NetworkErrorListener());
		}
		mMapManager.mapManager.start();
		// 定义LocationOverlay
		mLocOverlay = new MyLocationOverlay(mMapView);
		// 打开指南针
		mLocOverlay.enableCompass();
		// 启动内置缩放控制
		mMapView.setBuiltInZoomControls(true);
		// 将LocationOverlay添加到mapview中去
		mMapView.getOverlays().add(mLocOverlay);
		// 定位选项设置
		mLocClient = new LocationClient(this);

		// 设置定位选项（包括精度）
		LocationClientOption option = AppUtils.createLocationOption(LocationClientOption.GpsFirst, true, 1200);
		mLocClient.setLocOption(option);
		mLocClient.start();
		mLocClient.registerLocationListener(mLocListener);
		startNavig.setOnClickListener(new NavigationStartListener(this));
		backToList.setOnClickListener(new NavigationBackListener(this));

	}

	/**
	 * 根据当前位置找出最近站点并播报导航信息
	 */
	public final void updateNavigation() {
		// The progress dialog is shown before the null check, so it also appears when there is no
		// fix yet.
		AppUtils.showProgress(Boy_OnlyRouteNavigation.this,
				"正在校准中...", false);
		if (currentPoint != null) {
			int stationC = mStations.size();
			// Rebuilt on every call from mStations, so the indices used by getStationName and the
			// leg lookups match stationDistances.
			mStationInfo.clear();
			for (int i = 0; i < stationC; i++) {
				HashMap stationInfo = new HashMap();
				GeoPoint g = (GeoPoint) ((HashMap) mStations.get(i))
						.get("geopoint");
				stationInfo.put("station", ((HashMap) mStations.get(i))
						.get("address"));
				stationInfo.put("gp", g);
				mStationInfo.add(stationInfo);
			}
			sortedDistances = new double[stationC];
			stationDistances = new double[stationC];
			for (int i = 0; i < stationC; i++) {
				GeoPoint g = (GeoPoint) ((HashMap) mStations.get(i))
						.get("geopoint");
				double distance = AppUtils.getDistance(currentPoint, g);
				sortedDistances[i] = distance;
				stationDistances[i] = distance;
			}
			double temp;
			/* 对到目标站点的距离的数组进行排序 */
			for (int i = 0; i < stationC; i++) {
				double min = sortedDistances[i];
				int position = i;
				for (int j = i + 1; j < stationC; j++) {
					if (sortedDistances[j] < min) {
						min = sortedDistances[j];
						position = j;
					}
				}
				temp = sortedDistances[i];
				sortedDistances[i] = min;
				sortedDistances[position] = temp;
			}
			/* 找出距离最近站点的索引 */
			for (int i = 0; i < stationC; i++) {
				if (sortedDistances[0] == stationDistances[i]) {
					nearestIndex = i;
					break;
				}
			}
			// directionInfo changes only when the compass has produced a name; otherwise it keeps
			// its previous value, and nothing here resets it to "".
			if (mBooUseSensor) {// 如果可以获取到罗盘朝向
				if (direction != null && !direction.equals("")) {
					directionInfo = "前方方向：" + direction;
				}
			}
			HashMap firstmap = new HashMap();
			// getStationName returns "" for -1 and for the size, so the neighbour names of the
			// first and last stations come back empty.
			String newNext = getStationName(nearestIndex);// 到目标站点的距离最短站点
			String nextNext = getStationName(nearestIndex + 1);
			String theLast = getStationName(nearestIndex - 1);
			/** 目标方位提示 */
			String targetHint;
			/** 播报内容 */
			String speech;
			// At the first station the leg announced is from station 0 to station 1, together with
			// the remaining distance to station 1.
			if (nearestIndex == 0) {
				if (stationDistances[nearestIndex] > mIntNearBy) {
					String myDistance = "我的位置距离" + nextNext
							+ AppUtils.formatDistance((int) stationDistances[nearestIndex + 1]);
					String s = AppUtils
							.formatDistance((int) AppUtils
									.getDistance(
											(GeoPoint) ((HashMap) mStationInfo
													.get(nearestIndex))
													.get("gp"),
											(GeoPoint) ((HashMap) mStationInfo
													.get(nearestIndex + 1))
													.get("gp")));// 该点到下一点
					String route = newNext + "前往" + nextNext + s;
					targetHint = "目标在："
							+ newNext
							+ "的："
							+ AppUtils
									.getDirection((GeoPoint) ((HashMap) mStationInfo
											.get(nearestIndex)).get("gp"),
											(GeoPoint) ((HashMap) mStationInfo
													.get(nearestIndex + 1))
													.get("gp"));
					speech = route + "。\n" + myDistance;
					arrived = false;
				} else {
					AppUtils.vibrate(Boy_OnlyRouteNavigation.this, 1000L);
					speech = newNext + "到了";
					arrived = true;
					targetHint = "";
				}
			} else if (nearestIndex == stationC - 1) {
				/** 最后一站 */
				if (stationDistances[nearestIndex] > mIntNearBy) {
					// 离终点距离
					String myDistance = "我的位置距离" + newNext
							+ AppUtils.formatDistance((int) stationDistances[nearestIndex]);
					// At the last station the leg announced is from the previous station to the
					// last one, together with the distance to the last station itself.
					String s = AppUtils.formatDistance((int) AppUtils.getDistance(
							(GeoPoint) ((HashMap) mStationInfo
									.get(nearestIndex - 1)).get("gp"),
							(GeoPoint) ((HashMap) mStationInfo
									.get(nearestIndex)).get("gp")));// 上一点到该点
					String route = theLast + "前往" + newNext + s;
					targetHint = "目标在"
							+ theLast
							+ "的："
							+ AppUtils.getDirection((GeoPoint) ((HashMap) mStationInfo
									.get(nearestIndex - 1)).get("gp"),
									(GeoPoint) ((HashMap) mStationInfo
											.get(nearestIndex)).get("gp"));
					speech = route + "。\n" + myDistance;
					arrived = false;
				} else {
					AppUtils.vibrate(Boy_OnlyRouteNavigation.this, 1000L);
					speech = newNext + "到了";
					arrived = true;
					targetHint = "";
				}
			} else {
				/** 不是末尾 */

				GeoPoint lastG = (GeoPoint) ((HashMap) mStationInfo
						.get(nearestIndex - 1)).get("gp");
				GeoPoint nowG = (GeoPoint) ((HashMap) mStationInfo
						.get(nearestIndex)).get("gp");
				GeoPoint nextG = (GeoPoint) ((HashMap) mStationInfo
						.get(nearestIndex + 1)).get("gp");
				// sln and nsnn are the lengths of the legs before and after the nearest station.
				double sln = AppUtils.getDistance(lastG, nowG);
				double nsnn = AppUtils.getDistance(nowG, nextG);
				// For each leg, (distance to the nearest station + distance to the other end) −
				// leg length is how far the route goes off that leg, and it is 0 when the point
				// lies on the leg; the smaller value wins. E.g. legs of 100 with distances now=20,
				// last=90, next=110 give 10 against 30, so the previous leg is chosen.
				if ((stationDistances[nearestIndex] + stationDistances[nearestIndex - 1])
						- sln < (stationDistances[nearestIndex] + stationDistances[nearestIndex + 1])
								- nsnn) {

					// On the previous leg, the announcement runs from theLast to newNext, with the
					// distance and bearing toward the nearest station.
					if (stationDistances[nearestIndex] > mIntNearBy) {
						String s = AppUtils.formatDistance((int) sln);
						String route = theLast + "前往" + newNext + s;
						String myDistance = "我的位置距离" + newNext
								+ AppUtils.formatDistance((int) stationDistances[nearestIndex]);
						speech = route + "。\n" + myDistance;
						String bearing = "的："
								+ AppUtils.getDirection((GeoPoint) ((HashMap) mStationInfo
										.get(nearestIndex - 1)).get("gp"),
										(GeoPoint) ((HashMap) mStationInfo
												.get(nearestIndex)).get("gp"));
						targetHint = "目标在：" + theLast + bearing;
						arrived = false;
					} else {
						/** 到了的判断 */
						if (AppUtils.isActionPoint(newNext)) {
							speech = newNext + "到了。请您" + newNext;
						} else {
							speech = newNext + "到了。";
						}
						// Middle stations vibrate for AppUtils.ARRIVAL_VIBRATION, while the two
						// end stations vibrate for 1000 ms.
						AppUtils.vibrate(Boy_OnlyRouteNavigation.this, AppUtils.ARRIVAL_VIBRATION);
						arrived = true;
						targetHint = "";
					}
				} else {
					// On the next leg, the announcement runs from newNext to nextNext, with the
					// distance to nextNext and the bearing along that leg.
					if (stationDistances[nearestIndex] > mIntNearBy) {
						String s = AppUtils.formatDistance((int) nsnn);
						String route = newNext + "前往" + nextNext + s;
						String myDistance = "距离" + nextNext
								+ AppUtils.formatDistance((int) stationDistances[nearestIndex + 1]);
						speech = route + "。\n" + myDistance;
						String bearing = "的："
								+ AppUtils
										.getDirection((GeoPoint) ((HashMap) mStationInfo
												.get(nearestIndex)).get("gp"),
												(GeoPoint) ((HashMap) mStationInfo
														.get(nearestIndex + 1))
														.get("gp"));
						targetHint = "目标在：" + newNext + bearing;
						arrived = false;
					}
                   else{
                	   /** 到了的判断 */
           				if (AppUtils.isActionPoint(newNext)) {
           					speech = newNext+ "到了。请您" + newNext;
           		}
                   				
           			else {
               					speech = newNext + "到了。";}
                   		AppUtils.vibrate(Boy_OnlyRouteNavigation.this, AppUtils.ARRIVAL_VIBRATION);
                   		arrived = true;
                   		targetHint = "";
                   	
					}
				}
			}
			// Whenever a compass direction is known, the direction and target hint are appended,
			// and arrived is set true whichever branch ran.
			if (!directionInfo.equals("")) {
				arrived = true;
				speech = speech + "。\n" + directionInfo + "。\n"
				+ targetHint;
			}
			// Only non-empty speech is spoken and logged; otherwise firstmap stays empty and
			// messages is not changed.
			if (!speech.equals("")) {
				TtsSender.speak(this, speech);
				firstmap.put("content", speech);
			}
			// 如果 map不为空
			if (firstmap.size() != 0) {
				messages.add(firstmap);// 播报列表中加项
			}
			// Posts message 0 on the main looper so that NavigationHandler, which is given this
			// activity, can run its UI work on that thread.
			NavigationHandler messagesHandler = new NavigationHandler(this,
					getMainLooper());
			messagesHandler.sendEmptyMessage(0);
		}

	}

	private String getStationName(int i) {
		String stationName;
		// Only -1 and size() map to the empty name; each call also prints the index.
		if (i != -1 && i != mStationInfo.size()) {
			System.out.println("position=" + i);
			stationName = ((String) ((HashMap) mStationInfo.get(i))
					.get("station"));
		} else {
			stationName = "";
		}
		return stationName;
	}

	/**
	 * 显示数据
	 */
	public final void showResultList() {
		/** 隐藏报站列表 */
		historyListView.setVisibility(View.GONE);
		/** 显示路线选择结果信息 */
		mResultList.setVisibility(View.VISIBLE);
		// mResultAdapter already points at mStationHist, so this only refreshes the list it
		// displays.
		mResultAdapter.notifyDataSetChanged();

	}

	// 本界面只播报，地图不显示：每轮播报后无需绘制站点、当前位置和方向
	final void drawStations() {
	}

	final void drawPoint() {
	}

	final void drawDirection() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// NavigationMenuListener gets the picked entry from these four labels; returning false
		// keeps the system options menu from showing, so only the dialog appears.
		List liMenu = new ArrayList();
		liMenu.add("暂停报点功能");
		liMenu.add("校准报点功能");
		liMenu.add("清空报点列表");
		liMenu.add( "设置刷新频率");
		final GridPickDialog dialog = new GridPickDialog(
				Boy_OnlyRouteNavigation.this, liMenu);
		dialog.show();
		dialog.setPickListener(new NavigationMenuListener(
				Boy_OnlyRouteNavigation.this, dialog));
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
		// Reads the shared map manager from the Application again and stops it while paused;
		// onResume starts it again.
		mMapManager = (Boy_MapApp) getApplication();
		mMapManager.mapManager.stop();
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		com.umeng.a.a.b(this);
		mMapManager = (Boy_MapApp) getApplication();
		mMapManager.mapManager.start();
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		/**
		 * 退出程序
		 */
		running = false;
		ifCheck = false;
		active = false;
		// The listener is removed before the client is stopped, after the map view is destroyed.
		mLocClient.unRegisterLocationListener(mLocListener);
		// 释放地图
		mMapView.destroy();
		// 停止定位
		mLocClient.stop();


		// sm is set only when the orientation sensor was found in onCreate.
		if (sm != null) {
			sm.unregisterListener(Boy_OnlyRouteNavigation.this);
		}
		
		super.onDestroy();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int intAccuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent arg0) {
		switch (arg0.sensor.getType()) {
		case Sensor.TYPE_ORIENTATION:
			// values[0] is the azimuth in degrees, cut to an int before it is turned into a name;
			// the next updateNavigation call reads it.
			int rot = (int) arg0.values[0];
			direction = AppUtils.getOrientationName((float) rot);
			break;
		}
	}

}
