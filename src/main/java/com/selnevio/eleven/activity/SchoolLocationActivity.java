/*
 * Runs a campus location check and shows its outcome. onCreate starts a LocationClient that
 * reports every 1000 ms to locationListener. handleSchoolResponse takes a nearby-school JSON reply
 * and either opens a campus picker when several campuses come back, saves a single campus to the
 * database and shared user profile, or shows a failure state with a retry button. The flags active
 * and failCount are reset across onPause/onResume so that dialogs appear only while the screen is
 * in front and the failure tip appears once per visit. onDestroy stops location and the map before
 * unregistering the match-success receiver registered in onCreate.
 */
package com.selnevio.eleven.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.selnevio.eleven.R;
import com.selnevio.eleven.application.ElevenApplication;
import com.selnevio.eleven.baseactivity.BaseActivity;
import com.selnevio.eleven.dialog.MessageDialog2;
import com.selnevio.eleven.receive.MatchSuccessReceiver;
import com.selnevio.eleven.utils.ActivityStack;
import com.selnevio.eleven.utils.LogUtils;
import com.selnevio.eleven.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchoolLocationActivity extends BaseActivity
{
	private final String tag = "SchoolLocationActivity";

	/**
	 * Alias of this, used to build dialogs and intents.
	 */
	Context						context		= this;
	MapView						mapView;
	BaiduMap					baiduMap;
	LocationClient				locationClient;

	private TextView				titleText		= null;
	private ImageView			backIcon		= null;
	private ImageView			helpIcon		= null;
	private TextView				helpText		= null;

	private ImageView			statusIcon		= null;
	TextView						statusTitle;
	TextView						statusText;

	private LinearLayout			resultLayout	= null;
	private LinearLayout			locationLayout	= null;
	private LinearLayout			schoolLayout	= null;
	private LinearLayout			campusLayout	= null;
	private Button				retryButton		= null;
	Button						actionButton	= null;

	/**
	 * Becomes true only after a single campus has been saved as verified.
	 */
	boolean						authenticated	= false;
	boolean						fromMain		= false;
	/**
	 * Non-empty when the "Setting" extra was passed; this switches button labels and makes the
	 * back key call goBack.
	 */
	String						setting			= null;
	private String				fromClassName	= null;
	/**
	 * False from onPause until onResume; while false, handleSchoolResponse still refreshes
	 * schoolList but shows nothing.
	 */
	private boolean				active			= true;

	public SchoolLocationLocationListener	locationListener	= new SchoolLocationLocationListener(this);
	private MatchSuccessReceiver	matchReceiver	= null;

	boolean						listening		= true;
	double						latitude		= 0;
	double						longitude		= 0;

	/**
	 * Starts from the profile's isSignedIn in onCreate and becomes true on success; a failure then
	 * offers "返回" instead of "汇报位置".
	 */
	Boolean						certified		= false;
	MessageDialog2				tipDialog		= null;
	/**
	 * The failure branch runs only while this is 0; it is reset in onCreate, onPause and onResume.
	 */
	int							failCount		= 0;
	Handler handler = new SchoolLocationHandler(this);

	int							locateState		= 0;
	/**
	 * Raw list of HashMaps keyed school_name, campus_name, campus_id and begin_time, reused and
	 * cleared for each successful reply.
	 */
	ArrayList 					schoolList		= null;
	private AlertDialog			schoolDialog	= null;

	/**
	 * Reuses one receiver instance; it is registered in onCreate and unregistered in onDestroy.
	 */
	private void registerMatchReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selnevio.eleven.match.success.tips");

		if(matchReceiver == null)
		{
			matchReceiver = new MatchSuccessReceiver();
		}

		registerReceiver(matchReceiver, filter);
	}

	final void handleSchoolResponse(JSONObject nearbyJo)
	{
		// The action button becomes clickable again whatever the reply holds.
		actionButton.setClickable(true);
		try
		{
			// Success needs "state" true and a non-empty school_list. A missing "state" key throws
			// JSONException, which is caught below, so the rest of the UI stays unchanged.
			if(nearbyJo.getBoolean("state") && nearbyJo.has("school_list") && nearbyJo.getJSONArray("school_list").length() > 0)
			{
				JSONArray schoolArray = nearbyJo.getJSONArray("school_list");

				if(schoolList == null)
				{
					schoolList = new ArrayList();
				}

				if(schoolList.size() > 0)
				{
					schoolList.clear();
				}

				// Any entry that lacks one of the four keys throws and ends the loop, leaving
				// schoolList partly filled.
				for(int i = 0; i < schoolArray.length(); ++i)
				{
					JSONObject schoolJo = (JSONObject) schoolArray.get(i);
					HashMap schoolMap = new HashMap();
					schoolMap.put("school_name", schoolJo.get("school_name"));
					schoolMap.put("campus_name", schoolJo.get("campus_name"));
					schoolMap.put("campus_id", schoolJo.get("campus_id"));
					schoolMap.put("begin_time", schoolJo.get("begin_time"));
					LogUtils.logInfo(tag, "begin_time-----" + schoolJo.get("begin_time"));
					schoolList.add(schoolMap);
				}
				if(!active)
					return;
				if((schoolList != null) && (schoolList.size() > 1))
				{
					// Several campuses nearby: let the user pick one
					ArrayList schoolandTitle = new ArrayList();
					for(int i = 0; i < schoolList.size(); ++i)
					{
						// Labels join school and campus with no separator, in schoolList order, so
						// a picked position matches its schoolList entry.
						schoolandTitle.add(((HashMap) schoolList.get(i)).get("school_name").toString() + ((HashMap) schoolList.get(i)).get("campus_name").toString());
					}

					String[] schoolItems = (String[]) schoolandTitle.toArray(new String[schoolandTitle.size()]);
					// A picker already on screen is left open and no second one is created.
					if((schoolDialog != null) && schoolDialog.isShowing())
					{
						return;
					}
					schoolDialog = new AlertDialog.Builder(context).setTitle("附近校区密集，请选择你的学校")
							.setItems(schoolItems, new CampusPickListener(this)).show();
					// The picker can only be closed by choosing a campus.
					schoolDialog.setCancelable(false);
					schoolDialog.setCanceledOnTouchOutside(false);
				}
				else
				{
					statusIcon.setImageResource(R.drawable.list_selected_icon);
					statusTitle.setText("认证成功");
					statusText.setText(((HashMap) schoolList.get(0)).get("school_name").toString() + " " + ((HashMap) schoolList.get(0)).get("campus_name").toString());

					// The single campus is written to the local user row. The profile's avatar
					// URL, signature and quiet-time fields then receive school name, campus name
					// and begin_time; onCreate reads avatarUrl and signature back to show the
					// campus.
					ContentValues userValues = new ContentValues();
					userValues.put("school", ((HashMap) schoolList.get(0)).get("school_name").toString());
					userValues.put("campus", ((HashMap) schoolList.get(0)).get("campus_name").toString());
					userValues.put("begin_time", ((HashMap) schoolList.get(0)).get("begin_time").toString());
					userValues.put("active_flag", true);
					certified = true;
					ElevenApplication.database.updateUser(ElevenApplication.userId, userValues);
					ElevenApplication.getUserProfile().setAvatarUrl(((HashMap) schoolList.get(0)).get("school_name").toString());
					ElevenApplication.getUserProfile().setSignature(((HashMap) schoolList.get(0)).get("campus_name").toString());
					ElevenApplication.getUserProfile().setQuietTime(((HashMap) schoolList.get(0)).get("begin_time").toString());
					ElevenApplication.getUserProfile().setSignedIn(true);
					ElevenApplication.locationVerified = true;
					authenticated = true;

					if(StringUtils.isNotEmpty(setting))
					{
						actionButton.setText("确定");
					}
					else
					{
						actionButton.setText("下一步");
					}
					actionButton.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				LogUtils.logInfo(tag, "mStrContext----" + failCount);
				if(failCount == 0)
				{
					if(!SchoolLocationActivity.this.isFinishing() && (failCount == 0))
					{
						// The tip shows only without a fromClass extra, and failCount rises only
						// here, so with fromClass set the failure UI is rebuilt on every failed
						// reply.
						if(!StringUtils.isNotEmpty(fromClassName))
						{
							failCount++;
							tipDialog = new MessageDialog2(context, R.style.MessageDialog, "很抱歉，认证失败了！如果您在校区，请手动汇报位置，放假不在校区的同学，请选择假期认证");
							tipDialog.setTitleText("温馨提示");
							tipDialog.setConfirmText("");
							tipDialog.setCancelText("知道了");
							tipDialog.setListener(new SchoolLocationDialogListener2(this));
							tipDialog.show();
						}
					}
					statusText.setVisibility(View.VISIBLE);
					statusIcon.setImageResource(R.drawable.warning_icon);
					statusTitle.setText("验证未通过：");
					statusText.setText("您可能不在校园内");
					locateState = 0;
					retryButton.setVisibility(View.VISIBLE);
					// A user who is already certified gets a back action and no header refresh
					// controls.
					if(certified)
					{
						helpIcon.setVisibility(View.GONE);
						helpText.setVisibility(View.GONE);
						actionButton.setText("返回");
					}
					else
					{
						if(ElevenApplication.refreshVisible)
						{
							helpIcon.setVisibility(View.VISIBLE);
							helpText.setVisibility(View.VISIBLE);
						}
						else
						{
							helpIcon.setVisibility(View.GONE);
							helpText.setVisibility(View.GONE);
						}
						actionButton.setText("汇报位置");
						actionButton.setVisibility(View.VISIBLE);
					}
					actionButton.setVisibility(View.VISIBLE);
					resultLayout.setVisibility(View.VISIBLE);
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	private void initViews()
	{
		// Extras are read first so that setting and fromClassName are filled before onCreate
		// checks setting.
		readIntentExtras();
		titleText = (TextView) findViewById(R.id.header_title);
		titleText.setText("校园定位认证");
		helpIcon = (ImageView) findViewById(R.id.header_icon);
		helpIcon.setImageResource(R.drawable.header_refresh_icon2);
		helpIcon.setOnClickListener(new SchoolLocationResetListener(this));
		helpText = (TextView) findViewById(R.id.header_text);
		helpText.setOnClickListener(new SchoolLocationResetListener(this));

		// When refreshVisible is false the close icon is wired instead; backIcon is otherwise
		// never looked up and stays null.
		if(ElevenApplication.refreshVisible)
		{
			helpIcon.setVisibility(View.VISIBLE);
			helpText.setVisibility(View.VISIBLE);
		}
		else
		{
			backIcon = (ImageView) findViewById(R.id.nav_back_icon);
			backIcon.setImageResource(R.drawable.nav_close_icon1);
			backIcon.setOnClickListener(new SchoolLocationCloseListener(this));
			helpIcon.setVisibility(View.GONE);
			helpText.setVisibility(View.GONE);
		}

		statusIcon = (ImageView) findViewById(R.id.status_icon);
		statusTitle = (TextView) findViewById(R.id.status_title);
		statusText = (TextView) findViewById(R.id.status_text);
		statusText.setText("正在定位...");

		resultLayout = (LinearLayout) findViewById(R.id.schooli_result_layout);

		locationLayout = (LinearLayout) findViewById(R.id.location_faq_layout);
		locationLayout.setOnClickListener(new SchoolLocationFaqListener(this));
		campusLayout = (LinearLayout) findViewById(R.id.location_vocation_layout);
		campusLayout.setOnClickListener(new SchoolLocationVocationListener(this));
		schoolLayout = (LinearLayout) findViewById(R.id.location_report_layout);
		schoolLayout.setOnClickListener(new SchoolLocationReportListener(this));

		retryButton = (Button) findViewById(R.id.status_button);
		retryButton.setOnClickListener(new SchoolLocationStartListener(this));

		actionButton = (Button) findViewById(R.id.school_action_button);
		actionButton.setOnClickListener(new SchoolLocationButtonListener(this));
		actionButton.setText("认证中...");
		actionButton.setVisibility(View.INVISIBLE);

		mapView = (MapView) findViewById(R.id.school_map_view);
		baiduMap = mapView.getMap();

		// Same min and max locks the map at zoom level 18.
		baiduMap.setMaxAndMinZoomLevel(18, 18);
		baiduMap.setBuildingsEnabled(false);

		// Hide the map's built-in zoom controls
		int mapChildSize = mapView.getChildCount();
		View zoom = null;
		for(int i = 0; i < mapChildSize; i++)
		{
			View child = mapView.getChildAt(i);
			if(child instanceof ZoomControls)
			{
				zoom = child;
				break;
			}
		}
		zoom.setVisibility(View.GONE);
	}

	private void readIntentExtras()
	{
		Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			if(extras.containsKey("Setting"))
			{
				setting = extras.getString("Setting");
			}
			if(extras.containsKey("fromClass"))
			{
				fromClassName = extras.getString("fromClass");
			}
		}
	}

	/**
	 * Each field is nulled after release, so a second call does nothing and the later null checks
	 * in onPause/onResume skip the map.
	 */
	final void releaseMap()
	{
		if (locationClient != null)
		{
			locationClient.stop();
		}
		if (baiduMap != null)
		{
			baiduMap.setMyLocationEnabled(false);
			baiduMap = null;
		}
		if (mapView != null)
		{
			mapView.onDestroy();
			mapView = null;
		}
	}

	/**
	 * Scans ActivityStack for a MainSlidingMenu instance, starts one with fromClass
	 * "YoMyYoActivity" only if none exists, then finishes with a slide-out-bottom animation.
	 */
	final void goBack()
	{
		Intent n;
		boolean hasNextView = false;

		Stack<Activity> list = (Stack<Activity>) ActivityStack.getStack();

		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			Activity activity = (Activity) iterator.next();
			if (activity.getClass().equals(MainSlidingMenu.class))
			{
				hasNextView = true;
			}
		}

		LogUtils.logInfo(tag, "!hasNextView" + !hasNextView);

		// Open the main screen if it is not already on the activity stack
		if (!hasNextView)
		{
			n = new Intent(context, MainSlidingMenu.class);
			n.putExtra("fromClass", "YoMyYoActivity");
			startActivity(n);
		}
		finish();
		overridePendingTransition(R.anim.holder, R.anim.slide_out_bottom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		failCount = 0;
		active = true;
		fromMain = getIntent().getIntExtra("fromMainFlag", 0) == 1;
		setContentView(R.layout.activity_schoolinfo);

		// The profile is refreshed before certified is read from it; initViews must run before
		// setting is checked and before baiduMap is used.
		ElevenApplication.refreshUserProfile();
		certified = Boolean.valueOf(ElevenApplication.getUserProfile().isSignedIn());
		initViews();

		if (StringUtils.isNotEmpty(setting))
		{
			if (certified.booleanValue())
				statusTitle.setText("认证信息");
			else
				statusTitle.setText("正在定位");
			statusText.setVisibility(View.VISIBLE);
			// Shows the stored school and campus names from the profile's avatarUrl and signature
			// fields.
			statusText.setText(ElevenApplication.getUserProfile().getAvatarUrl() + ElevenApplication.getUserProfile().getSignature());
			actionButton.setText("定位校区");
			actionButton.setVisibility(View.VISIBLE);
		}
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Requests bd09ll coordinates; the 1000 ms scan span makes the client report repeatedly
		// rather than once.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		locationClient.setLocOption(option);
		locationClient.start();
		registerMatchReceiver();
	}

	@Override
	protected void onDestroy()
	{
		// Location updates and the map are released before the base class tears down.
		releaseMap();
		super.onDestroy();

		if (matchReceiver != null)
		{
			unregisterReceiver(matchReceiver);
			LogUtils.logDebug("receive", "注销广播");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean flag = true;

		// Key code 4 is KEYCODE_BACK, and only the first press is handled. It is always consumed,
		// so without the Setting extra back does nothing.
		if (keyCode == 4 && event.getRepeatCount() == 0)
		{
			if (StringUtils.isNotEmpty(setting))
			{
				goBack();
			}
		}
		else
		{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onPause()
	{
		if (mapView != null)
		{
			mapView.onPause();
		}

		active = false;
		failCount = 0;
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		if (mapView != null)
		{
			mapView.onResume();
		}

		active = true;
		failCount = 0;
		locateState = 0;

		// The static reference is published only from resume until onStop clears it.
		ElevenApplication.schoolLocationActivity = this;
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		locateState = 0;
		ElevenApplication.schoolLocationActivity = null;
		// Closes the failure tip when the screen is no longer visible.
		if (this.tipDialog != null && this.tipDialog.isShowing())
		{
			this.tipDialog.dismiss();
		}
	}
}
