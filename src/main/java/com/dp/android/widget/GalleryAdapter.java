package com.dp.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Reports Integer.MAX_VALUE items and maps each position modulo the data size, so scrolling wraps.
 * With 5 photos, position 12 shows photo 2. Null or empty data reports no items.
 */
public class GalleryAdapter extends SimpleAdapter {

	private List<HashMap<String, Object>> m_photosData;

	public GalleryAdapter(Context context,
			List<HashMap<String, Object>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		m_photosData = data;
	}

	@Override
	public int getCount() {
		return m_photosData == null || m_photosData.size() < 1 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Null or empty data yields null.
		if (m_photosData == null || m_photosData.size() < 1)
			return null;
		return m_photosData.get(position % m_photosData.size());
	}

	@Override
	public long getItemId(int position) {
		return position % m_photosData.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return super.getView(position % m_photosData.size(), convertView, parent);
	}

}
