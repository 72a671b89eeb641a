/*
 * Guides a walk along an ordered list of stations. onCreate builds historyPoints (coordinates and
 * names) and historyContents (display names) from Intent extras in one of three modes. Once
 * currentPoint is set, updateNavigation finds the nearest station and picks which leg of the route
 * the walker is on. It then composes a prompt, speaks it through TtsSender, appends it to the
 * navigation list and posts a message to WalkNavHandler. The location listener, button listeners
 * and menu callback are separate classes handed this activity, which is why most state is
 * package-visible, and heading text comes from the orientation sensor when the device has one.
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

public class Boy_WalkNavigation extends Activity implements SensorEventListener {

	private LocationClient locationClient=null;
	private MyLocationOverlay locationOverlay=null;
	MapView mapView=null;
	private Button startButton;
	private Button historyButton;
	ListView navList;
	ListView  historyList;
	Thread refreshThread;
	ArrayList historyPoints= new ArrayList();//根据地址获得的数据源
	private ArrayList historyContents = new ArrayList();//为historyList准备的地址信息
	ArrayList navContents=new ArrayList();
	ArrayList stationPoints=new ArrayList();
	SimpleAdapter stationAdapter;//对routeList的适配
	private SimpleAdapter historyAdapter;//对historyList的适配
	ArrayList walkSearchContents=new ArrayList();
	Sensor sensor;
	GeoPoint currentPoint;
	boolean running=true;
	int refreshInterval=15000;
		int pollCount=1;
		private String mode;//上一页传回来的mode的值来判断模式
		private boolean hasSensor;
		boolean isPositive=true;
		/**
		 * Distance to the nearest station at or below which it counts as reached, in the units
		 * AppUtils.getDistance returns.
		 */
		private int arriveThreshold = 10;
		public int stepCount = 0;
		private String heading;
		boolean active=true;
		double distances[];//保存每个站点点与当前点距离的数组
		public String streetName = "";
		/**
		 * The same distances kept in station order; distances is sorted in place, so this copy is
		 * what maps the minimum back to a station index.
		 */
		double[] originalDistances;
		/**
		 * Index into stationPoints of the closest station, recomputed on each updateNavigation
		 * call.
		 */
		int nearestIndex;
		SensorManager sensorManager = null;
		String directionText="";
		String pendingHeading="";
		private WalkNavigationLocationListener locationListener=new WalkNavigationLocationListener(this);
		Thread timerThread = null;
		/**
		 * True after a report in which the walker is within arriveThreshold of the nearest
		 * station; it is also set true whenever direction text is appended.
		 */
		public boolean hasArrived;
		
		 
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.main_walknavigation);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			 mapView=(MapView)findViewById(R.id.walk_mapview);
		
			 startButton=(Button)findViewById(R.id.btn_walk_start);
			 historyButton=(Button)findViewById(R.id.btn_stop);
				navList=(ListView)findViewById(R.id.route_list);
			   historyList=(ListView)findViewById(R.id.history_list);
			   
		     Intent i = getIntent();
		     
		   // The type extra must be present; a value other than the three handled leaves the
		   // station lists empty.
		   mode  = i.getStringExtra("type");//用来识别页面传来的正逆向
		   stationAdapter = new SimpleAdapter(this, navContents, R.layout.nav_button_item, new String[] { "content"}, new int[] {R.id.tv_content });
			navList.setAdapter(stationAdapter);
			historyAdapter = new SimpleAdapter(this, historyContents, R.layout.record_item, new String[] { "content"}, new int[] {R.id.tv_name });
			historyList.setAdapter(historyAdapter);
				if (mode.equals("positive")) {
					isPositive=true;
					// history holds entries separated by '/', each "name&lon&lat" with integer
					// microdegree coordinates; for example "Gate&116300000&39900000" gives address
					// Gate, longitude 116300000 and latitude 39900000. GeoPoint takes latitude
					// first.
					String history = i.getStringExtra("history");
					String[] Point=history.split("/");
					for (int j = 0; j < Point.length; j++) {		
						System.out.println(Point[j]);  
						String thePoint[]=Point[j].split("&");	
						HashMap item1 = new HashMap();
						GeoPoint geoPoint = new GeoPoint(Integer.parseInt(thePoint[2]),Integer.parseInt(thePoint[1]));
						item1.put("lon", thePoint[1]);
						item1.put("lat", thePoint[2]);
						item1.put("geopoint", geoPoint);
						item1.put("address", thePoint[0]);
						this.historyPoints.add(item1);
						
						HashMap item2 = new HashMap();
						item2.put("content", thePoint[0]);
						this.historyContents.add(item2);
						
					}
				}
				else if (mode.equals("opposite")) {
					isPositive=true;
					String history = i.getStringExtra("history");
					String[] Point=history.split("/");
					// Same parsing as the positive mode, but the entries are read from last to
					// first, so the route is reversed.
					for (int j = Point.length-1; j >=0; j--) {
						
						System.out.println(Point[j]);  
						String thePoint[]=Point[j].split("&");   
						HashMap item1 = new HashMap();
						GeoPoint geoPoint = new GeoPoint(Integer.parseInt(thePoint[2]),Integer.parseInt(thePoint[1]));
						item1.put("lon", thePoint[1]);
						item1.put("lat", thePoint[2]);
						item1.put("geopoint", geoPoint);
						item1.put("address", thePoint[0]);
						this.historyPoints.add(item1);
						
						HashMap item2 = new HashMap();
						item2.put("content", thePoint[0]);
						this.historyContents.add(item2);
						
					}
				}
				
				else if (mode.equals("walksearch")) {
					isPositive=false;//走路搜索为false
					// Entries use the same "name&lon&lat" layout, but the coordinates are stored
					// as Integers rather than Strings.
					walkSearchContents=i.getStringArrayListExtra("walkSearchContent");
					for (int t = 0; t < walkSearchContents.size();t++) {
			
						String walkContent[]=((String)walkSearchContents.get(t)).split("&");
						
						int longitude = Integer.parseInt(walkContent[1]);
						int latitude = Integer.parseInt(walkContent[2]);
						GeoPoint walkGeoPointt = new GeoPoint(latitude,longitude);//纬度为第一个参数
						String name = walkContent[0];				
						HashMap item3 = new HashMap();
						item3.put("lon",longitude);
						item3.put("lat", latitude);
						item3.put("geopoint",walkGeoPointt);
										
						// Only the text before the first '-' is kept as the station name, so
						// "Gate-North" becomes "Gate".
						int indexOfWalkSearchRemindName=name.indexOf("-");
						if(indexOfWalkSearchRemindName!=-1){
							name=name.substring(0, indexOfWalkSearchRemindName);
							
						}
						item3.put("address", name);
						this.historyPoints.add(item3);

						HashMap item4 = new HashMap();
						item4.put("content", name);
						
						this.historyContents.add(item4);
						
					}
				}
	
			// Orientation updates feed heading through onSensorChanged; sensorManager stays null
			// without the sensor, which onDestroy checks.
			hasSensor = AppUtils.hasOrientationSensor(this);
			if(hasSensor){
				sensorManager=(SensorManager)getSystemService(SENSOR_SERVICE);
				sensor=sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
				sensorManager.registerListener((SensorEventListener) Boy_WalkNavigation.this,
						sensor,SensorManager.SENSOR_DELAY_NORMAL);
			}
			// The map manager is shared through the application object; it is created and
			// initialised only if missing, then started.
			app=(Boy_MapApp)getApplication();
			if (app.mapManager==null){
				app.mapManager=new BMapManager(getApplication());
				app.mapManager.init(app.apiKey, new NetworkErrorListener());
			}
			app.mapManager.start();
			locationOverlay=new MyLocationOverlay(mapView);
			locationOverlay.enableCompass();
			mapView.setBuiltInZoomControls(true);
			mapView.getOverlays().add(locationOverlay);
			locationClient=new LocationClient(this);
			
			// A fix every 2000 ms, GPS first; the same listener instance is unregistered in
			// onDestroy.
			locationClient.setLocOption(AppUtils.createLocationOption(LocationClientOption.GpsFirst, true, 2000));
			locationClient.start();
			locationClient.registerLocationListener(locationListener);
			
			historyButton.setOnClickListener(new NavigationHistoryClickListener(this));
	         startButton.setOnClickListener(new StartWalkClickListener(this));
		}
		/**
		 * A progress indicator is shown on every call, but all other work is skipped until a
		 * location has set currentPoint. stationPoints is rebuilt from historyPoints each time, so
		 * changes to historyPoints take effect on the next report.
		 */
		public final void updateNavigation(){
			
			AppUtils.showProgress(this,"正在校准中...",false);
			if(currentPoint!=null){
			int  szie=	historyPoints.size();
			stationPoints.clear();
			for (int j = 0; j < szie; j++) {
				HashMap item = new HashMap();
				GeoPoint gp=(GeoPoint)((HashMap)historyPoints.get(j)).get("geopoint");
				item.put("station", ((HashMap)historyPoints.get(j)).get("address") );
				item.put("gp",gp);
				stationPoints.add(item);
			}
				
			// Both arrays are reallocated to the station count on each call.
			distances = new double[szie];//数组长度
			originalDistances = new double[szie];//数组长度
			
			for (int j = 0; j < szie; j++) {
				GeoPoint gp=(GeoPoint)((HashMap)historyPoints.get(j)).get("geopoint");
				double distance=AppUtils.getDistance(currentPoint, gp);
				distances[j] = distance;  //距离数组
				originalDistances[j] = distance;//距离数组
			}
			// Selection sort ascending: each pass finds the smallest remaining distance and swaps
			// it into slot j, so distances[0] ends up as the minimum.
			double t;//先排个序 
			int index=0;
			for (int j = 0; j < szie; j++) {
				index=j;
				t=distances[j];
				for(int k=j+1;k<szie;k++){
					if(distances[k]<t){
						t=distances[k];
						index=k;
					}
				}
				t=distances[j];
				distances[j]=distances[index];
				distances[index]=t;
			}
			
			// The minimum is mapped back to a station by value, and with ties the lowest index
			// wins. Example: originals [50, 20, 80] sort to [20, 50, 80], so nearestIndex becomes
			// 1.
			for(int m=0;m < szie;m++){
				if(distances[0]==originalDistances[m]){
					nearestIndex=m;
					break;
				}
				
			}
			
			// directionText is not cleared in this method, so once a heading has been seen it is
			// appended to later reports as well.
			if (hasSensor&&heading!=null&&!heading.equals("")) {
				directionText="前方方向："+heading;
			}
			HashMap item = new HashMap();
			String nearStationName = "";
			String fontStationName = "";
			String rearStationName = "";
			// getStationName returns empty strings for neighbours past either end of the route.
			nearStationName = getStationName(nearestIndex);
			fontStationName = getStationName(nearestIndex+1);
			rearStationName = getStationName(nearestIndex-1);
			String content = "";//今后要用TTS话的内容
			String nearDistancePrompt = "";
			String backContent="";
			// First station: unless the walker is already there, the prompt describes the leg to
			// the second station and gives the distance to that second station.
			if (nearestIndex==0) {
				if (originalDistances[nearestIndex]>arriveThreshold) {
					nearDistancePrompt="我的位置"
							+ "距离" +fontStationName + 
							AppUtils.formatDistance((int)originalDistances[nearestIndex+1]);
					int distanceInteger=(int)AppUtils.getDistance(
							(GeoPoint)((HashMap)stationPoints.get(nearestIndex)).get("gp"),
							(GeoPoint)((HashMap)stationPoints.get(nearestIndex+1)).get("gp"));
					
					String thePoint = AppUtils.formatDistance(distanceInteger);	
					content = nearStationName + "前往" + fontStationName+thePoint; 
					backContent="目标在："+nearStationName+"的："+ AppUtils.getDirection
					(((GeoPoint)((HashMap)stationPoints.get(nearestIndex)).get("gp")),
					 ((GeoPoint)((HashMap)stationPoints.get(nearestIndex+1)).get("gp")));	
					 
					// Walk-search mode (isPositive false) replaces the leg text with the current
					// street, if any, followed by the station name.
					if (isPositive) {
						content+="。\n"+nearDistancePrompt;
						}else {
							content =streetPrefix(streetName)+nearStationName+ "。\n"+nearDistancePrompt;
					}	
					hasArrived=false;				
				} else {
					// Within arriveThreshold the phone vibrates for 1000 ms and arrival is
					// announced.
					AppUtils.vibrate(this, 1000L);//震动
					content =nearStationName+ "到了";
					hasArrived=true;
				}
			} else if (nearestIndex==szie-1) {
					
				// Last station: the leg runs from the previous station to this one, and the
				// distance given is to this station itself.
				if (originalDistances[nearestIndex]>arriveThreshold) {
					
					nearDistancePrompt="我的位置"+ "距离" +nearStationName + 
							AppUtils.formatDistance((int)originalDistances[nearestIndex]);
					int distanceInteger=(int)AppUtils.getDistance(
									(GeoPoint)((HashMap)stationPoints.get(nearestIndex-1)).get("gp"),
									(GeoPoint)((HashMap)stationPoints.get(nearestIndex)).get("gp"));
					String thePoint = AppUtils.formatDistance(distanceInteger);
					content = rearStationName + "前往" + nearStationName +thePoint; 
					backContent="目标在"+rearStationName+"的："+ AppUtils.getDirection
					(((GeoPoint)((HashMap)stationPoints.get(nearestIndex-1)).get("gp")),
						 ((GeoPoint)((HashMap)stationPoints.get(nearestIndex)).get("gp")));
	
						if (isPositive) {
						content+="。\n"+nearDistancePrompt;
						}else {
							content =streetPrefix(streetName)+nearDistancePrompt;
					}		
					hasArrived=false;
				} else {
					AppUtils.vibrate(this, 1000L);//震动
					// A final station whose name equals the end-of-route literal gets a fixed
					// arrival message instead of its name.
					if (nearStationName.equals("到达终点")) {
						content="您已经到达目的地";
					}
					else {
						content=nearStationName;
					}					
					hasArrived=true;									
				}	
			}else{ 
					// Middle station: the code decides whether the walker is on the leg before or
					// after it.
					GeoPoint geoPoint1=(GeoPoint)((HashMap)stationPoints.get(nearestIndex-1)).get("gp");
					GeoPoint geoPoint2=(GeoPoint)((HashMap)stationPoints.get(nearestIndex)).get("gp");//中间
					GeoPoint geoPoint3=(GeoPoint)((HashMap)stationPoints.get(nearestIndex+1)).get("gp");//第三个		
					double fromDistance1=AppUtils.getDistance(geoPoint1,geoPoint2);				
					double fromDistance2=AppUtils.getDistance(geoPoint2,geoPoint3);
					
					// Each proportion is how much the path through the current point exceeds the
					// leg length, and the smaller one marks the nearer leg. Example: a previous
					// leg of 100 with distances 30 to the nearest station and 75 to the previous
					// one gives 5; a next leg of 120 with distances 30 and 100 gives 10, so the
					// previous leg is chosen.
					double proportion1 = (originalDistances[nearestIndex]+originalDistances[nearestIndex-1]-fromDistance1);
					double proportion2 = (originalDistances[nearestIndex]+originalDistances[nearestIndex+1]-fromDistance2);
					
					if(proportion1 < proportion2){
						if (originalDistances[nearestIndex]>arriveThreshold) {
							
							String thePoint = AppUtils.formatDistance((int)fromDistance1);
							content = rearStationName + "前往" + nearStationName +thePoint; 
							nearDistancePrompt="我的位置"+ "距离" +nearStationName + AppUtils.formatDistance((int)originalDistances[nearestIndex]);
							backContent="目标在："+rearStationName+"的："+ AppUtils.getDirection
									(((GeoPoint)((HashMap)stationPoints.get(nearestIndex-1)).get("gp")),
											 ((GeoPoint)((HashMap)stationPoints.get(nearestIndex)).get("gp")));
									if (isPositive) {	
									content+="。\n"+nearDistancePrompt;
									}else {
										content =streetPrefix(streetName)+content+"。\n"+nearDistancePrompt;
								}	
									hasArrived=false;
						} 
						else {
							content = nearStationName+"到了。";
							AppUtils.vibrate(this, AppUtils.ARRIVAL_VIBRATION);
							hasArrived=true;
						}						
					}else{
						if (originalDistances[nearestIndex]>arriveThreshold) {

							
							String thePoint = AppUtils.formatDistance((int)fromDistance2);
							content = nearStationName + "前往" + fontStationName + thePoint; 
							// On the following leg the distance prompt refers to the next station
							// rather than to the nearest one.
							nearDistancePrompt="距离"+fontStationName+AppUtils.formatDistance((int)originalDistances[nearestIndex+1]);
							backContent="目标在："+nearStationName+"的："+ AppUtils.getDirection
									(((GeoPoint)((HashMap)stationPoints.get(nearestIndex)).get("gp")),
											 ((GeoPoint)((HashMap)stationPoints.get(nearestIndex+1)).get("gp")));
									if (isPositive) {	
									content+="。\n"+nearDistancePrompt;
									}else {
										content =streetPrefix(streetName)+content+"。\n"+nearDistancePrompt;
								}	
									hasArrived=false;
																					
					} 
						else {
							content = nearStationName +"到了。";						
							AppUtils.vibrate(this, AppUtils.ARRIVAL_VIBRATION);
							hasArrived=true;
							}
					}
				}
			// Any direction text marks the report as arrived; the target bearing follows it only
			// when isPositive is true.
			if(!directionText.equals("")){  //朝向不为空的情况下
				hasArrived=true;
				if(isPositive){
					content+="。\n"+directionText+"。\n"+backContent;
				}else{
					content+="。\n"+directionText+"。\n";
				}
			}
			// Nothing is spoken when the text is empty; item then stays empty and is not added to
			// navContents.
			if(!content.equals("")) {
				TtsSender.speak(this, content);
				item.put("content",content);	
			}				
			if(item.size()!=0){
			navContents.add(item);
			}	
			// Message 0 is posted to WalkNavHandler on the main looper after navContents has the
			// new entry.
			WalkNavHandler walkNavi = new WalkNavHandler(this,getMainLooper());
			walkNavi.sendEmptyMessage(0);
			}		
		}
		/**
		 * Returns a current-street sentence for a non-empty name, otherwise an empty string. It
		 * clears streetName in both cases, so a street is announced once until the field is set
		 * again.
		 */
		private String streetPrefix(String streetName2) {
			String content="";
			if(streetName2!=null&&!streetName2.equals("")){
				content="您当前街道："+streetName2+"。\n";
			}
			streetName="";
			return content;
		}
		
		/**
		 * Index -1 or one past the end gives an empty name, which lets callers ask for the
		 * neighbours of the end stations; any other index must be in range.
		 */
		private String getStationName(int position) {
			String result = "";
			if (position==-1||position==stationPoints.size()) {
				return result;
			}
			else {
				System.out.println("position="+position);
				result = (String)((HashMap)stationPoints.get(position)).get("station");
			}
			return result;
		}
  
		
		// walking navigation keeps no approach or leave counts or station marks: nothing to reset after a report
		final void resetCloseCount(){
		}

		final void resetOpenCount(){
		}

		final void clearStationPoint(){
		}

		/**
		 * Hides the navigation list and shows the parsed station names in its place.
		 */
		public final void showHistory(){

			navList.setVisibility(View.GONE);
			historyList.setVisibility(View.VISIBLE);
			historyAdapter.notifyDataSetChanged();

		}
		
		private Boy_MapApp app;
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			final List<String> list = new ArrayList<String>();
			list.add( "暂停报点功能");
			list.add("校准报点功能");
			list.add("清空报点列表");			
			list.add("设置刷新频率");
			if(!isPositive)
			list.add("重新获取当前位置到终点的路线");
			 final GridPickDialog menudialog= new GridPickDialog(this,list);
			 menudialog.show();
			 menudialog.setPickListener(new NavigationMenuCallback(this,menudialog));
			 
			
		 return false;
		}

		@Override
		protected void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// The map view's state is saved and restored together with the activity's.
			mapView.onSaveInstanceState(outState);
		}

		@Override
		protected void onRestoreInstanceState(Bundle savedInstanceState) {
			super.onRestoreInstanceState(savedInstanceState);
			mapView.onRestoreInstanceState(savedInstanceState);
		}

		@Override
		protected void onPause() {
		
			com.umeng.a.a.a(this);
			app=(Boy_MapApp)getApplication();
			// Pausing stops the shared map manager and onResume starts it again.
			app.mapManager.stop();
			mapView.onPause();
			super.onPause();
		}

		@Override
		protected void onResume() {
			
			com.umeng.a.a.b(this);
			app=(Boy_MapApp)getApplication();
			app.mapManager.start();
			mapView.onResume(); 
			super.onResume();
		}
		
		@Override
		protected void onDestroy() {
			// The package-visible running and active flags are cleared, then the location listener
			// is detached before the client stops.
			running=false;
			active=false;
			locationClient.unRegisterLocationListener(locationListener);
			mapView.destroy();
			locationClient.stop();
			if(sensorManager!=null){
				sensorManager.unregisterListener(this);
			}

			super.onDestroy();
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			
			if (event.sensor.getType()==Sensor.TYPE_ORIENTATION) {
				// values[0] is the azimuth in degrees; its fractional part is dropped before it is
				// turned into a direction name.
				int degree=(int) event.values[0];
				heading=AppUtils.getOrientationName((float)degree);
			}
			
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}

}
