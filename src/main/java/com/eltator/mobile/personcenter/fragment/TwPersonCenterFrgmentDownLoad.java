/*
 * Lists downloadable games from a bean that getInstance stores in a static field. On a row tap it
 * shows a centred pop-up with the game's name, introduction and an icon read from external
 * storage. The list handed to the adapter is kept in mDownLoadList, so tap positions index the
 * same rows the list shows.
 */
package com.eltator.mobile.personcenter.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eltator.mobile.base.R;
import com.eltator.mobile.net.model.DownLoadFragmentJBean;
import com.eltator.mobile.personcenter.fragment.adapter.TwDownLoadFragmentAdapter;
import com.eltator.mobile.popwindows.TwGameIntroducePop;
import com.eltator.mobile.utils.ImageUtils;

import java.util.List;

public class TwPersonCenterFrgmentDownLoad extends Fragment implements AdapterView.OnItemClickListener {
    private ListView mDownLoadFragment_listview;
    /**
     * One instance is shared, and getInstance overwrites the stored bean on every call. The bean
     * must be set before onCreateView, which reads its list.
     */
    private static TwPersonCenterFrgmentDownLoad mPersonCenterFragment;
    private TwDownLoadFragmentAdapter mDownLoadFragmentAdapter;
    private static DownLoadFragmentJBean mDownLoadBean;
    private List<DownLoadFragmentJBean.DownLoadList> mDownLoadList;
    /**
     * Folder under the external storage root where game icons are looked up.
     */
    private final String PATH = "/EltatorDownload/";

    public static TwPersonCenterFrgmentDownLoad getInstance(DownLoadFragmentJBean downLoadBean) {
        if (null == mPersonCenterFragment) {
            mPersonCenterFragment = new TwPersonCenterFrgmentDownLoad();
        }
        mDownLoadBean = downLoadBean;
        return mPersonCenterFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tw_personcenter_download_fragment, null);

        mDownLoadFragment_listview = (ListView) view.findViewById(R.id.tw_listview_fragment_download);
//创建适配器并且获取数据
        mDownLoadFragmentAdapter = new TwDownLoadFragmentAdapter();
        mDownLoadFragment_listview.setAdapter(mDownLoadFragmentAdapter);
        mDownLoadList = mDownLoadBean.getData();
        mDownLoadFragmentAdapter.addData(mDownLoadList, getActivity());
        mDownLoadFragment_listview.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownLoadFragmentJBean.DownLoadList game = mDownLoadList.get(position);
        String gameName = game.getGame_name();
        String introduce = game.getGame_intr();
        StringBuilder sb = new StringBuilder();
        // The file name is the game id followed by "download"; for example, id 12 reads
        // /EltatorDownload/12download under the external storage root.
        String fileName = sb.append(game.getGame_id()).append("download").toString();
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and
        // that null is passed on to the pop-up.
        Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + PATH + fileName);
        int width = (int) ImageUtils.getScreenWidth(getActivity());
        int height = (int) ImageUtils.getScreenHeight(getActivity());
        // The pop-up is two fifths of the screen width and half its height; a 1920 by 1080 screen
        // gives 768 by 540.
        TwGameIntroducePop pop = new TwGameIntroducePop(getActivity(), gameName, bitmap, introduce, width * 2 / 5, height / 2);
        pop.showAtLocation(pop.getContentView(),
                Gravity.CENTER, 0, 0);
        // The background alpha is adjusted only after the pop-up is shown, with the pop-up passed
        // in.
        ImageUtils.setBackGroundAlpha(pop, getActivity());
    }
}
