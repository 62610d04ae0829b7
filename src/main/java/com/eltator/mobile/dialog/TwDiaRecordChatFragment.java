/*
 * Shows the full conversation of one past issue. While its view exists, it is registered with
 * EventBus. When an OldIssueListBean.DataBean is posted (TwDiareRecordFragment posts one on a row
 * click), it sorts that item's responses by add time, earliest first, and hands them to the list
 * adapter.
 */
package com.eltator.mobile.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eltator.mobile.dialog.adapter.TwDiaRecordChatAdapter;
import de.greenrobot.event.EventBus;
import com.eltator.mobile.net.model.OldIssueListBean;
import com.eltator.mobile.utils.AppInfoUtils;

import java.util.Collections;
import java.util.Comparator;

/**
 * 歷史紀錄聊天界面的 fragment
 */
public class TwDiaRecordChatFragment extends Fragment {
	private View rootView;
	private ListView listView;
	private TwDiaRecordChatAdapter twDiaRecordChatAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Registration happens on each onCreateView and is undone in onDestroyView, so there is
		// one registration per view lifetime.
		EventBus.getDefault().register(this);
		if (rootView == null) {
			rootView = inflater.inflate(
					AppInfoUtils.getStaticId(getActivity(),
							"tw_dia_record_chat_fragment", "layout"), container,
					false);
		}
		initView();
		return rootView;
	}

	private void initView() {
		listView = (ListView) rootView
				.findViewById(getId("tw_recort_chat_lv"));
		twDiaRecordChatAdapter = new TwDiaRecordChatAdapter(getActivity());
		listView.setAdapter(twDiaRecordChatAdapter);
	}

	/**
	 * 接收歷史記錄點擊後傳過來的所有該問題內容數據
	 * 重新排序
	 * @param dataBean
	 */
	public void onEventMainThread(OldIssueListBean.DataBean dataBean) {
		//重新排序，順序是從小排到大，也就是從最早到現在
		Collections.sort(dataBean.getResponse(), new Comparator<OldIssueListBean.DataBean.ResponseBean>(){

			@Override
			public int compare(OldIssueListBean.DataBean.ResponseBean o1,
					OldIssueListBean.DataBean.ResponseBean o2) {
				// addtime is parsed with Long.valueOf, so a non-numeric value throws
				// NumberFormatException. The sort works in place, reordering the posted bean's own
				// response list.
				return Long.compare(Long.valueOf(o1.getAddtime()), Long.valueOf(o2.getAddtime()));
			}});
		twDiaRecordChatAdapter.setData(dataBean.getResponse());
	}

	private int getId(String idName) {
		return AppInfoUtils.getStaticId(getActivity(),
				idName, "id");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);

	}
}
