/*
 * Shows a list of nearby-search categories taken from AppUtils.aroundItems, with item clicks
 * handled by MyAroundItemListener. The location array comes from the "gp" extra. showSearchDialog
 * builds a text-entry dialog whose confirm button is handled by CitySearchConfirmListener.
 */
package com.wellelor.map;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.wellelor.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class Boy_MyAround extends Activity{
	private Intent intent;
	private ListView listView;
	/**
	 * From the "gp" extra. It stays null when the extra is absent or reading it fails.
	 */
	double[]gpLocation;

	//图片和名字
	String[] titles;
	/**
	 * Paired with iconIds: the string and the drawable at the same index form one entry, and each
	 * array holds seven.
	 */
	int[] titleIds={R.string.附近周边,R.string.周边查询,R.string.我的收藏,R.string.运营公交查询,R.string.巴士时刻表查询,R.string.巴士换乘查询,R.string.我的周边};
	int[] iconIds={R.drawable.mapitem_3,R.drawable.mapitem_4,R.drawable.mapitem_5,R.drawable.mapitem_6,R.drawable.mapitem_7,R.drawable.mapitem_8,R.drawable.mapitem_9};
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    this.setTitle("我的周边");
	    setContentView(R.layout.boy_mapcommon_simplelistview);
	    //获取信息
	    try{
	        intent=this.getIntent();
	        gpLocation=intent.getDoubleArrayExtra("gp");
	    }catch(Exception e){
	    	intent=null;
	    }

	    //ListView配置
	    listView=(ListView)this.findViewById(R.id.boy_mapcommon_simplelistview_ListView);
	    ArrayList list=new ArrayList();
	    // Adds one row per aroundItems entry, and its "itemname" is bound to the row's text view.
	    for(int i=0;i<AppUtils.aroundItems.length;i++){
	    	HashMap map=new HashMap();
	    	map.put("itemname", AppUtils.aroundItems[i]);
	    	list.add(map);
	    }
	    SimpleAdapter adapter=new SimpleAdapter(this,list,R.layout.boy_mapcommon_simplelistview_item,new String[]{"itemname"},new int[]{R.id.boy_mapcommon_simplelistview_itemTextView});
	    listView.setAdapter(adapter);
	    listView.setOnItemClickListener(new MyAroundItemListener(this));
	}
	
	
	public final void showSearchDialog(){
		LinearLayout view_dialog=new LinearLayout(Boy_MyAround.this);
		view_dialog.setOrientation(LinearLayout.VERTICAL);
		final EditText edittext=new EditText(Boy_MyAround.this);
		final TextView textview=new TextView(Boy_MyAround.this);
		textview.setInputType(InputType.TYPE_CLASS_NUMBER);
		edittext.setHint("输入搜索内容");
		view_dialog.addView(textview);
		view_dialog.addView(edittext);
		// The confirm listener is given the edit text to read the query, and the cancel listener
		// is given the activity.
		new AlertDialog.Builder(Boy_MyAround.this).setTitle("周边查搜索").setView(view_dialog)
		.setPositiveButton("确定", new CitySearchConfirmListener(Boy_MyAround.this,edittext)).setNegativeButton("取消", new CancelDialogListener(Boy_MyAround.this)).create().show();
	}
	
	@Override
	protected void onResume() {
		com.umeng.a.a.b(this);
		super.onResume();
	}
	@Override
	protected void onPause() {
		com.umeng.a.a.a(this);
		super.onPause();
	}

}
