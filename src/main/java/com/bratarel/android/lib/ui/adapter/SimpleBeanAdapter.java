/*
 * Binds a list of beans or Maps to rows of an inflated layout, in the manner of SimpleAdapter.
 * getView reuses convertView or inflates mResource, and bindView walks the from/to pairs. Each
 * value is read by reflection in getFieldValue and offered first to the optional ViewBinder; if
 * the binder declines, the value is set according to the view's type. Only as many pairs as the
 * shorter of the two arrays are bound.
 */
package com.bratarel.android.lib.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

/**
 * 与 SimpleAdapter 相同的绑定方式，数据行为Bean（或Map）：from 中每个字段名的值
 * 显示到 to 中同一位置的控件上。字段值取自 getXxx()/isXxx() 方法，没有时取同名字段；
 * 数据行为 Map 时取 map.get(字段名)。
 */
public class SimpleBeanAdapter extends BaseAdapter {

	private List mData;
	private int mResource;
	private String[] mFrom;
	private int[] mTo;
	private ViewBinder mViewBinder;
	private LayoutInflater mInflater;

	public SimpleBeanAdapter(Context context, List data, int resource,
			String[] from, int[] to) {
		mData = data;
		mResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = LayoutInflater.from(context);
	}

	public void setViewBinder(ViewBinder viewBinder) {
		mViewBinder = viewBinder;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and bindView still expect a list whenever
		// getCount is above 0.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = mInflater.inflate(mResource, parent, false);
		}
		bindView(position, v);
		return v;
	}

	private void bindView(int position, View view) {
		// With no mapping, rows are inflated but left unbound.
		if (mFrom == null || mTo == null) {
			return;
		}
		Object item = mData.get(position);
		// For example, 3 field names against 2 view ids bind only the first 2 pairs.
		int count = Math.min(mFrom.length, mTo.length);
		for (int i = 0; i < count; i++) {
			View v = view.findViewById(mTo[i]);
			// A missing id in the row layout skips that pair instead of failing.
			if (v == null) {
				continue;
			}
			Object data = getFieldValue(item, mFrom[i]);
			// A null value becomes empty text, so a recycled row does not keep the previous item's
			// text.
			String text = data == null ? "" : data.toString();

			boolean bound = false;
			if (mViewBinder != null) {
				bound = mViewBinder.setViewValue(v, data, text, position);
			}
			// The binder sees every view first; returning true skips all of the default handling
			// below.
			if (bound) {
				continue;
			}
			// A checkable view takes a Boolean as its checked state; with any other value, a
			// checkable TextView such as a CheckBox shows the value as text instead.
			if (v instanceof Checkable) {
				if (data instanceof Boolean) {
					((Checkable) v).setChecked((Boolean) data);
				} else if (v instanceof TextView) {
					((TextView) v).setText(text);
				}
			} else if (v instanceof TextView) {
				((TextView) v).setText(text);
			} else if (v instanceof ImageView) {
				// An Integer is used as a drawable resource id; anything else goes through the
				// text form.
				if (data instanceof Integer) {
					((ImageView) v).setImageResource((Integer) data);
				} else {
					// Views of other types are left untouched.
					setViewImage((ImageView) v, text);
				}
			}
		}
	}

	private void setViewImage(ImageView v, String value) {
		try {
			// Text that parses as an int is used as a resource id, for example "2130837504"; any
			// other text, including empty text, is parsed as a URI.
			v.setImageResource(Integer.parseInt(value));
		} catch (NumberFormatException nfe) {
			v.setImageURI(Uri.parse(value));
		}
	}

	/**
	 * 取数据行中名为 name 的值
	 */
	private static Object getFieldValue(Object item, String name) {
		if (item == null || name == null || name.length() == 0) {
			return null;
		}
		if (item instanceof Map) {
			return ((Map) item).get(name);
		}
		// "name" becomes "Name", so getName() is tried, then isName().
		String suffix = name.substring(0, 1).toUpperCase() + name.substring(1);
		Class<?> cls = item.getClass();
		for (String prefix : new String[] { "get", "is" }) {
			try {
				Method m = cls.getMethod(prefix + suffix);
				// A getter that exists but throws on invoke makes the value null without trying
				// the field.
				return m.invoke(item);
			} catch (NoSuchMethodException e) {
				// 下一种取法
			} catch (Exception e) {
				return null;
			}
		}
		// getDeclaredField sees only one class, so the loop climbs the superclasses and stops
		// before Object; private fields are opened with setAccessible.
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(item);
			} catch (NoSuchFieldException e) {
				// 到父类中找
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * 自定义绑定：返回 true 表示已由调用方处理，适配器不再绑定该控件
	 */
	public static interface ViewBinder {
		boolean setViewValue(View view, Object data, String textRepresentation, int position);
	}
}
