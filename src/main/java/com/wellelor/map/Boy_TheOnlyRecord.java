/*
 * Records a route as a list of named points. Each point goes through addPoint into pointData,
 * which backs the on-screen list. A Baidu location client polls the position every two seconds and
 * reports to a RecordLocationListener built with this activity. The button, list-item and dialog
 * listeners are separate classes that are handed this activity, so they can reach its public
 * methods and package fields such as addPoint, currentPoint and pointData. The Baidu map manager
 * lives on the application object and is shared with other screens, so this class only starts and
 * stops it.
 */
package com.wellelor.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.wellelor.util.AppUtils;
import com.wellelor.util.RecordDao;
import com.wellelor.util.SingleChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class Boy_TheOnlyRecord extends Activity {
	private Button recordButton=null;;
	private Button customButton=null;
	private ListView pointList=null;;
	SimpleAdapter pointAdapter=null;
	
	private MapView mapView=null;
	ArrayList pointData=null;
	RecordDao mapHelper=null;
	public GeoPoint currentPoint=null;
	private LocationClient locationClient=null;
	
	private Boy_MapApp app;
	private SingleChoiceDialog choiceDialog;
	
	public Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitle("唯一路线查询");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		setContentView(R.layout.main_therecord);
		context=this;
		mapHelper=new RecordDao(context);
		recordButton=(Button)findViewById(R.id.btn_start);
		customButton=(Button)findViewById(R.id.btn_clear);
		pointList=(ListView)findViewById(R.id.point_list);
		pointData=new ArrayList();	
		// Each map in pointData shows its "name" value in tv_name; the adapter holds pointData
		// itself, so addPoint must call notifyDataSetChanged after changing it.
		pointAdapter=new SimpleAdapter(this,pointData,R.layout.record_item,new String[]{"name"},new int[]{R.id.tv_name});
		pointList.setAdapter(pointAdapter);
		
		mapView=(MapView)findViewById(R.id.mapview);
		
		app=(Boy_MapApp)getApplication();
		// The shared manager is created and initialised only if no screen has done so yet; start
		// then runs on every create.
		if (app.mapManager==null)
		{
			app.mapManager=new BMapManager(getApplication());
			app.mapManager.init(app.apiKey,new NetworkErrorListener());
		}
		app.mapManager.start();
		
		locationClient=new LocationClient(this);
		 LocationClientOption option=new LocationClientOption();
		 option.setPriority(LocationClientOption.GpsFirst);
		 option.setOpenGps(true);
		 option.setCoorType("bd09ll");
		 option.setAddrType("all");
		 // A fix every 2000 ms, GPS preferred, with coordinates in the bd09ll system and full
		 // address data requested.
		 option.setScanSpan(2000 );
		 locationClient.setLocOption(option);
		 locationClient.start();
		 
		recordButton.setOnClickListener(new RecordPointClickListener(this));
		 customButton.setOnClickListener(new CustomPointClickListener(this));
		 pointList.setOnItemClickListener(new DeleteItemClickListener(this)); 
		 locationClient.registerLocationListener(new RecordLocationListener(this));
	}

	@Override
	protected void onResume() {
		com.umeng.a.a.b(this);
		
		mapView.onResume();
		app=(Boy_MapApp)getApplication();
		app.mapManager.start();
		super.onResume();
	} 
	@Override
	protected void onDestroy() {
		mapView.destroy();
		locationClient.stop();
		app=(Boy_MapApp)getApplication();
		// The shared manager is stopped only when one exists.
		if(app.mapManager!=null)
		{
			app.mapManager.stop();
		}
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a.a(this);
		mapView.onPause();
	}
	/**
	 * Builds the point-type choice dialog from the inside_point array and attaches a
	 * PointTypeDialogListener bound to this activity.
	 */
	public final void showMenu() {
		choiceDialog=new SingleChoiceDialog(this,R.string.inside_name,R.array.inside_point);
		choiceDialog.setOnChoiceListener(new PointTypeDialogListener(this));
		
	}
	public final void showNameDialog()
	{
		LinearLayout layout=new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText nameFd=new EditText(context);
		nameFd.setHint("请标记当前内容");
		layout.addView(nameFd);
		new AlertDialog.Builder(context)
		.setTitle("输入标记名")
		.setView(layout)
		.setPositiveButton("确定", new 
		CustomNameDialogListener(this,nameFd))
		.setNegativeButton("取消",null).create().show();
	}
	
 /**
  * The type code maps to a (type, source) pair: 0 gives (0,0), 1 gives (1,1), 2 gives (0,1) and 3
  * gives (1,0); any other code leaves both keys absent. Coordinates are also kept as microdegree
  * integers, so 39.9° latitude is stored as 39900000.
  */
 public final void addPoint(GeoPoint gp,String name,int Type)
 {
	 HashMap item=new HashMap();
	 item.put("point",gp);
	 item.put("lon",gp.getLongitudeE6());
	 item.put("lat",gp.getLatitudeE6());
	 item.put("name",name);
	 if(Type==0)
	 {
		 item.put("type",0);
		 item.put("source", 0);
	 }
	 else if(Type==1)
	 {
		 
		 item.put("type",1);
		 item.put("source", 1);
	 }
	 else if(Type==2){
		 
			 item.put("type",0);
			 item.put("source", 1);
	 }  else if(Type==3){
			 item.put("type",1);
			 item.put("source", 0);
	 }
	
	 pointData.add(item);
	 pointAdapter.notifyDataSetChanged();
 }
 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with three or more points offers to save through SaveRecordsListener, otherwise the
		// activity just finishes; false is returned for every key, so no event is reported as
		// handled.
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			 if(pointData.size()>2){
				 AppUtils.createConfirmDialog(context, "是否保存当前唯一路线轨迹",new SaveRecordsListener(this), new CancelFinishListener(this)).show();
			  }else{
				  
				  finish();
			  }
			
		} 
		return false;
	}
 
 
}
