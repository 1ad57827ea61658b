package com.quametec.activity.fragment.account;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanrovo.activity.R;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util2.ApiHelper;
import com.quametec.activity.util2.ResponseParser;
import com.quametec.activity.view.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 账户明细：分页列出用户的积分收支记录（内容、积分、时间）
 */
public class AccountDetailsFragment extends Fragment implements View.OnClickListener {

    public static final String TAG = AccountDetailsFragment.class.getSimpleName();

    /**
     * 明细类型：全部记录
     */
    private static final String TYPE_ALL = "0";
    private static final int PAGE_SIZE = 10;

    private final List<Map<String, String>> records = new ArrayList<Map<String, String>>();
    private SimpleAdapter adapter;
    private TextView moreText;
    private int pageNo = 0;
    private boolean hasMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_account_details, container, false);
        moreText = new TextView(getActivity());
        moreText.setOnClickListener(this);
        listView.addFooterView(moreText);
        adapter = new SimpleAdapter(getActivity(), records, R.layout.item_account_details,
                new String[]{"content", "score", "time"},
                new int[]{R.id.item_account_details_content, R.id.item_account_details_score,
                        R.id.item_account_details_time});
        listView.setAdapter(adapter);
        loadPage();
        return listView;
    }

    /**
     * 点击“加载更多”加载下一页
     */
    @Override
    public void onClick(View v) {
        if (hasMore) {
            loadPage();
        }
    }

    private void loadPage() {
        hasMore = false;
        moreText.setText("加载中...");
        new DetailsTask().execute(ApiHelper.getUserDetailsUrl(getActivity(), TYPE_ALL,
                String.valueOf(pageNo + 1), String.valueOf(PAGE_SIZE)));
    }

    /**
     * 获取一页明细记录
     */
    private final class DetailsTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... urls) {
            return ResponseParser.parseResponse(urls[0]);
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            if (getActivity() == null) {
                return;
            }
            JSONArray details = result == null ? null : result.optJSONArray("details");
            if (details == null) {
                hasMore = true;
                moreText.setText("加载更多");
                DialogUtil.showToast(getActivity(), result == null ? "获取明细失败，请重试" : result.optString("errorMsg"));
                return;
            }
            for (int i = 0; i < details.length(); i++) {
                JSONObject detail = details.optJSONObject(i);
                int score = detail.optInt("score");
                Map<String, String> record = new HashMap<String, String>();
                record.put("content", detail.optString("content"));
                record.put("score", (score > 0 ? "+" : "") + score + AppConfig.currencyName);
                record.put("time", detail.optString("time"));
                records.add(record);
            }
            pageNo++;
            hasMore = details.length() == PAGE_SIZE;
            moreText.setText(hasMore ? "加载更多" : records.isEmpty() ? "暂无明细记录" : "没有更多记录了");
            adapter.notifyDataSetChanged();
        }
    }
}
