/*
 * Feeds a ListView with chat entries of type IssueResponseBean.DataBean and draws each as a left
 * or right row chosen by its from_type. setData swaps in the list and the head image URL for
 * right-hand rows, and addData inserts a further page at the top; both then refresh the list.
 * Layouts and view ids are resolved by resource name through AppInfoUtils, and each row keeps its
 * looked-up views in a holder stored as the view tag.
 */
package com.eltator.mobile.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.mobile.net.model.IssueResponseBean;
import com.eltator.mobile.utils.AppInfoUtils;
import com.eltator.mobile.utils.DateUtils;
import com.eltator.mobile.utils.image.ImageLoader;

import java.util.List;

public class TwDiaChatAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Null until setData runs, and getCount and getItem then report 0 and null. The list passed to
     * setData is used as is, so addData also grows the caller's list.
     */
    private List<IssueResponseBean.DataBean> mList;
    /**
     * One URL shared by every right-hand row; left rows load no image.
     */
    private String mUserHead;

    public TwDiaChatAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only a from_type of exactly "2" gives the left layout; every other value gives the right
        // one.
        if (mList.get(position).getFrom_type().equals("2")) {
            HoldViewlift lHoldView;
            // The adapter reports a single view type, so a recycled row may have been built from
            // the other layout. The tag check catches that case and inflates a new row instead of
            // casting the wrong holder.
            if (convertView == null || !(convertView.getTag() instanceof HoldViewlift)) {
                convertView = mInflater.inflate(AppInfoUtils.getStaticId(mContext, "tw_item_chat_lift", "layout"), parent, false);
                lHoldView = new HoldViewlift();
                lHoldView.lTextView = (TextView) convertView.findViewById(getId("tw_chat_lift_tv"));
                lHoldView.lTimeTv = (TextView) convertView.findViewById(getId("tw_chat_time_lift_tv"));
                lHoldView.lImageView = (ImageView) convertView.findViewById(getId("tw_chat_lift_iv"));
                convertView.setTag(lHoldView);
            } else {
                lHoldView = (HoldViewlift) convertView.getTag();
            }
            lHoldView.lTextView.setText(mList.get(position).getContent());
            lHoldView.lTimeTv.setText(DateUtils.getStrTime_ymd_hms(mList.get(position).getAddtime()));
        } else {
            HoldViewRight rHoldView;
            if (convertView == null || !(convertView.getTag() instanceof HoldViewRight)) {
                convertView = mInflater.inflate(AppInfoUtils.getStaticId(mContext, "tw_item_chat_right", "layout"), parent, false);
                rHoldView = new HoldViewRight();
                rHoldView.rTextView = (TextView) convertView.findViewById(getId("tw_chat_right_tv"));
                rHoldView.rTimeTv = (TextView) convertView.findViewById(getId("tw_chat_time_right_tv"));
                rHoldView.rImageView = (ImageView) convertView.findViewById(getId("tw_chat_right_iv"));
                convertView.setTag(rHoldView);
            } else {
                rHoldView = (HoldViewRight) convertView.getTag();
            }
            rHoldView.rTextView.setText(mList.get(position).getContent());
            rHoldView.rTimeTv.setText(DateUtils.getStrTime_ymd_hms(mList.get(position).getAddtime()));
            // Every right-hand row loads the same mUserHead image, not one taken from the message.
            ImageLoader.getInstance(3, ImageLoader.Type.LIFO)
                    .loadImage(mUserHead, rHoldView.rImageView, true);

        }
        return convertView;
    }

    //之前的数据
    public void setData(List<IssueResponseBean.DataBean> list, String userHead) {
        // setData has to run before addData, because addData adds straight into this list.
        this.mList = list;
        this.mUserHead = userHead;
        this.notifyDataSetChanged();

    }

    //加载更多后的数据
    public void addData(List list) {
        // Inserting at index 0 puts the new page above the current rows, so every existing
        // position shifts by the page size. For example, adding 10 entries to a list of 5 moves
        // the old first row to position 10.
        this.mList.addAll(0, list);
        this.notifyDataSetChanged();
    }

    class HoldViewRight {
        TextView rTextView;
        TextView rTimeTv;
        ImageView rImageView;

    }

    class HoldViewlift {
        TextView lTextView;
        TextView lTimeTv;
        ImageView lImageView;

    }

    private int getId(String idName) {
        return AppInfoUtils.getStaticId(mContext, idName, "id");
    }
}
