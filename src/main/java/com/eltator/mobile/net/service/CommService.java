/*
 * Base for request services that put parameters into the caller's map, join them into a
 * URL-encoded form body, POST it on an AsyncTask and pass the parsed JSON reply to a subclass.
 * Each public entry point first fills the map and sets mParameters, then starts doGetData. The
 * order matters because the background thread reads mParameters. On the UI thread the reply is
 * parsed into the type given at construction. A ret of 1 goes to onNext; any other ret, or a parse
 * failure, goes to onError.
 */
package com.eltator.mobile.net.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.eltator.mobile.TwControlCenter;
import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.BaseData;
import com.eltator.mobile.net.net.HttpCallResult;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.net.utilss.json.JsonUtility;
import com.eltator.mobile.net.utilss.reflection.ReflectionUtils;
import com.eltator.mobile.utils.TwSPUtils;
import com.eltator.statistics.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

import static com.eltator.mobile.net.utilss.StringHelper.urlEncode;

/**
 * T is the reply model, and onPostExecute reads getRet and getMsg on it.
 */
public abstract class CommService<T extends BaseData> extends BaseService {
	
	private ProgressDialog loadingDialog;
	private Context mContext;
	/**
	 * Passed to ReflectionUtils.discoverType to pick the class the JSON reply is built into.
	 */
	private Type mType;
	/**
	 * The caller's map is written in place, so the caller's own entries are sent too, and fixed
	 * keys such as appid overwrite theirs. A null map fails inside the builders' try blocks and
	 * leaves mParameters unset.
	 */
	private Map<String,Object> map;
	/**
	 * Defaults to false, so the three-argument constructor never shows the dialog.
	 */
	private Boolean isShowDia=false;
	private String mParameters;
	private AsyncTask<String, Integer, String> postAsyncTask;
	private T t;

	/**
	 * 是否显示加载对话框
	 * @param mContext
	 * @param mType
	 * @param isShowDia
	 * @param map
	 */
	public CommService(Context mContext,Type mType,Boolean isShowDia,Map<String,Object> map) {
		this.mContext = mContext;
		this.mType = mType;
		this.isShowDia=isShowDia;
		this.map=map;
	}

	//隐藏对话框
	public CommService(Context mContext,Type mType,Map<String,Object> map) {
		this.mContext = mContext;
		this.mType = mType;
		this.map=map;
	}
	
	/**
	 * 客服中心 【(客户问题反馈)】
	 */
	public void postIssue() {
		commomData();
		doGetData(ISSUE_URL);
	}
	
	/**
	 * 礼包中心
	 */
	public void postGift() {
		commomData();
		doGetData(GIFT_CENTER);
	}
	/**
	 * 获取用户信息
	 */
	public void getUserInfo() {
		setUserData();
		doGetData(USER_CENTER);
	}
	
