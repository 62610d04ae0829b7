/*
 * Renders message rows with sender, time and body, styled by the read flag. Unread rows (read 0)
 * get orange text and the unread icons, and read rows (read 1) get grey text and the read icons.
 * Both icons are decoded again from raw drawable resources each time a row is bound.
 */
package com.eltator.mobile.personcenter.fragment.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.MsgFragmentJBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能:个人中心消息界面的listview适配器<br/>
 */
public class TwMsgFragmentAdapter extends BaseAdapter {
	private List<MsgFragmentJBean.Datas> mList = new ArrayList<MsgFragmentJBean.Datas>();
	/**
	 * These stream and bitmap fields are shared by all rows and hold whatever the most recent
	 * getView set.
	 */
	private InputStream mNoticeInputStream;
	private Bitmap mNoticeBitmap;
	private InputStream mGotoInputStream;
	private Bitmap mGotoBitmap;

	public void addData(List<MsgFragmentJBean.Datas> list) {
		// Replaces the rows shown; the caller passes the whole list each time.
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		// A new row view gets a holder kept as its tag, so recycled views skip findViewById.
		if (convertView == null) {
			vh = new ViewHolder();

			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.tw_listview_fragment_personcenter_msg, parent, false);
			vh.imageNotice = (ImageView) convertView.findViewById(R.id.tw_msg_img);
			vh.from = (TextView) convertView.findViewById(R.id.tw_tv_msg_title);
			vh.date = (TextView) convertView.findViewById(R.id.tw_tv_msg_date);
			vh.content = (TextView) convertView.findViewById(R.id.tw_tv_msg_content);
			vh.imgGotoMsg = (ImageView) convertView.findViewById(R.id.tw_msg_gotomsg);
			convertView.setTag(vh);
		}

		vh = (ViewHolder) convertView.getTag();

		MsgFragmentJBean.Datas datas = mList.get(position);
		vh.from.setText(datas.getAuthor());
		vh.date.setText(datas.getCreate_time());
		vh.content.setText(datas.getContent());
		// For a read value other than 0 or 1 neither branch runs, so the streams left in the
		// fields by an earlier row are decoded.
		if (datas.getRead() == 0) {
			mNoticeInputStream = parent.getContext().getResources().openRawResource(R.drawable.tw_msg_notice);
			mGotoInputStream = parent.getContext().getResources().openRawResource(R.drawable.tw_gotomsg);
			// Colors are ARGB literals with full alpha in the top byte.
			vh.from.setTextColor(0xffff9a17);
			vh.date.setTextColor(0xffff9a17);
			vh.content.setTextColor(0xffff9a17);
		} else if (datas.getRead() == 1) {
			mNoticeInputStream = parent.getContext().getResources().openRawResource(R.drawable.tw_msg_notice_already);
			mGotoInputStream = parent.getContext().getResources().openRawResource(R.drawable.tw_already_gotomsg);
			vh.from.setTextColor(0xff363636);
			vh.date.setTextColor(0xff616161);
			vh.content.setTextColor(0xff616161);
		}
		// Decoded on every bind, with no bitmap cache kept between rows.
		mNoticeBitmap = BitmapFactory.decodeStream(mNoticeInputStream);
		mGotoBitmap = BitmapFactory.decodeStream(mGotoInputStream);
		vh.imageNotice.setImageBitmap(mNoticeBitmap);
		vh.imgGotoMsg.setImageBitmap(mGotoBitmap);

		return convertView;
	}

	class ViewHolder {
		ImageView imageNotice;
		TextView from;
		TextView date;
		TextView content;
		ImageView imgGotoMsg;
	}
}
