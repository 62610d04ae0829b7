/*
 * Shows the personal-center message list in a ListView and opens a message's detail fragment when
 * a row is tapped. A caller takes the shared instance from getInstance and hands it the message
 * bean and a parent Handler through addData before the fragment is created, because onCreate reads
 * the bean's rows. The detail fragment is given msgHandler. A HANDLER_MSGUPDATA reply with ret 1
 * makes msgHandler ask SystemService for the list again. The refreshed rows then go into the
 * adapter and the new bean goes on to the parent handler, and errors are forwarded to the parent
 * as HANDLER_ERROR.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.AlreadyReadJBean;
import com.eltator.mobile.net.model.MsgFragmentJBean;
import com.eltator.mobile.net.service.SystemService;
import com.eltator.mobile.net.status.TwBaseInfo;
import com.eltator.mobile.net.status.TwUserInfo;
import com.eltator.mobile.personcenter.fragment.adapter.TwMsgFragmentAdapter;
import com.eltator.mobile.utils.Constants;
import com.eltator.statistics.util.Util;

import java.util.List;

/**
 * 功能:个人中心消息Fragment
 */
public class TwPersonCenterFrgmentMSG extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * The one instance handed out by getInstance; being static, the same fragment object is
	 * returned on every call.
	 */
	private static TwPersonCenterFrgmentMSG mPersonCenterFrgmentMSG;
	/**
	 * Static so addData can set them on the shared instance ahead of creation; both are later read
	 * without null checks, mMsgBean in onCreate and mPersonHandler in msgHandler.
	 */
	private static MsgFragmentJBean mMsgBean;
	private static Handler mPersonHandler;
	private ListView mMsgList;
	private TwMsgFragmentAdapter mMsgFragmentAdapter;
	private List<MsgFragmentJBean.Datas> mList;

	/**
	 * Creates the instance on the first call and returns that same object on each later call;
	 * there is no synchronization.
	 */
	public static TwPersonCenterFrgmentMSG getInstance() {
		if (mPersonCenterFrgmentMSG == null) {
			mPersonCenterFrgmentMSG = new TwPersonCenterFrgmentMSG();
		}

		return mPersonCenterFrgmentMSG;
	}

	/**
	 * Must be called before the fragment is created: onCreate reads mMsgBean and would throw if it
	 * were still null.
	 */
	public void addData(MsgFragmentJBean msgBean, Handler handler) {
		mMsgBean = msgBean;
		mPersonHandler = handler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onItemClick indexes this list by row position, so it has to be the same list the adapter
		// was given.
		mList = mMsgBean.getData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's root gets no layout params from the
		// container.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.tw_personcenter_msg_fragment, null);
		mMsgList = (ListView) view.findViewById(R.id.tw_listview_fragment_msg);
		mMsgList.setOnItemClickListener(this);
		mMsgFragmentAdapter = new TwMsgFragmentAdapter();
		mMsgList.setAdapter(mMsgFragmentAdapter);
		// The adapter replaces its rows with the list it is given.
		mMsgFragmentAdapter.addData(mList);

		return view;
	}

	/**
	 * Receives the reply codes passed to SystemService.getMsgData and the messages from the detail
	 * fragment it is handed in onItemClick.
	 */
	private Handler msgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.HANDLER_ERROR:
				// Forwards only the what code; the error's obj is not passed on.
				Message msgs = mPersonHandler.obtainMessage();
				msgs.what = Constants.HANDLER_ERROR;
				mPersonHandler.sendMessage(msgs);
				break;

			case Constants.HANDLER_MSGUPDATA:
				AlreadyReadJBean readJBean = (AlreadyReadJBean) msg.obj;

				// Only ret 1 triggers a reload; any other value leaves the current list shown.
				if (readJBean.getRet() == 1) {
					// 更新信息列表
					SystemService.getInstance()
							.getMsgData(
									TwBaseInfo.gAppId,
									Util.getDeviceParams(getActivity()),
									msgHandler,
									Constants.HANDLER_MSGUPDATAREFRESH,
									Constants.HANDLER_ERROR,
									TwBaseInfo.gSessionObj.getSessionid(),
									TwUserInfo.getInstance().getUserName(),
									TwUserInfo.getInstance().getUid());
				}
				break;

			case Constants.HANDLER_MSGUPDATAREFRESH:
				// Assumes obj is the MsgFragmentJBean for this code; mList is replaced so later
				// taps index the new rows.
				MsgFragmentJBean jbean = (MsgFragmentJBean) msg.obj;
				// 刷新外层list
				mList = jbean.getData();
				// The adapter's addData replaces the rows shown with the refreshed list.
				mMsgFragmentAdapter.addData(mList);
				// 通知个人中心
				Message message = mPersonHandler.obtainMessage();
				// Reuses the incoming code, HANDLER_MSGUPDATAREFRESH, and attaches the whole
				// refreshed bean for the parent handler.
				message.what = msg.what;
				message.obj = jbean;
				mPersonHandler.sendMessage(message);
				break;

			default:
				break;
			}

		};
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FragmentManager manager = getActivity().getFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// position indexes mList, which holds the rows the adapter shows; msgHandler is handed
		// over so the detail fragment's messages come back to this fragment.
		TwMsgFragmentDetail.getInstance().addData(mList.get(position), msgHandler);
		transaction.replace(R.id.tw_personcenter_fragment, TwMsgFragmentDetail.getInstance());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The back-stack entry lets Back return from the detail to this list.
		transaction.addToBackStack(null);
		transaction.commit();
	}

}
