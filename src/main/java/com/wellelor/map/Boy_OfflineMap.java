/*
 * Lets the user search for a city's offline map package and download, pause, resume or delete it.
 * onCreate wires the views, starts the map manager kept on the application, and ties an
 * MKOfflineMap to this activity as its listener. If the RecordDao city table already holds a
 * record, that city's download resumes at once. Otherwise the empty city list is shown for a
 * search. onClick picks a city ID from the search rows, the stored record or selectedCityIndex,
 * and passes it to MKOfflineMap. Progress and import results come back through
 * onGetOfflineMapState, which resets the screen when a download ends.
 */
package com.wellelor.map;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKOLSearchRecord;
import com.baidu.mapapi.map.MKOLUpdateElement;
import com.baidu.mapapi.map.MKOfflineMap;
import com.baidu.mapapi.map.MKOfflineMapListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.wellelor.util.AppUtils;
import com.wellelor.util.GridPickDialog;
import com.wellelor.util.RecordDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Button presses and offline map state reports both arrive in this one object, through onClick and
 * onGetOfflineMapState.
 */
public class Boy_OfflineMap extends Activity implements View.OnClickListener,
		MKOfflineMapListener {
	private MapView mapView = null;
	private Boy_MapApp mapApp = null;
	MKOfflineMap offlineMap = null;
	/**
	 * Raw list from the last searchCity call; it stays null until a search returns a list, and the
	 * finish handler checks for that.
	 */
	ArrayList searchResults = null;
	private MapController mapController = null;
	int selectedPosition = -1;
	/**
	 * -1 means no city row is chosen; onClick then skips getSelectedCityId and leaves the city ID
	 * at 0.
	 */
	int selectedCityIndex = -1;
	/**
	 * True after a search or a finished download; while false, the buttons fall back to
	 * cachedCityInfo.
	 */
	boolean searchDone = false;
	boolean inCacheMode = false;
	/**
	 * When true, the start, pause and delete buttons pass selectedCityIndex straight on as the
	 * city ID.
	 */
	boolean useSelectedIndex = false;
	Button statusButton;
	ListView cacheCityList;
	ListView searchResultList;
	ListView loadedCityList;
	EditText searchInput;
	LinearLayout downloadPanel;
	RelativeLayout controlLayout;
	LinearLayout progressLayout;
	ProgressBar progressBar;
	Button startButton;
	private Button pauseButton;
	private Button searchButton;
	private Button deleteButton;
	private SimpleAdapter cacheCityAdapter;
	private SimpleAdapter searchCityAdapter;
	SimpleAdapter loadedCityAdapter;
	/**
	 * The three lists back the three SimpleAdapters, so after changing one the matching adapter
	 * must be notified.
	 */
	ArrayList cacheCities;
	ArrayList searchCities;
	ArrayList loadedCities;
	RecordDao offlineMapHelper;
	/**
	 * Record from the helper, where element 0 is the city ID as an Integer; it stays null when the
	 * table was empty at start.
	 */
	private Object[] cachedCityInfo;
	int deleteCityId = -1;
	/**
	 * Limits the finish dialog to one per download; a successful start sets it true again.
	 */
	private boolean showFinishNotice = true;

	protected void onCreate(Bundle savedInstanceState) {
		setTitle("离线地图");
		setContentView(R.layout.boy_offlinemap);
		this.offlineMapHelper = new RecordDao(this);
		this.progressBar = ((ProgressBar) findViewById(R.id.progress));
		this.controlLayout = ((RelativeLayout) findViewById(R.id.offlinemap_download_in_control));
		this.statusButton = ((Button) findViewById(R.id.state));
		this.statusButton.setBackgroundColor(0);
		this.progressLayout = ((LinearLayout) findViewById(R.id.offlinemap_download_in));
		this.downloadPanel = ((LinearLayout) findViewById(R.id.download_list_panel));
		this.cacheCityList = ((ListView) findViewById(R.id.oflinemap_download_listview));
		this.cacheCities = new ArrayList();
		this.searchCities = new ArrayList();
		this.searchResultList = ((ListView) findViewById(R.id.oflinemap_download_searchresult_listview));
		this.startButton = ((Button) findViewById(R.id.download_start));
		this.startButton.setOnClickListener(this);
		this.pauseButton = ((Button) findViewById(R.id.download_pause));
		this.pauseButton.setOnClickListener(this);
		this.searchButton = ((Button) findViewById(R.id.download_search));
		this.searchButton.setOnClickListener(this);
		this.deleteButton = ((Button) findViewById(R.id.download_delete));
		this.deleteButton.setOnClickListener(this);
		this.searchInput = ((EditText) findViewById(R.id.download_search_edit));

		this.loadedCityList = ((ListView) findViewById(R.id.offlinemap_loadedcity_listview));
		this.loadedCities = new ArrayList();

		this.mapApp = ((Boy_MapApp) getApplication());
		// A manager created by an earlier screen is reused; onDestroy sets the field to null, so
		// the next onCreate builds and inits a new one.
		if (this.mapApp.mapManager == null) {
			this.mapApp.mapManager = new BMapManager(getApplication());
			this.mapApp.mapManager.init(this.mapApp.apiKey,
					new NetworkErrorListener());
		}
		this.mapApp.mapManager.start();

		this.mapView = ((MapView) findViewById(R.id.main_bmapView));

		this.mapController = this.mapView.getController();
		// init must run before the start call below, because it registers this activity as the
		// listener for progress reports.
		this.offlineMap = new MKOfflineMap();
		this.offlineMap.init(this.mapController, this);

		// Each row HashMap supplies its "cityName" and "citySize" values to the two text views of
		// the shared list item layout.
		this.searchCityAdapter = new SimpleAdapter(this, this.searchCities,
				R.layout.boy_offlinemap_listitem, new String[] { "cityName",
						"citySize" }, new int[] {
						R.id.offlinemap_cityname_textview,
						R.id.offlinemap_citysize_textview });

		this.searchResultList.setAdapter(this.searchCityAdapter);

		this.cacheCityAdapter = new SimpleAdapter(this, this.cacheCities,
				R.layout.boy_offlinemap_listitem, new String[] { "cityName",
						"citySize" }, new int[] {
						R.id.offlinemap_cityname_textview,
						R.id.offlinemap_citysize_textview });

		this.cacheCityList.setAdapter(this.cacheCityAdapter);

		// Only the "loadedCityInfo" string is bound; the other keys that updateOfflineInfo stores
		// stay in the row data.
		this.loadedCityAdapter = new SimpleAdapter(this, this.loadedCities,
				R.layout.boy_offlinemap_loadeditem, new String[] {

				"loadedCityInfo" }, new int[] {

				R.id.offlinemap_loadedcity_textview });

		this.loadedCityList.setAdapter(this.loadedCityAdapter);

		// 根据数据库中的城市记录决定显示城市列表还是继续下载
		if (this.offlineMapHelper.isTableEmpty("city")) {
			this.cacheCityList.setVisibility(View.VISIBLE);
			this.searchResultList.setVisibility(View.GONE);
			this.loadedCityList.setVisibility(View.GONE);
		} else {
			// Keeping searchDone false makes the buttons act on cachedCityInfo[0], the city being
			// resumed.
			this.searchDone = false;
			this.downloadPanel.setVisibility(View.VISIBLE);
			this.cacheCityList.setVisibility(View.GONE);
			this.controlLayout.setVisibility(View.GONE);
			this.searchResultList.setVisibility(View.GONE);
			this.loadedCityList.setVisibility(View.GONE);
			// 取出记录中的城市，第一个元素为城市ID
			this.cachedCityInfo = this.offlineMapHelper.getCity();
			this.startButton.setText("点击继续下载");
			// The resume starts here, before any button is pressed.
			this.offlineMap.start((Integer) this.cachedCityInfo[0]);
		}

		this.cacheCityList
				.setOnItemClickListener(new OfflineCityClickListener(this));
		this.searchResultList
				.setOnItemClickListener(new OfflineClearClickListener(this));
		this.loadedCityList
				.setOnItemClickListener(new OfflineItemClickListener(this));
		// super.onCreate runs last, after all views and the download state are set up.
		super.onCreate(savedInstanceState);
	}

	/**
	 * Stores the position, then builds the confirm text from row position of cacheCities or
	 * searchCities (chosen by inCacheMode); each list gets its own confirm listener.
	 */
	public final void confirmDownload(int position) {

		this.selectedPosition = position;
		if (this.inCacheMode)
			AppUtils.createConfirmDialog(
					this,
					new StringBuilder("是否准备下载")
							.append((String) ((HashMap) this.cacheCities
									.get(position)).get("cityName"))
							.append(",离线地图包大小为")
							.append((String) ((HashMap) this.cacheCities
									.get(position)).get("citySize"))
							.toString(),
					new OfflineCompletedListListener(this), null).show();
		else
			AppUtils.createConfirmDialog(
					this,
					new StringBuilder("是否准备下载")
							.append((String) ((HashMap) this.searchCities
									.get(position)).get("cityName"))
							.append(",离线地图包大小为")
							.append((String) ((HashMap) this.searchCities
									.get(position)).get("citySize"))
							.toString(),
					new OfflineUpdatedListListener(this), null).show();
	}

	private void performCitySearch(String keyword) {
		// Old rows are cleared and the adapter notified first, so stale cities vanish even when
		// searchCity returns null.
		this.cacheCities.clear();
		this.cacheCityAdapter.notifyDataSetChanged();
		System.out.println("获取城市列表");
		this.searchResults = this.offlineMap.searchCity(keyword);
		if (this.searchResults != null) {
			for (int i = 0; i < this.searchResults.size(); i++) {
				HashMap hashMap = new HashMap();
				MKOLSearchRecord mkolSearchRecord = (MKOLSearchRecord) this.searchResults
						.get(i);
				// The ID is stored as a String, which getSelectedCityId later parses back to an
				// int.
				hashMap.put("cityId", String.valueOf(mkolSearchRecord.cityID));
				hashMap.put("cityName", mkolSearchRecord.cityName);
				String str = "";
				// A size of exactly 102400 gets the unknown label; any other size goes through
				// AppUtils.formatSize.
				if (mkolSearchRecord.size == 102400) {
					str = "未知";
				} else {
					str = AppUtils.formatSize(mkolSearchRecord.size);
				}
				System.out.println(mkolSearchRecord.cityName + ":"
						+ mkolSearchRecord.size);
				hashMap.put("citySize", str);
				// Results fill cacheCities, the list shown in cacheCityList, not searchCities.
				this.cacheCities.add(hashMap);
			}
			this.cacheCityAdapter.notifyDataSetChanged();
			this.cacheCityList.setVisibility(View.VISIBLE);
			this.searchResultList.setVisibility(View.GONE);
		}
		// Set even when the search returned null, so the buttons then read selectedCityIndex
		// instead of the stored record.
		this.searchDone = true;
	}

	/**
	 * Parses the "cityId" of row selectedCityIndex from cacheCities in cache mode, else from
	 * searchCities; a row holding "131" gives 131. Callers check for -1 first, and the index must
	 * be inside the list.
	 */
	private int getSelectedCityId() {
		int i = 0;
		if (this.inCacheMode) {
			System.out.println("直接?");
			i = Integer
					.parseInt((String) ((HashMap) this.cacheCities
							.get(this.selectedCityIndex)).get("cityId"));
		} else {
			System.out.println("搜索?" + this.searchCities.size());
			i = Integer.parseInt((String) ((HashMap) this.searchCities
					.get(this.selectedCityIndex)).get("cityId"));
		}
		return i;
	}

	// Reads the downloaded packages again and refreshes the downloaded-city list (rows as the menu's
	// check of downloaded packages builds them).
	final void updateOfflineInfo() {
		this.loadedCities.clear();
		ArrayList<MKOLUpdateElement> elements = this.offlineMap
				.getAllUpdateInfo();
		if (elements != null) {
			for (MKOLUpdateElement ele : elements) {
				HashMap<String, Object> row = new HashMap<String, Object>();
				// isUpdate and cityId are kept in raw form next to the display text.
				row.put("isUpdate", ele.update);
				row.put("cityId", ele.cityID);
				row.put("cityName", ele.cityName);
				// For a size of 102400 and no update, the text reads the city name, the unknown
				// label and the latest-version status.
				row.put("loadedCityInfo", "城市:" + ele.cityName + " \n数据包:"
						+ (ele.size == 102400 ? "未知" : AppUtils.formatSize(ele.size))
						+ " \n状态:" + (ele.update ? "可更新" : "已是最新版"));
				this.loadedCities.add(row);
			}
		}
		this.loadedCityAdapter.notifyDataSetChanged();
	}

	protected void onDestroy() {
		// the offline map no longer calls back into this screen
		this.offlineMap.destroy();
		// After stop, the null value also makes onResume skip start until a new manager exists.
		if (this.mapApp.mapManager != null) {
			this.mapApp.mapManager.stop();
			this.mapApp.mapManager = null;
		}
		super.onDestroy();
	}

	protected void onPause() {
		com.umeng.a.a.a(this);
		super.onPause();
	}

	protected void onResume() {
		com.umeng.a.a.b(this);
		// Restarts the manager only while this application still holds one.
		if (this.mapApp.mapManager != null) {
			this.mapApp.mapManager.start();
		}
		super.onResume();
	}

	public void onGetOfflineMapState(int type, int state) {
		switch (type) {
		// For progress reports, state is the city ID passed to getUpdateInfo.
		case 0:// 下载进度更新
			this.progressLayout.setVisibility(View.VISIBLE);
			// 获取更新状态信息
			MKOLUpdateElement element = this.offlineMap
					.getUpdateInfo(state);
			// A city at 45 percent is shown as its name followed by " : 45%".
			this.statusButton.setText(String.format(
					"%s : %d%%",
					element.cityName, element.ratio));
			this.progressBar.setProgress(element.ratio);

			// The dialog shows once per download, and searchDone becomes true, so the buttons stop
			// using the resumed record.
			if (element.ratio == 100) {
				if (this.showFinishNotice) {
					try {
						AppUtils.messageDialog(this, "下载完毕", null,
								null).show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					this.showFinishNotice = false;
					this.searchDone = true;

				}
				// The screen resets only when the record is cleared; if clearCities returns false,
				// the break leaves the progress shown at 100.
				if (this.offlineMapHelper.clearCities()) {
					if (this.searchResults == null) {
						this.cacheCityList.setVisibility(View.VISIBLE);
						this.searchResultList.setVisibility(View.GONE);
					}
					this.progressLayout.setVisibility(View.GONE);
					this.downloadPanel.setVisibility(View.GONE);
					this.cacheCityList.setVisibility(View.VISIBLE);
					this.controlLayout.setVisibility(View.VISIBLE);
					// Resets the delete target, progress bar, status text and start label for the
					// next download.
					this.deleteCityId = -1;
					this.progressBar.setProgress(0);
					this.statusButton.setText("");
					this.startButton.setText("点击开始下载");
					return;
				}

			}

			break;

		case 4:
			System.out.println("new offlinemap ver");
			break;

		case 6:
			System.out.println("add offlinemap num");
			// For type 6, state is the number of imported packages; 0 gets its own message.
			if (state == 0) {
				AppUtils.messageDialog(this, "当前已经没有离线包可导入", null,
						null).show();
				return;
			}

			AppUtils.messageDialog(this, "已经导入" + state + "个离线包", null,
					null).show();
			break;
		default:
			break;
		}
	}

	public void onClick(View view) {
		// Stays 0 when no source applies, and start, pause or delete then receive 0.
		int i = 0;
		if (view.getId() == this.startButton.getId()) {
			// ID source order: selectedCityIndex itself when useSelectedIndex is set; else the
			// chosen search row after a search; else the stored record.
			if (!this.useSelectedIndex) {
				if (this.searchDone) {
					if (this.selectedCityIndex != -1) {
						i = getSelectedCityId();
						System.out.println("开始下载的ID=" + i);
					}
				} else if (this.cachedCityInfo != null) {
					i = (Integer) this.cachedCityInfo[0];
					this.startButton
							.setText("点击继续下载");
				}
			} else {
				i = this.selectedCityIndex;
			}
			Log.i("OfflineMapLog", "城市ID=" + i);
			// On success, the finish dialog is re-armed and progress shown. On failure, the record
			// is cleared, so the next onCreate shows the city list instead of resuming.
			if (this.offlineMap.start(i)) {
				AppUtils.messageDialog(this, "已开始下载", null,
						null).show();
				this.showFinishNotice = true;
				this.progressLayout.setVisibility(View.VISIBLE);
				return;
			}
			this.offlineMapHelper.clearCities();
			AppUtils.messageDialog(this, "地图已经存在,或者下载异常", null,
					new OfflineSwitchListener(this)).show();

			return;
		}

		if (view.getId() == this.pauseButton.getId()) {
			if (!this.useSelectedIndex) {
				if (this.searchDone) {
					if (this.selectedCityIndex != -1) {
						System.out.println("还没下载");
						i = getSelectedCityId();
					}
				} else if (this.cachedCityInfo != null) {
					System.out.println("正在下载");
					i = (Integer) this.cachedCityInfo[0];
				}

			} else {
				i = this.selectedCityIndex;
			}

			// A failed pause shows nothing.
			if (this.offlineMap.pause(i)) {
				AppUtils.messageDialog(this, "已暂停", null,
						null).show();
				return;
			}

			return;
		}

		// Delete only fixes deleteCityId and asks for confirmation; nothing is removed in this
		// method.
		if (view.getId() == this.deleteButton.getId()) {
			if (!this.useSelectedIndex) {
				if (this.searchDone) {
					if (this.selectedCityIndex != -1) {
						this.deleteCityId = getSelectedCityId();
						System.out.println("删除还没下载");
					}

				}

				else if (this.cachedCityInfo != null) {
					System.out.println("删除正在下载");
					i = (Integer) this.cachedCityInfo[0];
					this.deleteCityId = i;
				}

			} else {
				this.deleteCityId = this.selectedCityIndex;
			}
			AppUtils.createConfirmDialog(
					this, "是否删除下载文件并且停止下载",
					new OfflineDeleteConfirmListener(this), null).show();

		} else if (view.getId() == this.searchButton.getId()) {
			String str = this.searchInput.getText().toString();
			// An empty search box is ignored, so the lists keep their rows.
			if (!str.equals(""))
				performCitySearch(str);
		}

	}

	/**
	 * Builds a fresh list on each request and shows it in a grid dialog. The downloaded-package
	 * check is offered only while the download panel is hidden. Returning false keeps the
	 * platform's own options menu from showing.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		List items = new ArrayList();
		items.add("导入从电脑下载的离线包");
		if (this.downloadPanel.getVisibility() != View.VISIBLE) {
			items.add("检查已下载的地图包");
		}
		GridPickDialog dialog = new GridPickDialog(Boy_OfflineMap.this, items);
		dialog.show();
		dialog.setPickListener(new OfflineOptionListener(
				Boy_OfflineMap.this, dialog));
		return false;
	}
}
