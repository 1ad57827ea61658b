package com.quametec.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrovo.activity.R;
import com.quametec.activity.view.CollapsibleTextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 公告列表适配器（登录返回的noticeList：title、content）
 */
public final class InformAdpt extends BaseAdapter {

    private Context context;

    private JSONArray informs;

    public InformAdpt(Context context, JSONArray informs) {
        this.context = context;
        this.informs = informs;
    }

    @Override
    public int getCount() {
        return informs.length();
    }

    @Override
    public Object getItem(int position) {
        return informs.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InformViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inform, parent, false);
            holder = new InformViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_inform_title);
            holder.contentView = (CollapsibleTextView) convertView.findViewById(R.id.item_inform_content);
            convertView.setTag(holder);
        } else {
            holder = (InformViewHolder) convertView.getTag();
        }
        JSONObject inform = informs.optJSONObject(position);
        holder.titleView.setText(inform.optString("title"));
        holder.contentView.setText(inform.optString("content"));
        return convertView;
    }
}
