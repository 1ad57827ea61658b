package com.quametec.activity.fragment.begin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrovo.activity.DetailActivity;
import com.lanrovo.activity.R;
import com.quametec.activity.adapter.BeginAdapter;
import com.quametec.activity.adapter.CheckAdapter;
import com.quametec.activity.application.ZlqApplication;
import com.quametec.activity.bean.ConfigBean;
import com.quametec.activity.dao.AdRecordDao;
import com.quametec.activity.util.DateUtil;

/**
 * 任务列表：可下载的任务和当天的签到任务
 */
public class BeginFragment extends Fragment implements AdapterView.OnItemClickListener {

    private BeginAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_begin, container, false);
        ZlqApplication app = (ZlqApplication) getActivity().getApplication();
        adapter = new BeginAdapter(getActivity(), app.getInternetPackages());
        app.setBeginAdapter(adapter);
        ListView listView = (ListView) view.findViewById(R.id.begin_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ListView checkView = (ListView) view.findViewById(R.id.begin_check_list);
        checkView.setAdapter(new CheckAdapter(getActivity(),
                AdRecordDao.queryRecords(getActivity(), DateUtil.getCurrentDate()),
                app.getLoginBean().getRealName()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("detail", (ConfigBean) adapter.getItem(position));
        startActivity(intent);
    }
}
