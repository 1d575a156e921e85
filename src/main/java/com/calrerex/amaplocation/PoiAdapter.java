package com.calrerex.amaplocation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * The nearby places under the map: each row shows a place's title over its address. The rows
 * show the list's single choice as their activated state, and take the list's own theme.
 */
public class PoiAdapter extends BaseAdapter {
	private List<PoiItem> mListPoi;

	public PoiAdapter(Context context, List<PoiItem> listPoi) {
		mListPoi = listPoi;
	}

	@Override
	public int getCount() {
		return mListPoi.size();
	}

	@Override
	public PoiItem getItem(int position) {
		return mListPoi.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_activated_2, parent, false);
		PoiItem poiItem = getItem(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(poiItem.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(poiItem.getSnippet());
		return convertView;
	}
}
