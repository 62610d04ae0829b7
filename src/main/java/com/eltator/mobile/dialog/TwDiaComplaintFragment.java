/*
 * Lets the user file a complaint. On view creation it binds the form, fills the game, role and
 * server labels, then requests the issue-type list and loads the type names into the spinner. The
 * spinner position is kept in mPosition. On submit, that position indexes the stored type list to
 * pick the type_id, which is sent with the typed description in an "addIssue" request. The
 * type-list response posts the unread count over EventBus. A successful submission posts the
 * string "1", which TwDiaRevertListFragment treats as a signal to reload from page 1.
 */
package com.eltator.mobile.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.eltator.mobile.TwPlatform;
import com.eltator.mobile.base.R;
import com.eltator.mobile.dialog.adapter.TwSpinnerAdapter;
import de.greenrobot.event.EventBus;
import com.eltator.mobile.log.Log;
import com.eltator.mobile.net.model.BaseData;
import com.eltator.mobile.net.model.TypeListBean;
import com.eltator.mobile.net.model.UnreadNumBean;
import com.eltator.mobile.net.service.CommService;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.TwSPUtils;
import com.eltator.statistics.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 投訴
 */
public class TwDiaComplaintFragment extends Fragment implements
		View.OnClickListener {
	private View rootView;
	private EditText tw_input_text_et;
	private Spinner bugSpinner;
	private TextView tw_game_name_tv, tw_game_service_tv, tw_game_role_tv;
	private Button tw_submit_photo_btn, tw_submit_btn;
	/**
	 * -1 means no issue type has been chosen; onClick refuses to submit while it stays -1. Only
	 * the spinner listener changes it.
	 */
	private int mPosition = -1;
	/**
	 * Last type-list response, kept so a spinner position can be turned into a type_id at submit
	 * time. It stays null until the first "typeList" request returns.
	 */
	private TypeListBean mTypeListBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The inflated view is kept and reused, but initView and initData still run on every call,
		// so each onCreateView looks up the views again and sends a new type-list request.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.tw_fragment_complaint, container,false);
		}
		initView();
		initData();
		return rootView;
	}

	private void initData() {
		initSp();
	}

	//初始化spinner的数据
	private void initSp() {
		Map<String, Object> map = new ArrayMap<>();
		// "do" names the server action; here it asks for the issue types, and the response also
		// carries the unread count.
		map.put("do", "typeList");
		CommService<TypeListBean> commService = new CommService<TypeListBean>(
				getActivity(), TypeListBean.class, map) {
			@Override
			protected void onNext(TypeListBean t) {
				//保存請求到的問題類型列表
				mTypeListBean = t;
				Log.i(t.toString());
				List<String> list = new ArrayList<String>();
				//拿到對應集合中字段所對應的值
				for (int i = 0; i < t.getData().size(); i++) {
					list.add(t.getData().get(i).getName());
				}
				// 聲明一個數組長度爲集合的大小
				String[] arr = list.toArray(new String[t.getData().size()]);

				// 爲spinner添加适配器
				TwSpinnerAdapter tSpinnerAdapter = new TwSpinnerAdapter(
						getActivity(), android.R.layout.simple_spinner_item, arr);
				// The adapter positions follow t.getData() one for one, so mPosition can index
				// mTypeListBean.getData() directly at submit time.
				bugSpinner.setAdapter(tSpinnerAdapter);
				//此處通過EventBus發送未回復條目數
				UnreadNumBean unreadNumBean=new UnreadNumBean(t.getUnread_num());
				// Hands the unread count from this response to any EventBus subscriber of
				// UnreadNumBean.
				EventBus.getDefault().post(unreadNumBean);

			}
		};
		commService.postIssue();
		
		// The listener only records the position; the type_id is looked up later in onClick from
		// mTypeListBean.
		bugSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mPosition=position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

	}

	private void initView() {
		initSpnner();
		// The role and server labels prefer TwPlatform's extra data. When that data or the field
		// is null, they fall back to the value saved under "roleName" or "serverName", or to the
		// placeholder text if nothing was saved.
		tw_game_name_tv.setText(AppInfoUtils.getAppName(getActivity()));
		if (TwPlatform.getInstance().mExtraData!=null&&TwPlatform.getInstance().mExtraData.getRoleName()!=null) {
			tw_game_role_tv.setText(TwPlatform.getInstance()
					.mExtraData.getRoleName());
		}else {
			tw_game_role_tv.setText(TwSPUtils.get(
					getActivity(), "roleName", "暫無角色名").toString());
		}
		
		if (TwPlatform.getInstance().mExtraData!=null&&TwPlatform.getInstance().mExtraData.getServerName()!=null) {
			tw_game_service_tv.setText(TwPlatform.getInstance()
					.mExtraData.getServerName());
		}else {
			tw_game_service_tv.setText(TwSPUtils.get(
					getActivity(), "serverName", "暫無伺服器").toString());
		}
	}

	/**
	 * Looks up every view the form uses, not only the spinner, and wires the submit button to
	 * onClick. It must run before initView sets the label texts.
	 */
	private void initSpnner() {
		bugSpinner = (Spinner) rootView
				.findViewById(getId("tw_sp_choose"));
		tw_game_name_tv = (TextView) rootView
				.findViewById(getId("tw_game_name_tv"));
		tw_game_role_tv = (TextView) rootView
				.findViewById(getId("tw_game_role_tv"));
		tw_game_service_tv = (TextView) rootView
				.findViewById(getId("tw_game_service_tv"));
		tw_input_text_et = (EditText) rootView
				.findViewById(getId("tw_input_text_et"));
		tw_submit_photo_btn = (Button) rootView
				.findViewById(getId("tw_submit_photo_btn"));
		tw_submit_btn = (Button) rootView
				.findViewById(getId("tw_submit_btn"));
		tw_submit_btn.setOnClickListener(this);
	}

	/**
	 * Resolves a view id from its resource name, with resource type "id", through AppInfoUtils.
	 */
	private int getId(String idName) {
		return AppInfoUtils.getStaticId(getActivity(),
				idName, "id");
	}

	@Override
	public void onClick(View v) {
		if (v== tw_submit_btn) {
			// Checks run in order: a type must be chosen first, then the description must be
			// non-empty. Only then is the request built.
			if (mPosition==-1) {
				Toast.makeText(getActivity(), "請選擇問題類型", Toast.LENGTH_SHORT).show();
			}else if (TextUtils.isEmpty(tw_input_text_et.getText())) {
				Toast.makeText(getActivity(), "請描述一下bug", Toast.LENGTH_SHORT).show();
			}else {
				Map<String, Object> map = new ArrayMap<>();
				map.put("do", "addIssue");
				// mPosition maps straight to the type list; for example, choosing the third entry
				// gives mPosition 2 and sends getData().get(2).getType_id().
				map.put("type_id", mTypeListBean.getData().get(mPosition).getType_id());
				map.put("describe", tw_input_text_et.getText().toString());
				CommService<BaseData> commService = new CommService<BaseData>(getActivity(), BaseData.class, true,map) {
					
					@Override
					protected void onNext(BaseData t) {
						// Shows the server's message, then posts "1" so the revert list reloads
						// its first page.
						ToastUtils.toastShow(getActivity(), t.getMsg());
						EventBus.getDefault().post("1");
					}
				};
				commService.postIssue();
			}
		}
	}
}
