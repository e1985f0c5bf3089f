/*
 * Lets the user edit a watch list of stocks: the list saved for the stored account fills a
 * drag-and-drop grid, and a pager shows each exchange's stocks that can still be added. Tapping a
 * grid cell moves that stock back to its exchange's list. A stock picked in the pager reaches
 * mHander, which appends it to the grid and prunes it from the exchange lists. initData loads the
 * exchange lists off the UI thread and then builds both pagers, and mHandler keeps the tab pager
 * in step with the content pager. Leaving through the back button or the back key calls save.
 */
package com.jalvirel.mtsy.mvp.views.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.Toast;

import com.jalvirel.mtsy.Base.BaseApplication;
import com.jalvirel.mtsy.R;
import com.jalvirel.mtsy.mvp.model.bean.BourseVO;
import com.jalvirel.mtsy.mvp.model.bean.GridItem;
import com.jalvirel.mtsy.mvp.model.bean.MyStockVO;
import com.jalvirel.mtsy.mvp.model.bean.dao.DatabaseHelper;
import com.jalvirel.mtsy.mvp.views.adapter.IFutureHomeNavViewPagerAdapter;
import com.jalvirel.mtsy.mvp.views.adapter.IFuturePagedDragDropGridAdapter;
import com.jalvirel.mtsy.mvp.views.adapter.MyStockViewPagerAdapter;
import com.jalvirel.mtsy.mvp.views.fragment.FragmentOptional;
import com.jalvirel.mtsy.mvp.views.pageddragdropgrid.PagedDragDropGrid;
import com.jalvirel.mtsy.util.CommonUtils;
import com.jalvirel.mtsy.util.Constants;
import com.jalvirel.mtsy.util.MiUIUtils;
import com.jalvirel.mtsy.util.http.HTTPRequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 自选股票
 *
 */
@SuppressLint("NewApi")
public class MyStockActivity extends AppCompatActivity {

	private BaseApplication application;
	public Context context;

	public static Typeface tScoreBoard;
	public PagedDragDropGrid gridview;
	/**
	 * defaultHeight is the grid height, 50dp per row of three cells; defaultWidth is one cell's
	 * width, a third of the device width less 40dp.
	 */
	int defaultHeight;
	int defaultWidth;
	/**
	 * Grid contents in display order; save writes them in this order, and both click and add paths
	 * rebuild the grid adapter from this list.
	 */
	List<GridItem> items = new ArrayList<GridItem>();
	IFuturePagedDragDropGridAdapter adapter;
	private LinearLayout gridlayout;
	private ViewPager mViewPager;
	private ViewPager mNavViewPager;
	private MyStockViewPagerAdapter mAdapter;
	private IFutureHomeNavViewPagerAdapter mNavAdapter;
	/**
	 * Both lists are filled from the same query result, so they hold the same BourseVO objects,
	 * and pruning a stock list through tempBourseVOlist changes the list seen through bourseVOlist
	 * too.
	 */
	private List<BourseVO> bourseVOlist = new ArrayList<>();
	private List<BourseVO> tempBourseVOlist = new ArrayList<>();
	private AsyncTask receiveDataTask ;
	/**
	 * Exchange names shown as tabs; static, so the names persist after this activity is gone.
	 */
	public static ArrayList<String> titleList = new ArrayList<String>();
	private MiUIUtils miUIUtils;

