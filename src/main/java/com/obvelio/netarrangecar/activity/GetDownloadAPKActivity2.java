/*
 * Lets the user pick a province, a city and a student or coach app edition, then downloads the
 * matching APK. On startup a one-time agreement dialog may appear, depending on a stored flag.
 * Tapping the region field fetches the zone list once with a JSON POST. parseData splits that list
 * into provinces and per-province cities, and the chained province and city pickers then set mCity
 * and cityName. The download button checks both choices and copies the edition's URL from mCity
 * into Operator.DOWN_APK_URL. It then goes through a confirmation dialog and a network-type check
 * before UpdateManager starts the download.
 */
package com.obvelio.netarrangecar.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvelio.netarrangecar.R;
import com.obvelio.netarrangecar.adapter.CityIDAdapter2;
import com.obvelio.netarrangecar.adapter.ProvinceIDAdapter2;
import com.obvelio.netarrangecar.adapter.TypeAdapter;
import com.obvelio.netarrangecar.base.JPhoneApplication;
import com.obvelio.netarrangecar.base.UpdateManager;
import com.obvelio.netarrangecar.bean.CitiesEntity;
import com.obvelio.netarrangecar.bean.City;
import com.obvelio.netarrangecar.bean.CityData;
import com.obvelio.netarrangecar.bean.User;
import com.obvelio.netarrangecar.util.ConstantsUtil;
import com.obvelio.netarrangecar.util.CustomDialog;
import com.obvelio.netarrangecar.util.Operator;
import com.obvelio.netarrangecar.util.SpUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得下载地址类
 *
 */
public class GetDownloadAPKActivity2 extends Activity implements View.OnClickListener {
	
	/** Called when the activity is first created. */

    CitiesEntity citiesEntity;
    private Button mBtnDownload;

    TextView tvAgreement;

    private Toast toast = null;
    private static final String TAG = "aa";

	@Override
	public void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature must run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

        // When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, this instance finishes at
        // once, before any layout, views or agreement dialog are set up.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();