	/**
	 * Sets appid, serverid from the control-center session, uname and os, then joins every map
	 * entry into the body.
	 */
	private void setUserData() {
		
		try {
			
			map.put("appid", TwBaseInfo.gAppId);
			map.put("serverid", TwControlCenter.getInstance().getSessionId(mContext));
			map.put("uname",TwUserInfo.getInstance().getUserName());
			map.put("os", "android");
			StringBuilder sb = new StringBuilder();
			Set<String> set = map.keySet();
			for (String key:set) {
				// Pairs are joined in the map's key iteration order. Values go in URL-encoded
				// through toString, so a null value becomes the text "null". For example {appid=1,
				// os=android} gives "appid=1&os=android&".
				sb.append(key).append("=").append(urlEncode(String.valueOf(map.get(key)))).append("&");
			}
			// Removes the trailing '&' that the loop leaves after the last pair.
			if(sb.length()>0){
				sb.delete(sb.length()-1,sb.length());
				Log.i(sb.toString());
			}else{
				Log.i("issuePost 参数为空");
			}
			mParameters = sb.toString();
		} catch (Exception e) {
			android.util.Log.e("gamesdk" ,"CommService---"+e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * Server id, role id and role name come from the platform's extra data when it is present, and
	 * otherwise from saved preferences with "0" as the default. A null user name is stored as null
	 * and is sent as the text "null".
	 */
	private void commomData(){
		try {
			map.put("appid", TwBaseInfo.gAppId);
			if(TwPlatform.getInstance().mExtraData!=null&&TwPlatform.getInstance().mExtraData.getServerId()!=null) {
				map.put("serverid", TwPlatform.getInstance().mExtraData.getServerId());
			}else {
				map.put("serverid", TwSPUtils.get(mContext , "serverId","0"));
			}
			if(TwUserInfo.getInstance().getUserName()!=null) {
			map.put("uname",TwUserInfo.getInstance().getUserName());
			}else {
			map.put("uname", null);
			}
			if(TwPlatform.getInstance().mExtraData!=null&&TwPlatform.getInstance().mExtraData.getRoleId()!=null) {
				map.put("role_id", TwPlatform.getInstance().mExtraData.getRoleId());
			}else {
				map.put("role_id", TwSPUtils.get(mContext , "roleId","0"));
			}
			if(TwPlatform.getInstance().mExtraData!=null&&TwPlatform.getInstance().mExtraData.getRoleName()!=null) {
				map.put("role_name", TwPlatform.getInstance().mExtraData.getRoleName());
			}else {
				map.put("role_name", TwSPUtils.get(mContext , "roleName","0"));
			}
			map.put("os", "android");
			StringBuilder sb = new StringBuilder();
			Set<String> set = map.keySet();
			for (String key:set) {
				sb.append(key).append("=").append(urlEncode(String.valueOf(map.get(key)))).append("&");
			}
			if(sb.length()>0){
				sb.delete(sb.length()-1,sb.length());
				Log.i(sb.toString());
			}else{
				Log.i("issuePost 参数为空");
			}
			mParameters = sb.toString();
		} catch (Exception e) {
			android.util.Log.e("gamesdk" ,"CommService---"+e.getMessage());
			e.printStackTrace();
		}
	}
	
	/**
	 * A new task is created and started on every call, and the field keeps only the latest one.
	 */
	private void doGetData(final String url) {
		postAsyncTask = new AsyncTask<String, Integer, String>(){
			@Override
			protected void onPreExecute() {
				// 显示加载中提示框
				if(isShowDia)
					showProgressDialog("正在加載");
			}

			@Override
			protected String doInBackground(String... params) {
				// A null result or a null body is returned as an empty string.
				HttpCallResult result = callHttpRequestAndResponse(url, "utf8",mParameters, HttpMethod.POST);
				if( result != null && result.result != null){
					return result.result;
				}
				return "";
			}
			
			@Override
			protected void onPostExecute(String result){
				super.onPostExecute(result);
				// 隐藏加载中提示框
				hideProgressDialog();
				if(result != null){
					try {
						// Any exception from parsing or from reading the model is caught below and
						// passed to onError as message text.
						T m = JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(mType), result);
						// When ret is anything other than 1, the server message is shown as a
						// toast and also passed to onError.
						if(m.getRet() == 1){
							onNext(m);
						}else {
							ToastUtils.toastShow(mContext, m.getMsg());
							onError(m.getMsg());
						}
					} catch (Exception e) {
						android.util.Log.e("gamesdk" ,"CommService.onPostExecute类解析异常"+e.getMessage());
						onError(e.getMessage()+"");
						e.printStackTrace();
					}
				}else{
					onError(result);
				}
			}
		};
		postAsyncTask.execute("");
	}
	protected abstract void onNext(T arg);
	/**
	 * The default does nothing, so failures are silent for subclasses that do not override it.
	 */
	protected void onError(String string) {
	
	}
	
	/**
	 * 显示加载对话框
	 * @param title
	 */
	private void showProgressDialog(String title){
		// hideProgressDialog sets the field to null, so each request after a hide builds a new
		// dialog.
		if(loadingDialog == null){
			loadingDialog = new ProgressDialog(mContext);
		}
		loadingDialog.setIndeterminate(true);
		// Cancelling the dialog only closes it; the request keeps running and onPostExecute still
		// delivers the result.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setMessage(title);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		loadingDialog.show();
	}
	private void hideProgressDialog(){
		if(loadingDialog != null){
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