	/**
	 * Ends as one more than the number of saved stocks loaded in onCreate; mHander uses this value
	 * for both position arguments of a newly added GridItem.
	 */
	int index = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_mystock);

		application = new BaseApplication();
		application.pushActivity(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		miUIUtils = new MiUIUtils(this);
		miUIUtils.setStatusBarFontDark(true);

		// A missing ACCOUNT key leaves account empty, and save then skips the server update.
		sp = getSharedPreferences("sp_ifuture.sp", Context.MODE_PRIVATE);
		account = sp.getString("ACCOUNT", "");

		context = this;
		gridlayout = (LinearLayout) findViewById(R.id.gridlayout);
		mViewPager = (ViewPager)findViewById(R.id.viewpager);
		mNavViewPager = (ViewPager)findViewById(R.id.navviewpager);

		List<MyStockVO> list = DatabaseHelper.getMyStockList(DatabaseHelper.open(context), account);

		for (MyStockVO item : list) {
			index ++;
			items.add(new GridItem(item.getSeqNo(), item.getSeqNo(), item.getStockId(), item.getStockName(),
					R.drawable.ic_launcher,item.getBourseCode()));
		}

		// Ceiling division into rows of three: 7 stocks give 2 + 1 = 3 rows, 6 give exactly 2, and
		// an empty list gives 0 rows and a zero height.
		int rowCount = 0;
		if (items.size() % 3 == 0) {
			rowCount = items.size() / 3;
		} else {
			rowCount = items.size() / 3 + 1;
		}

		defaultWidth = (Constants.DEVICE_WIDTH - CommonUtils.dip2px(this, 40)) / 3;
		defaultHeight = rowCount * CommonUtils.dip2px(this, 50);

		gridview = new PagedDragDropGrid(this, defaultHeight);

		gridlayout.addView(gridview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		adapter = new IFuturePagedDragDropGridAdapter(this, gridview, items, defaultWidth);
		gridview.setAdapter(adapter);
		// Each cell's tag carries its stock id; at least one stock must stay, so a tap with one or
		// no items only shows a message.
		gridview.setClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (items.size() <= 1) {
					Toast.makeText(context, R.string.msg_error_last, Toast.LENGTH_SHORT).show();
					return;
				}
				if(v.getTag() != null) {
					String sid = (String) v.getTag();
					// The loop breaks right after removing, since continuing a for-each over a
					// list just changed would throw ConcurrentModificationException. The removed
					// stock goes back to the exchange with the same bourse code.
					for (GridItem item : items) {
						if(item.getStockid() == sid) {
							items.remove(item);
							for (int i = 0; i < tempBourseVOlist.size(); i++) {
								if (tempBourseVOlist.get(i).getBourseCode().equals(item.getBoursecode())) {
									MyStockVO stock = new MyStockVO();
									stock.setStockId(item.getStockid());
									stock.setStockName(item.getName());
									stock.setBourseCode(item.getBoursecode());
									tempBourseVOlist.get(i).getStockList().add(stock);
									break;
								}
							}
							break;
						}
					}

					// mAdapter stays null until initData's task has finished, so a tap before then
					// only updates the grid.
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					int rowCount = 0;
					if (items.size() % 3 == 0) {
						rowCount = items.size() / 3;
					} else {
						rowCount = items.size() / 3 + 1;
					}

					defaultHeight = rowCount * CommonUtils.dip2px(MyStockActivity.this, 50);

					// A new adapter is built because the grid size changed; the height recomputed
					// just above goes to the grid with it.
					adapter = new IFuturePagedDragDropGridAdapter(MyStockActivity.this, gridview, items, defaultWidth);
					gridview.setAdapter(adapter);
					gridview.setDefaultHeight(defaultHeight);
					gridview.notifyDataSetChanged();
				}
			}
		});

		findViewById(R.id.back_NeiZhi).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Saving must happen before leaving, since the grid exists only in memory until
				// then.
				save();
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("ADDialog", "");
				intent.putExtras(bundle);
				intent.setClass(MyStockActivity.this,MainTabActivity.class);
				startActivity(intent);
				application.finishActivity(MyStockActivity.this);
				overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
			}
		});
		initData();
	}

	String account = "";
	/**
	 * Comma-joined stock ids built by save, such as "a,b,c" for three items; the background
	 * request reads it after save returns.
	 */
	String ids = "";
	SharedPreferences sp;

	/**
	 * Writes every grid item, with the account, to the database in grid order, and builds ids
	 * alongside it. If the account is not empty, a background task sends the account and ids to
	 * the server; its result is ignored.
	 */
	private void save() {

		SQLiteDatabase db = DatabaseHelper.open(context);

		List<MyStockVO> list = new ArrayList<MyStockVO>();
		ids = "";
		for (GridItem item : items) {
			MyStockVO stock = new MyStockVO();
			if(ids.length() > 0) {
				ids = ids + "," +item.getStockid();
			}else {
				ids = item.getStockid();
			}
			stock.setAccount(account);
			stock.setStockId(item.getStockid());
			stock.setBourseCode(item.getBoursecode());
			stock.setStockName(item.getName());
			list.add(stock);

		}
		DatabaseHelper.insertMyStockVO(db, list,account);

		if (!"".equals(account)) {
			new AsyncTask<Void, Void, String>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected String doInBackground(Void... params) {
					return HTTPRequestHelper.setFocusFuture(account,ids);
				}

				@Override
				protected void onPostExecute(String result) {
					super.onPostExecute(result);
				}
			}.execute(null,null,null);
		}

		FragmentOptional.isFromAdd = true;
	}

	/**
	 * Cancels any running load and starts a new one. The background part calls the request helper,
	 * reads the exchange list from the database, and removes from each exchange's stocks any stock
	 * already in the grid. The UI part then builds both pagers.
	 */
	private void initData() {
		if (receiveDataTask != null && !receiveDataTask.isCancelled()) {
			receiveDataTask.cancel(true);
			receiveDataTask = null;

		}
		receiveDataTask = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... params) {
				HTTPRequestHelper.getBourseList(context);

				SQLiteDatabase db = DatabaseHelper.open(MyStockActivity.this);
				List<BourseVO> list = DatabaseHelper.getBourseList(db);

				bourseVOlist.clear();
				tempBourseVOlist.clear();

				bourseVOlist.addAll(list);
				tempBourseVOlist.addAll(list);
				// Titles are replaced only when exchanges were found, so an empty result keeps the
				// previous static titles.
				if(bourseVOlist.size() > 0) {
					titleList.clear();
					for(int i = 0 ; i< bourseVOlist.size();i++) {
						titleList.add(bourseVOlist.get(i).getBourseName());
					}
				}
				// Example: an exchange with [A, B, C] and B in the grid: A stays and j becomes 1,
				// B is removed, and C shifts into index 1 and is checked next.
				if(tempBourseVOlist.size() > 0) {
					for(int i = 0; i< tempBourseVOlist.size();i++) {
						List<MyStockVO> stockList = tempBourseVOlist.get(i).getStockList();
						// j only advances when nothing was removed at this position
						for(int j = 0; j< stockList.size();) {
							boolean isRemove = false;
							Iterator<GridItem> itemItr = items.iterator();

							while (itemItr.hasNext()) {

								GridItem item = itemItr.next();
								if(item.getStockid().equals(stockList.get(j).getStockId())) {
									stockList.remove(j);
									isRemove = true;
									break;
								}
							}
							if(!isRemove) {
								j++;
							}
						}
					}
				}

				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The content adapter gets mHander to report picked stocks, and the tab adapter
				// gets mHandler to switch pages.
				mAdapter = new MyStockViewPagerAdapter(context, tempBourseVOlist, mHander);
				mNavAdapter = new IFutureHomeNavViewPagerAdapter(context, titleList, mHandler);
				mNavViewPager.setAdapter(mNavAdapter);
				mViewPager.setAdapter(mAdapter);
				mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Tells mHandler the new page so the tab strip follows the content pager.
						Message msg = new Message();
						msg.what = 2;
						msg.arg1 = position;
						mHandler.sendMessage(msg);
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
			}
		}.execute(null,null,null);
	}

	/**
	 * Message codes: 1 jumps the content pager to arg1, 0 jumps it to the first page, and 2 syncs
	 * the tabs. For code 2 the tab pager holds four tabs per page, so content page 5 lives on tab
	 * page 5 / 4 = 1; that page is shown first if needed, then tab 5 is marked.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int position = msg.arg1;
			if (msg.what == 1) {
				mViewPager.setCurrentItem(position);
			}else if (msg.what == 2) {
				if(position/4!=mNavViewPager.getCurrentItem()){
					mNavViewPager.setCurrentItem(position/4);//标签翻页
					mNavAdapter.setSelectedPosition(position);
				} else {
					mNavAdapter.setSelectedPosition(position);
				}
			}else if(msg.what==0){
				mViewPager.setCurrentItem(0);
			}

		}
	};

	/**
	 * Expects a bundle with stockId, name and boursecode. A stock already in the grid only gets a
	 * message; otherwise it is appended, the grid is resized, and the exchange lists are pruned
	 * again so the stock leaves the pager.
	 */
	private Handler mHander = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			String id = (String)bundle.get("stockId");
			String name = bundle.getString("name");
			String boursecode = bundle.getString("boursecode");
			boolean isAdded = false;
			for(GridItem item : items) {
				if(item.getStockid().equals(id)) {
					isAdded = true;
					break;
				}
			}
			if(isAdded) {
				Toast.makeText(context, "您已经添加过"+name, Toast.LENGTH_SHORT).show();
			}else {
				items.add(new GridItem(index, index, id, name, R.drawable.ic_launcher,boursecode));
				int rowCount;
				if (items.size() % 3 == 0) {
					rowCount = items.size() / 3;
				} else {
					rowCount = items.size() / 3 + 1;
				}
				defaultHeight = rowCount * CommonUtils.dip2px(MyStockActivity.this, 50);

				adapter = new IFuturePagedDragDropGridAdapter(MyStockActivity.this, gridview, items, defaultWidth);
				gridview.setAdapter(adapter);
				gridview.setDefaultHeight(defaultHeight);
				gridview.notifyDataSetChanged();

				// Same pruning as in initData, so every grid stock, including the new one, drops
				// out of the exchange lists.
				if(tempBourseVOlist.size() > 0) {
					for(int i = 0; i< tempBourseVOlist.size();i++) {
						List<MyStockVO> stockList = tempBourseVOlist.get(i).getStockList();
						// j only advances when nothing was removed at this position
						for(int j = 0; j < stockList.size();) {
							Iterator<GridItem> itemItr = items.iterator();
							boolean isRemove = false;
							while (itemItr.hasNext()) {
								GridItem item = itemItr.next();
								if(item.getStockid().equals(stockList.get(j).getStockId())) {
									stockList.remove(j);
									isRemove = true;
									break;

								}
							}
							if(!isRemove) {
								j++;
							}
						}
					}
				}
				if (mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}

		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key saves the grid and finishes through the application, and the event still
		// goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			save();
			application.finishActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The keep-screen-on flag is set again in onResume.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

}