            return;
        }

		setContentView(R.layout.activity_login);
		initViews();
        showAgreement();
    }

    /**
     * Reads a flag from the "Config" preferences file; a missing key gives false.
     */
    public boolean getAppConfig(Context context, String name){
        SharedPreferences sharedPreferences = context.getSharedPreferences("Config", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(name, false);
    }
    /**
     * Saves the region text, the entity's four service URLs, the ids and the exam thresholds to
     * the "userinfo" preferences, with cityId stored both as an int and as text under apk_city.
     * Any exception, such as a null getter result or a region text that is not a String, is caught
     * and printed; because commit is the last step, nothing is saved in that case.
     */
    private void saveUserInfo(CitiesEntity citiesEntity) {
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo",MODE_PRIVATE);
        if(sharedPreferences != null){
			try {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("user_city", (String) mTvRegion.getText());
                editor.putString("server_url",citiesEntity.getServer_Url().toString().trim());
                editor.putString("fileload_url",citiesEntity.getFileLoad_Url().toString().trim());
                editor.putString("appoint_url",citiesEntity.getAppoint_Url().toString().trim());
                editor.putString("exam_url",citiesEntity.getExam_Url().toString().trim());
                editor.putInt("provinceId", provinceId);
                editor.putInt("cityId",cityId);
                editor.putString("apk_city", cityId+"");
                editor.putString("isAppoint",citiesEntity.getIs_appoint().toString().trim());
                editor.putString("isNotCheckFace",citiesEntity.getIsNotCheckFace().toString().trim());
                editor.putInt("examOverValue",citiesEntity.getExamOverValue());
                editor.putInt("dycsOverValue",citiesEntity.getDycsOverValue());
                editor.putInt("mnksOverValue",citiesEntity.getMnksOverValue());
                editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Binds the download button, the region and app-type fields and the agreement link, and routes
	 * all of them to onClick.
	 */
	private void initViews() {
		mBtnDownload = (Button) findViewById(R.id.btn_login);
        mTvRegion = (TextView) findViewById(R.id.tv_student);
        mTvAppType = (TextView) findViewById(R.id.tv_coach);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);

		mBtnDownload.setOnClickListener(this);
        mTvRegion.setOnClickListener(this);
        mTvAppType.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
	}

    private String cityName;
    private String appType;


	@Override
	public void onClick(View v) {
		// The download branch checks the region before the app type, so only the first empty field
		// is reported.
		switch (v.getId()) {
		case R.id.btn_login:

            if(TextUtils.isEmpty(mTvRegion.getText().toString())){
                toastMsg("请选择城市区域");
                break;
            }else if(TextUtils.isEmpty(mTvAppType.getText().toString())){
                toastMsg("请选择APP类型");
                break;
            }

            // type is 1 or 2 once showType has run, since it sets type and the field text
            // together; with 0 neither case matches and the URL keeps its earlier value.
            switch(type){
                case 1:
                    Operator.DOWN_APK_URL = mCity.getStudent_version_url();
                    break;
                case 2:
                    Operator.DOWN_APK_URL = mCity.getCoach_version_url();
                    break;

            }
            // An empty URL at this point leads to the region-not-available notice instead of the
            // confirmation.
            notYetOperated();
            break;
		case R.id.tv_student:
		    // isShow records that the user asked for the picker, so a city fetch that finishes
		    // later opens it.
		    isShow = true;
            showCityInfo();
			break;
		case R.id.tv_coach:
            isShow = true;
            showType();
			break;
        case R.id.tv_agreement:
            startActivity(new Intent(GetDownloadAPKActivity2.this,AgreementActivity.class));
            break;
		default:
			break;
		}
	}

    /**
     * Runs only while the SHOW_AGREEMENT flag is true. The dialog cannot be cancelled, so only its
     * buttons close it: agree clears the flag so it never appears again, and cancel ends the
     * process with status 1.
     */
    void showAgreement(){
        if(!SpUtils.getBoolean(this, ConstantsUtil.SHOW_AGREEMENT))
            return;
        View view = LayoutInflater.from(this).inflate(R.layout.agreement_content, null);
        TextView tvAgreement = (TextView) view.findViewById(R.id.tv_agreement);
        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GetDownloadAPKActivity2.this,AgreementActivity.class));
            }
        });
        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnAgree = (Button) view.findViewById(R.id.btn_agree);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                System.exit(1);
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SpUtils.put(GetDownloadAPKActivity2.this, ConstantsUtil.SHOW_AGREEMENT, false);
            }
        });
    }

    /**
     * An empty DOWN_APK_URL means the chosen city has no APK for that edition; the notice's button
     * reopens the province picker instead of going on.
     */
    void notYetOperated(){
        if(TextUtils.isEmpty(Operator.DOWN_APK_URL)){
            CustomDialog.createDialog(this,"温馨提示!","您当前选择的地区尚未正式启用，请重新选择。","确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    provinceAlertDialog();
                }
            }).show();
            return;
        }else {
            confirmDialog();
        }
    }

    /**
     * Wraps city and type each in a font color tag after the fixed prefix; for example, city "A"
     * and type "学员版APP" render as the prefix followed by both words in that color.
     */
    private Spanned format(String city,String type){
        return Html.fromHtml("您当前选定的是"+"<font color=\""+"#82C1E2"+"\">"+city+"</font>"+"<font color=\""+"#82C1E2"+"\">"+type+"</font>");
    }

    /**
     * The confirm button runs the network check that leads to the download; the second button
     * restarts selection at the province picker.
     */
    private void confirmDialog(){
        Html.fromHtml("我是"+"<font color=blue>"+  "appType"+"</font>");
        CustomDialog.createDialog(this,"温馨提示",format(cityName,appType), "确定", "重选", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getCurrentNetWorkState();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                provinceAlertDialog();
            }
        }).show();
    }

    /**
     * {@link #NETTYPE_WIFI} Wifi<br>
     * {@link #NETTYPE_CMWAP} 移动网络（非cmnet）<br>
     * {@link #NETTYPE_CMNET} 移动网络（cmnet）
     */
    public static final int NETTYPE_WIFI = 0x01;
    public static final int NETTYPE_CMWAP = 0x02;
    public static final int NETTYPE_CMNET = 0x03;

    /**
     * 判断网络类型
     */
    public int getNetworkType(Context context) {
        // Returns 0 when there is no active network and NETTYPE_WIFI for Wi-Fi. For mobile it
        // returns NETTYPE_CMNET if the extra info is "cmnet" in any letter case, and NETTYPE_CMWAP
        // otherwise. A mobile network with empty extra info, and any other connection type, also
        // yield 0.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkinfo = manager.getActiveNetworkInfo();

        if (networkinfo == null) {
            return 0;
        }

        int netType = 0;
        int nType = networkinfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {

            String extraInfo = networkinfo.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    netType = NETTYPE_CMNET;
                } else {
                    netType = NETTYPE_CMWAP;
                }
            }

        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = NETTYPE_WIFI;
        }

        return netType;
    }

    /**
     * 0 offers to open the system settings and does not download, and the mobile types ask before
     * downloading. Anything else, which from getNetworkType can only be NETTYPE_WIFI, downloads at
     * once.
     */
    private void getCurrentNetWorkState() {
        int networkType = getNetworkType(this);
        switch (networkType){
            case 0:
                CustomDialog.createDialog(this,"提示!", "当前无网络访问，是否现在去设置？", "去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startActivity(new Intent("android.settings.SETTINGS"));
                    }
                }).show();
                break;
            case NETTYPE_CMWAP:
            case NETTYPE_CMNET:
                CustomDialog.createDialog(this,"提示!", "当前网络为移动数据网络，继续下载将产生一定流量费用，是否继续？","继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startDownload();
                    }
                }).show();
                break;
            default:
                startDownload();
                break;
        }
    }

    /**
     * A new UpdateManager is built for each download request.
     */
    void startDownload(){
        UpdateManager updateManager = new UpdateManager(this);
        updateManager.showDownloadDialog(false);
    }

    /**
     * Stays 0 until an edition is picked, then becomes 1 for the first entry of types and 2 for
     * the second.
     */
    int type = 0;
    String[] types = {"学员版","教练版"};

    /**
     * Shows the edition list; position 0 selects type 1 and any other position selects type 2, and
     * appType and the field text are updated to match.
     */
    private void showType(){
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获得自定义布局view实例
        View myView = inflater.inflate(R.layout.dialog_cities_data, (ViewGroup)this.findViewById(R.id.layout_myview));
        //获得ListView
        myListView = (ListView)myView.findViewById(R.id.lvCityID);

        TypeAdapter adapter = new TypeAdapter(this, types);
        myListView.setAdapter(adapter);

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("请选择app类型");
        alertDialog.setView(myView, 0, 0, 0, 0);
        alertDialog.setCancelable(true);
        alertDialog.show();

        // The listener is attached after show; it dismisses the dialog before recording the
        // choice.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                alertDialog.dismiss();
                if(position == 0){
                    type =1;
                    appType = "学员版APP";
                }else {
                    type=2;
                    appType = "教练版APP";
                }
                mTvAppType.setText(appType);
            }
        });
    }
	
	/**
	 * These ids are written to preferences by saveUserInfo and start at 0.
	 */
	private int provinceId = 0;
	private int cityId = 0;

	
	/**
	 * cityMap maps a trimmed province zone id to its cities, and provinceList holds the provinces.
	 * parseData rebuilds both, and both stay null until a fetch parses.
	 */
	private Map<String, List<City>> cityMap;
	private List<City> provinceList;
    private TextView mTvRegion;
    private TextView mTvAppType;
    /**
     * The city chosen in cityAlertDialog; its edition URLs feed the download.
     */
    private City mCity;

	/**
	 * Shared Gson used to parse the zone list and to log it.
	 */
	private static Gson gson = new Gson();

	/**
	 * Fetches the zone list if it is not loaded yet. The success callback sets hasCityData and,
	 * while isShow is set, calls back here, which then opens the province picker.
	 */
	private void showCityInfo(){
        if(!hasCityData){
            getAllCityData(JPhoneApplication.getServiceUrl());
        }else{
            getPGDialog().dismiss();
            provinceAlertDialog();
        }
	}
	
	/**
	 * Each picker dialog reassigns this field, so it always points at the list of the most
	 * recently opened one.
	 */
	private ListView myListView;
	private List<CityData> cityDatas = null;
    private boolean isShow = false;
    /**
     * Set by the success callback when the response body is null or parses.
     */
    private boolean hasCityData = false;
	
	
	private Dialog progressDialog;
	/**
	 * Creates the progress dialog on first use and returns the same instance on later calls.
	 */
	public Dialog getPGDialog() {
		if (null == progressDialog) {
			 progressDialog = CustomDialog.createProgressBar(this,"加载中...",null);
		}
		return progressDialog;
	}

	/**
	 * 点击屏幕关闭键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only touches that no view consumed reach here. On press-down the keyboard is hidden from
		// the focused view's window, and the event still goes to the superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
				InputMethodManager inputmanger = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Lists provinceList in the order of HashMap iteration from parseData, not in any sorted
	 * order.
	 */
	private void provinceAlertDialog(){

		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//获得自定义布局view实例
		View myView = inflater.inflate(R.layout.dialog_cities_data, (ViewGroup)this.findViewById(R.id.layout_myview));
		//获得ListView
		myListView = (ListView)myView.findViewById(R.id.lvCityID);
		
		ProvinceIDAdapter2 adapter = new ProvinceIDAdapter2(this, provinceList);
		myListView.setAdapter(adapter);

		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("请选择所在省份");
        alertDialog.setView(myView, 0, 0, 0, 0);
        alertDialog.setCancelable(true);
        alertDialog.show();
        
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				alertDialog.dismiss();
                // The id is trimmed because parseData trimmed the cityMap keys.
                String provinceID = provinceList.get(position).getZone_id().trim();
                cityAlertDialog(provinceID);
			}
        	
        });
	}
	
	private void cityAlertDialog(final String provinceID){

		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		//获得自定义布局view实例
		View myView = inflater.inflate(R.layout.dialog_cities_data, (ViewGroup)this.findViewById(R.id.layout_myview));
		//获得ListView
		myListView = (ListView)myView.findViewById(R.id.lvCityID);
		
		// The adapter and the click handler read the same list from cityMap, so a position maps
		// directly to its City.
		CityIDAdapter2 adapter = new CityIDAdapter2(this, cityMap.get(provinceID));
		myListView.setAdapter(adapter);
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("请选择所在地市");
        alertDialog.setView(myView, 0, 0, 0, 0);
        alertDialog.setCancelable(true);
        alertDialog.show();
        
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				alertDialog.dismiss();
                mCity = cityMap.get(provinceID).get(position);
                cityName = mCity.getZone_name().trim();
				mTvRegion.setText(cityName);
			}
        	
        });
	}

    /**
     * Lets the first request failure pass without dismissing the progress dialog or showing a
     * toast; from the second failure on, both happen.
     */
    private boolean isAddAnother = true;

	private void getAllCityData(String url) {
        // Builds a body of the form {"entity":{"CommandCode":…,"TransferData":"<JSON
        // text>","Marker":<millis>}}, where TransferData is itself a JSON object serialized to a
        // string, and the millisecond Marker differs on each call.
        RequestParams params = new RequestParams(); // 默认编码UTF-8
        params.addHeader("Accept","application/json");

        params.addHeader("Content-type","application/json");
        //需要使用HttpUtils这个类
        HttpUtils httpUtils = new HttpUtils()
                .configCurrentHttpCacheExpiry(0)
                .configTimeout(15000)
                .configSoTimeout(15000)
                .configRequestRetryCount(0);

        // If building the body throws, the error is printed and the request is still sent without
        // that body.
        try {
            JSONObject entity_json = new JSONObject();
            Map<String,String> transferData = new HashMap<>();
            transferData.put("RoleType", "S");
            transferData.put("PlatformType","Android");
            entity_json.put("CommandCode", "GetAppDownloaderConfig");
            entity_json.put("TransferData", new JSONObject(transferData).toString());
            entity_json.put("Marker", System.currentTimeMillis());
            JSONObject param = new JSONObject();
            param.put("entity", entity_json);
            //requestParams由字符串作为实体
            params.setBodyEntity(new org.apache.http.entity.StringEntity(param.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //运行一个POST请求。
        // method:请求的方法（POST,GET,HEADs,DELETE,PUT，TRACE和CONNECT）
        //  url:请求的URL。
        // params:请求的参数。
        // callBack:请求回调类
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if(isAddAnother){
                    isAddAnother = false;
                }else{
                    getPGDialog().dismiss();
                    toastMsg("获取城市数据失败，请检查网络连接是否可用。");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                // A null result skips parsing but still marks the data as loaded.
                String result = responseInfo.result;
                if (result != null) {
                    // 使用Gson解析，javabean 里面的字段与获取数据的对应的字段名要一样
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // ResultInfo carries the zone list as JSON text, which Gson then parses
                        // into a City array.
                        String resultInfo = jsonObject.getString("ResultInfo");
                        Log.e(TAG, "onSuccess:"+gson.toJson(result));
                        City[] zones = gson.fromJson(resultInfo, new TypeToken<City[]>(){}.getType());
                        Log.e(TAG, "onSuccess:"+gson.toJson(zones));
                        parseData(zones);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Not flagged as loaded, so the next tap fetches the data again.
                        toastMsg("获取城市数据失败，请稍后再试。");
                        return;
                    }
                }

                // Calls showCityInfo again only when a user tap is pending, before isShow is
                // cleared; with hasCityData now true it goes straight to the picker.
                hasCityData = true;
                if(isShow){
                    showCityInfo();
                    isShow = false;
                }
            }
        });
	}

	/**
	 * Splits the flat zone list into provinces (parent id "0" after trimming) and, for each
	 * province, the zones whose trimmed parent id equals its trimmed id. For example, zones {id 1,
	 * parent 0} and {id 5, parent "1 "} give provinceList [1] and cityMap {"1": [5]}. A repeated
	 * province id keeps the later zone. A null parent id throws, and the caller's catch turns that
	 * into a failure toast. The work grows as provinces times zones.
	 */
	private void parseData(City[] zones) {
        cityMap = new HashMap<String, List<City>>();
        Map<String, City> provinceMap = new HashMap<String, City>();
        provinceList = new ArrayList<City>();
        for (City zone : zones) {
            if ("0".equals(zone.getParent_id().trim())) {
                provinceMap.put(zone.getZone_id(), zone);
            }
        }

        for (Map.Entry<String, City> entry : provinceMap.entrySet()) {
            List<City> cityList = new ArrayList<City>();
            for (City zone : zones) {
                if (entry.getKey().trim().equals(zone.getParent_id().trim())) {
                    cityList.add(zone);
                }
            }

            cityMap.put(entry.getKey().trim(), cityList);
            provinceList.add(entry.getValue());
        }
        Log.e(TAG, "parseData: "+gson.toJson(cityMap));
    }

	/**
	 * Removes every space and returns null for exactly two double quotes. Otherwise it drops the
	 * first and last characters and then all backslashes, so "[\"x\"]" with its outer quotes
	 * becomes ["x"]. The input needs at least two characters after spaces are removed, or
	 * substring throws.
	 */
	public String requestResultFormat(String res){
		String result = res.replace(" ", "");
		if(result!=null&&!result.equals("\"\"")){
			result = result.substring(0,result.length()-1);
			result = result.substring(1, result.length());
			result = result.replace("\\", "");
			return result;
		}
		return null;
	}

	/**
	 * Posts to the UI thread so network callbacks can call it. One Toast is reused with its text
	 * replaced, so a new message takes the place of the shown one instead of waiting in a queue.
	 */
	public void toastMsg(final String msg) {

		runOnUiThread(new Runnable() {
			public void run() {
				if (null == toast) {
					toast = Toast.makeText(getApplicationContext(), msg,
							Toast.LENGTH_SHORT);
				} else {
					toast.setText(msg);
					toast.setDuration(Toast.LENGTH_SHORT);
				}
				toast.show();

			}
		});
	}

	@Override
	protected void onStop() {

		super.onStop();
	}

	/**
	 * Posts the Gson JSON of a new User to the service URL and shows a toast with either the
	 * serialized response or the failure. An encoding error while setting the body is ignored, so
	 * the request then goes without a body; the local Gson shadows the shared static one.
	 */
	public void btn_postTest() throws JSONException {
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        // 如果请求接口时传递的是json参数需要添加此请求头 application/json
        params.addHeader("Content-Type", "application/json");

        User user = new User();
        final Gson gson = new Gson();
        String json = gson.toJson(user);
        try {
            // 此处是对请求参数进行编码
             params.setBodyEntity(new org.apache.http.entity.StringEntity(json));
        } catch (UnsupportedEncodingException e1) {
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, JPhoneApplication.getServiceUrl(), params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Toast.makeText(getApplicationContext(),"请求结果：" +gson.toJson(responseInfo), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(getApplicationContext(),"访问失败" + e.fillInStackTrace(), Toast.LENGTH_SHORT).show();
                    }
                });
	}

}
