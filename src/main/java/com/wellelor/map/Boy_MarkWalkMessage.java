/*
 * Runs a walking guide that announces the nearest saved mark by speech and adds it to an on-screen
 * list. Location fixes arrive every two seconds and update currentPoint. The first fix that has an
 * address starts a polling thread, which calls checkPoints once per interval. checkPoints sorts
 * the marks by distance and posts a row to the main-thread handler. Menu picks and phone shakes
 * add marks, change the interval or start calibration. Marks announced during the walk build up in
 * routePoints, and pressing back can hand them to the upload screen.
 */
package com.wellelor.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.wellelor.util.AppUtils;
import com.wellelor.util.GridPickDialog;
import com.wellelor.util.PickListener;
import com.wellelor.util.RecordDao;
import com.wellelor.util.ShakeDetector;
import com.wellelor.util.ShakeListener;
import com.wellelor.util.TtsSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SensorEventListener to track the compass heading, and Runnable to serve as the body
 * of the polling thread.
 */
public class Boy_MarkWalkMessage extends Activity implements SensorEventListener,
        Runnable {

    private LocationClient mLocationClient = null;
    private MapView mMapView;
    private MyLocationOverlay mMyLocationOverlay = null;
    Sensor sensor;
    SensorManager sensorManager = null;
    RecordDao db;
    private Boy_MapApp mapapp;
    SimpleAdapter adapter;
    GeoPoint currentPoint;
    ListView listView;
    Thread thread;
    /**
     * Rows of the on-screen list. Each row is a map whose "station" text is bound by the adapter.
     */
    ArrayList stationItems = new ArrayList();
    /**
     * Marks loaded from the database. Each is a map with "geopoint", "address", "lat" and "lon"
     * keys.
     */
    ArrayList points = new ArrayList();
    /**
     * Scratch list for sorting. It is emptied at the end of each full check.
     */
    private ArrayList tempPoints = new ArrayList();
    /**
     * Announced marks, ordered by when each was last announced. Pressing back passes them to the
     * upload screen.
     */
    ArrayList routePoints = new ArrayList();
    /**
     * Keeps run() looping. Clearing it ends the loop after the current sleep.
     */
    boolean running = false;
    /**
     * Set by savePoint so that the next check reloads the marks.
     */
    private boolean newMarked = false;
    /**
     * Makes the location listener post message 3 only once.
     */
    boolean firstRun = true;
    /**
     * Cached size of points, which bounds the distance loop in checkPoints.
     */
    private int pointsSize = 0;
    private String headingText;
    private String dirWord = ""; // 方向说明

    /**
     * While true, checkPoints does not reload the marks after a save.
     */
    private boolean talkingBreak = false;

    /* True for sensor heading available */
    private boolean headingOk = false;

    /**
     * Milliseconds between checks, 15000 by default. resetInterval overwrites it at the end of
     * every full check.
     */
    public int interval = 1000 * 15;
    /**
     * Multiple of 15 seconds chosen in the interval dialog.
     */
    public int intervalTimes = 1;
    // the last result of DistanceComparator
    int sampleCounter = 0;

    /**
     * Calls RemindTouchListener on a shake.
     */
    private ShakeDetector sd = null;

    // 校准线程
    public WalkTrackThread walkTrackThread = null;

    // 校准进行中
    public boolean calibrating = true;

    // 用于从子线程更新界面
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Message 0 adds its row to stationItems and refreshes the list on the UI thread.
            // Message 3 starts the polling thread, and a Thread can only be started once.
            switch (msg.what) {
                case 0:
                    stationItems.add(msg.obj);
                    listView.setAdapter(adapter);
                    // 将视图定位到末尾
                    listView.setSelection(listView.getCount() - 1);
                    break;
                // 开始定时检查标记点
                case 3:
                    running = true;
                    thread.start();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitle("随意走");
        setContentView(R.layout.boy_mapcommon_pointlistview_new);
        // Keeps the screen on for the whole walk.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        com.umeng.a.a.a(Boy_MarkWalkMessage.this, "WalkRandom");
        // Decides whether the heading is registered and spoken at all.
        headingOk = AppUtils
                .hasOrientationSensor(Boy_MarkWalkMessage.this);
        if (headingOk) {
            sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ORIENTATION);
            sensorManager.registerListener(Boy_MarkWalkMessage.this, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
        listView = (ListView) findViewById(R.id.boy_mapcommon_pointlistview_new_ListView);
        db = new RecordDao(Boy_MarkWalkMessage.this);
        getMapLocalXY();
        mapapp = (Boy_MapApp) this.getApplication();
        // The map manager lives in the application object. It is created once, then started here
        // and in onResume and stopped in onDestroy.
        if (mapapp.mapManager == null) {
            mapapp.mapManager = new BMapManager(getApplication());
            mapapp.mapManager.init(mapapp.apiKey, new NetworkErrorListener());
        }
        mapapp.mapManager.start();
        mMapView = (MapView) findViewById(R.id.boy_map_tourMap_View);
        mMapView.setLongClickable(true);
        mMapView.setBuiltInZoomControls(true);
        mMyLocationOverlay = new MyLocationOverlay(mMapView);
        mMyLocationOverlay.enableCompass();
        // Bound to stationItems itself, so rows added in handleMessage appear once the adapter is
        // set again.
        adapter = new SimpleAdapter(Boy_MarkWalkMessage.this, stationItems,
                R.layout.boy_mapfuction_tousearoundbusline_new,
                new String[]{"station"},
                new int[]{R.id.boy_busline_stationisshowTextView});
        listView.setAdapter(adapter);
        // Created now, but started only by message 3 after the first usable fix.
        thread = new Thread(this);
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setPriority(1);
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        // A fix arrives every 2000 ms, while checks run only once per interval, which is 15 s by
        // default.
        option.setScanSpan(2000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mLocationClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null)
                    return;
                // Fixes without an address string are ignored, so currentPoint keeps its last
                // value.
                if (location.getAddrStr() != null) {
                    double mLat = location.getLatitude();
                    double mLon = location.getLongitude();
                    // Degrees become integer microdegrees, so 39.915 becomes 39915000.
                    currentPoint = new GeoPoint((int) (mLat * 1E6),
                            (int) (mLon * 1E6));
                    if (firstRun) {
                        // Message 3 goes through the handler, so the polling thread is started
                        // from the main thread.
                        new Thread() {
                            public void run() {
                                Message msg = new Message();
                                msg.arg1 = 1;
                                msg.what = 3;
                                handler.sendMessage(msg);
                            }
                        }.start();
                        firstRun = false;
                    }
                }
            }

            public void onReceivePoi(BDLocation poiLocation) {
            }

        });
        sd = new ShakeDetector(Boy_MarkWalkMessage.this);
        sd.setShakeListener(new RemindTouchListener());

        super.onCreate(savedInstanceState);
    }

    void getMapLocalXY() {
        System.out.println("数据库获取");

        // Replaces points with a new list built from two getMarks calls. pointsSize is refreshed
        // to match.
        points = db.getMarks(0, 0);
        points.addAll(db.getMarks(1, 0));
        pointsSize = points.size();

    }

    /**
     * Opens a name dialog. Its positive button saves a kind-0 mark and its neutral button a kind-1
     * mark. An empty name reopens the dialog.
     */
    public final void addPoint() {
        LinearLayout inputs = new LinearLayout(Boy_MarkWalkMessage.this);
        // Orientation value 1 is LinearLayout.VERTICAL.
        inputs.setOrientation(1);
        final EditText pointName = new EditText(Boy_MarkWalkMessage.this);
        pointName.setHint("请标记当前内容");
        inputs.addView(pointName);
        new AlertDialog.Builder(Boy_MarkWalkMessage.this)
                .setTitle("输入标记名")
                .setView(inputs)
                .setPositiveButton("添加常用点",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                String title = pointName.getText().toString();
                                if (title.equals("")) {
                                    addPoint();

                                } else {
                                    savePoint(title, 0);

                                }

                            }
                        })
                .setNeutralButton("添加辅助点",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                String title = pointName.getText().toString();
                                if (title.equals("")) {
                                    addPoint();
                                } else {
                                    savePoint(title, 1);
                                }

                            }
                        }).setNegativeButton("取消", null)
                .create().show();
    }

    /**
     * Needs a fix. The mark is stored at currentPoint with the current time, and then currentPoint
     * is cleared. No further save or check happens until the next fix arrives.
     */
    public final void savePoint(String name, int kind) {
        if (name.equals("")) {
            addPoint();
        } else {
            if (currentPoint != null) {

                String times = AppUtils.formatTime(System.currentTimeMillis());
                db.insertMark(currentPoint.getLatitudeE6(),
                        currentPoint.getLongitudeE6(), name, kind, times);
                currentPoint = null;
                // Makes the next checkPoints reload the marks, so the new one can be announced.
                newMarked = true;
            } else {
                AppUtils
                        .messageDialog(
                                Boy_MarkWalkMessage.this,
                                "获取当前经纬度失败,请查看是否联网中",
                                "确定", null).show();
            }

        }
    }

    /**
     * 检查附近的标记点，50米以内最近的点会被播报
     */
    public final void checkPoints() {
        // Reloads the marks after a save unless talkingBreak is set. The flag is cleared first, so
        // a mark saved during this check is loaded by the next one.
        if (newMarked && (!talkingBreak)) {
            newMarked = false;
            getMapLocalXY();
        }
        // With no marks there is nothing to check; polling goes on, so marks saved later are
        // loaded and announced.
        if (pointsSize == 0) {
            return;
        }
        // The heading phrase is built only when an orientation sensor exists and a heading name is
        // set. dirWord is cleared at the end of each full check.
        if (headingOk && (!headingText.equals(""))){
            dirWord = "前方方向：" + headingText;
        }

        ArrayList allDistance = new ArrayList();
        /* 计算当前位置到各点的距离 */
        for (int i = 0; i < pointsSize; i++) {
            GeoPoint pointmap = (GeoPoint) ((HashMap) points.get(i)).get("geopoint");
            String address = (String) ((HashMap) points.get(i)).get("address");
            // Checked on every pass because savePoint, running on the UI thread, can clear
            // currentPoint mid-loop. Marks after that pass get no distance.
            if (currentPoint != null) {
                // Longitude comes before latitude, both in microdegrees, and the result is
                // truncated to whole meters.
                int distance = (int) AppUtils.getDistance(
                        currentPoint.getLongitudeE6(),
                        currentPoint.getLatitudeE6(),
                        pointmap.getLongitudeE6(), pointmap.getLatitudeE6());
                HashMap map = new HashMap();
                map.put("distance", distance);
                map.put("address", address);
                map.put("geopoint", pointmap);
                map.put("lat", ((HashMap) points.get(i)).get("lat"));
                map.put("lon", ((HashMap) points.get(i)).get("lon"));
                allDistance.add(map);
            }
        }
        // 按距离从近到远排序
        if (allDistance.size() > 0) {
            // compare returns a sorted copy, so allDistance is refilled nearest first.
            tempPoints.addAll(allDistance);
            allDistance.clear();
            allDistance.addAll(compare(tempPoints));
        }
        // Runs on every check that reaches this point. The false argument pairs with the true call
        // in startCalibrate.
        AppUtils.showProgress(Boy_MarkWalkMessage.this, "正在校准中...", false);
        // No distances when saving a mark cleared the fix during this check.
        if (allDistance.isEmpty()) {
            return;
        }
        // After sorting, index 0 holds the nearest mark.
        int mixdis = (Integer) ((HashMap) allDistance.get(0)).get("distance");
        String mixaddress = (String) ((HashMap) allDistance.get(0)).get("address");
        System.out.println("距离我" + mixaddress + mixdis + "米远");
        // 只播报50米以内的最近标记点
        if (mixdis < 50) {
            HashMap station = new HashMap();
            String speak = null;
            if (mixdis > 5) {
                speak = "标记点："
                        + mixaddress
                        + "\n距离当前："
                        + mixdis
                        + "米\n" + dirWord;
                station.put("station", speak);
            } else {

                AppUtils.vibrate(this, 500L);
                speak = "标记点：" + mixaddress
                        + "到了\n" + dirWord;
                station.put("station", speak);
            }

            TtsSender.speak(this, speak);
            // The row also carries the address and coordinates, but the adapter shows only
            // "station".
            station.put("address", mixaddress);
            station.put("lon", ((HashMap) allDistance.get(0)).get("lon"));
            station.put("lat", ((HashMap) allDistance.get(0)).get("lat"));
            // 将经过的点移到路线点的末尾
            removePoint((HashMap) allDistance.get(0));
            routePoints.add((HashMap) allDistance.get(0));
            handler.obtainMessage(0, station).sendToTarget(); // the list's data changes only on the main thread
        }
        // Clearing here stops tempPoints from growing across checks.
        allDistance.clear();
        tempPoints.clear();

        // Ends any calibration in progress once a full check finishes.
        calibrating = false;
        dirWord = "";
        // 按当前的步长，重置提醒时间间隔
        resetInterval(intervalTimes);
    }

    // 移除已经经过的点
    private void removePoint(HashMap map) {
        if (routePoints.size() == 0)
            return;
        for (int i = 0; i < routePoints.size(); i++) {
            if (((HashMap) routePoints.get(i)).get("geopoint").toString()
                    .equals(map.get("geopoint").toString())) {
                routePoints.remove(i);

            }
        }
    }

    /**
     * Sorts a copy by ascending "distance" and leaves the argument's order as it was. If an
     * exception is thrown, it is printed and the copy is returned as it stood.
     */
    private ArrayList compare(ArrayList list) {
        ArrayList list_lfv = new ArrayList();
        list_lfv.addAll(list);
        try {
            synchronized (this) {
                Collections.sort(list_lfv, new Comparator<HashMap>() {
                    @Override
                    public int compare(HashMap object1, HashMap object2) {
                        int por1 = (Integer) object1.get("distance");
                        int por2 = (Integer) object2.get("distance");
                        return por1 - por2;

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list_lfv;
    }

    /**
     * The polling thread's loop. Checks are skipped while there is no fix, but the sleep still
     * happens. interval is read on each pass, so a change takes effect after the current sleep. An
     * interrupt is printed and the loop goes on.
     */
    @Override
    public void run() {
        while (running) {
            if (currentPoint != null) {
                checkPoints();
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Ends the polling loop after its current sleep.
        running = false;
        calibrating = false;
        mMapView.destroy();
        mLocationClient.stop();
        mapapp = (Boy_MapApp) this.getApplication();
        if (mapapp.mapManager != null) {
            mapapp.mapManager.stop();
        }
        if (sensorManager != null)
            sensorManager.unregisterListener(Boy_MarkWalkMessage.this);
        // no shake calibration after leaving (it would open its dialog on a closed screen)
        ((SensorManager) getSystemService(Context.SENSOR_SERVICE)).unregisterListener(sd);
        super.onDestroy();
    }

    // 按倍数设置提醒间隔，每倍15秒
    public final void resetInterval(int factor) {
        // For example, a factor of 3 gives 45000 ms and a factor of 1 gives the default 15000 ms.
        interval = 1000 * 15 * factor;
    }

    // Starts the timed mark checks after the first fix (as message 3 does); later fixes start no thread.
    final void startWalk() {
        // Keeps run()'s loop going. Clearing firstRun stops the location listener from posting
        // message 3 later.
        running = true;
        firstRun = false;
    }

    /**
     * Calibration needs a fix. Each call starts a new WalkTrackThread.
     * No calibration without marks (as in WalkPromptListener): nothing would close its progress dialog.
     */
    public final void startCalibrate() {
        if (currentPoint == null || points.size() == 0) {
            return;
        }
        try {
            // A failure to show the progress dialog is printed, and calibration still starts.
            AppUtils
                    .showProgress(Boy_MarkWalkMessage.this, "正在校准中...",
                            true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays true until checkPoints completes a full pass or the activity is destroyed.
        calibrating = true;
        walkTrackThread = new WalkTrackThread(Boy_MarkWalkMessage.this);
        walkTrackThread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item indexes match the switch below: 0 adds a mark, 1 calibrates and 2 sets the
        // interval.
        List paths = new ArrayList();
        paths.add("添加路段点");
        paths.add("校准位置");
        paths.add("设置报点频率");
        GridPickDialog gridPickDialog = new GridPickDialog(Boy_MarkWalkMessage.this, paths);
        gridPickDialog.show();
        gridPickDialog.setPickListener(new PickListener() {
            @Override
            public void onItemPicked(int idx) {
                switch (idx) {
                    case 0:
                        addPoint();
                        break;
                    case 1:
                        startCalibrate();
                        break;
                    case 2:
                        View setIntervalView = LayoutInflater.from(Boy_MarkWalkMessage.this)
                                .inflate(R.layout.boy_mapcommon_walkcontrol_view, null);
                        final EditText seconds = (EditText) setIntervalView
                                .findViewById(R.id.boy_mapcommon_walkcontrol_view_secondEditText);
                        new AlertDialog.Builder(Boy_MarkWalkMessage.this)
                                .setTitle("设置报点频率").setView(setIntervalView)
                                .setPositiveButton("确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                String secondtText_string = seconds.getText()
                                                        .toString();
                                                int tmp = 0;
                                                try {
                                                    // Seconds are converted to whole 15 s steps. For
                                                    // example, 45 gives factor 3 and 20 gives factor 1,
                                                    // and anything under 15 gives 1, as 15 does. Non-numeric
                                                    // input throws and leaves interval unchanged.
                                                    tmp = Integer.parseInt(secondtText_string) * 1000;
                                                    // keeps the factor; every check resets the interval with it
                                                    intervalTimes = Math.max(1, tmp / 15000);
                                                    resetInterval(intervalTimes);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }).setNegativeButton("取消", null).create().show();
                        break;
                    default:
                        break;
                }
                // the menu closes after a pick (as in WalkOptionCallback)
                gridPickDialog.dismiss();
            }
        });
        // Returning false means the system options menu is not shown, so the grid dialog serves in
        // its place.
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Saving is offered only with three or more announced marks. With two or fewer, the
            // screen closes without asking.
            if (routePoints.size() > 2) {
                AppUtils
                        .createConfirmDialog(
                                Boy_MarkWalkMessage.this,
                                "是否保存当前步行路线轨迹",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        Intent intent = new Intent(
                                                Boy_MarkWalkMessage.this,
                                                Boy_UploadWalkActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The whole routePoints list travels to the upload screen
                                        // under "alltrackPoint".
                                        bundle.putSerializable("alltrackPoint",
                                                routePoints);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                        Boy_MarkWalkMessage.this.finish();
                                    }
                                }, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        Boy_MarkWalkMessage.this.finish();

                                    }
                                }).show();
            } else {
                Boy_MarkWalkMessage.this.finish();

            }

        }
        // Returns false for every key, including back.
        return false;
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
        mapapp = (Boy_MapApp) this.getApplication();
        // Turns the compass back on each time the screen resumes.
        mMyLocationOverlay.enableCompass();
        mapapp.mapManager.start();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Every shake vibrates first, even when startCalibrate then returns early because there is no
     * fix or no marks.
     */
    private class RemindTouchListener implements ShakeListener {

        @Override
        public void onShake() {
            AppUtils.vibrate(Boy_MarkWalkMessage.this, 500L);
            // 摇一摇时重新校准位置
            startCalibrate();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            // values[0] is the azimuth in degrees, truncated, so 90.7 becomes 90 before it is
            // turned into a heading name.
            int heading = (int) event.values[0];
            headingText = AppUtils.getOrientationName(heading);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

}
