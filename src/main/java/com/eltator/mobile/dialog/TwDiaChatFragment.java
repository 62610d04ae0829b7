/*
 * Shows one complaint conversation. When an IssueListBean.DataBean event arrives, it fetches that
 * issue's responses, sorts them by time and fills the list. The send button posts a reply and
 * appends a local copy without fetching again. Both requests go through CommService with an
 * ArrayMap whose "do" entry names the action, and both post an UnreadNumBean that the host dialog
 * uses for the unread red dot. The last event and response are held in fields, so sending needs a
 * loaded conversation first.
 */
package com.eltator.mobile.dialog;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltator.mobile.dialog.adapter.TwDiaChatAdapter;
import de.greenrobot.event.EventBus;
import com.eltator.mobile.net.model.IssueListBean;
import com.eltator.mobile.net.model.IssueResponseBean;
import com.eltator.mobile.net.model.UnreadNumBean;
import com.eltator.mobile.net.service.CommService;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.DateUtils;
import com.eltator.statistics.util.ToastUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class TwDiaChatFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    private ListView listView;
    private TwDiaChatAdapter twDiaChatAdapter;
    private EditText tw_input_content_ev;
    private TextView tw_send_content_tv;

    /**
     * The issue being shown; set by the event and read by onClick for issue_id.
     */
    private IssueListBean.DataBean event;

    /**
     * The last loaded response; sent replies are appended to its data list.
     */
    private IssueResponseBean mIssueResponseBean;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // The root view is kept across view recreation, but initView still runs each time and sets
        // a new adapter, so the list stays empty until the next event.
        if (rootView == null) {
            rootView = inflater.inflate(AppInfoUtils.getStaticId(getActivity(), "tw_dia_chat_fragment", "layout"), container, false);
        }
        initView();
        return rootView;
    }

    private void initView() {
        listView = (ListView) rootView.findViewById(getId("tw_chat_lv"));
        twDiaChatAdapter = new TwDiaChatAdapter(getActivity());
        listView.setAdapter(twDiaChatAdapter);

        tw_input_content_ev = (EditText) rootView.findViewById(getId("tw_input_content_ev"));

        tw_send_content_tv = (TextView) rootView.findViewById(getId("tw_send_content_tv"));

        tw_send_content_tv.setOnClickListener(this);
    }


    private int getId(String idName) {
        return AppInfoUtils.getStaticId(getActivity(), idName, "id");
    }

    public void onEventMainThread(IssueListBean.DataBean event) {
        this.event = event;
        Map<String, Object> map = new ArrayMap<>();
        map.put("do", "issueResponse");
        map.put("issue_id", event.getIssue_id());
        map.put("pagesize", 0);
        CommService<IssueResponseBean> commService = new CommService<IssueResponseBean>(getActivity(), IssueResponseBean.class, true, map) {
            @Override
            protected void onNext(IssueResponseBean t) {
                mIssueResponseBean = t;
                // Sorts ascending by addtime parsed as a long, e.g. "1700" before "1800", so the
                // newest entry is last; an addtime that is not numeric throws
                // NumberFormatException.
                Collections.sort(t.getData(), new Comparator<IssueResponseBean.DataBean>() {
                    @Override
                    public int compare(IssueResponseBean.DataBean o1, IssueResponseBean.DataBean o2) {
                        return Long.compare(Long.valueOf(o1.getAddtime()), Long.valueOf(o2.getAddtime()));
                    }
                });
                twDiaChatAdapter.setData(t.getData(), mIssueResponseBean.getUser_head());
                // Scrolls to the last, newest entry.
                listView.setSelection(twDiaChatAdapter.getCount() - 1);
                // Reports the server's unread count so TwCallCenterDialog can show or clear the
                // red dot.
                EventBus.getDefault().post(new UnreadNumBean(t.getUnread_num()));
            }
        };

        commService.postIssue();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tw_send_content_tv) {
            if (TextUtils.isEmpty(tw_input_content_ev.getText())) {
                ToastUtils.toastShow(getActivity(), "回復內容不能為空");
            } else {
                // Not trimmed, so text of only spaces passes the empty check and is sent as it is.
                final String content = tw_input_content_ev.getText().toString();
                Map<String, Object> map = new ArrayMap<>();
                map.put("do", "response");
                map.put("issue_id", event.getIssue_id());
                map.put("content", content);
                CommService<IssueResponseBean> commService = new CommService<IssueResponseBean>(getActivity(), IssueResponseBean.class, true, map) {
                    @Override
                    protected void onNext(IssueResponseBean t) {
                        EventBus.getDefault().post(new UnreadNumBean(t.getUnread_num()));


                        // A local entry is built with the time from DateUtils.getTime and
                        // from_type "1", then sorted in so it falls into time order with the
                        // loaded entries.
                        IssueResponseBean.DataBean dataBean = new IssueResponseBean.DataBean();
                        dataBean.setAddtime(DateUtils.getTime());
                        dataBean.setContent(content);
                        dataBean.setFrom_type("1");
                        // 只清除已發送的內容，等待回應時新輸入的文字保留
                        if (content.equals(tw_input_content_ev.getText().toString())) {
                            tw_input_content_ev.setText("");
                        }
                        mIssueResponseBean.getData().add(dataBean);
                        Collections.sort(mIssueResponseBean.getData(), new Comparator<IssueResponseBean.DataBean>() {
                            @Override
                            public int compare(IssueResponseBean.DataBean o1, IssueResponseBean.DataBean o2) {
                                return Long.compare(Long.valueOf(o1.getAddtime()), Long.valueOf(o2.getAddtime()));
                            }
                        });
                        // The header image is taken from the reply response, not from the earlier
                        // load.
                        twDiaChatAdapter.setData(mIssueResponseBean.getData(), t.getUser_head());
                        listView.setSelection(twDiaChatAdapter.getCount() - 1);

                    }
                };
                commService.postIssue();
            }

        }
    }
}
