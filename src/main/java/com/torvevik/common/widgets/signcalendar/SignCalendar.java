/*
 * Builds a fixed six-week month grid for the current month at construction time: a title, a
 * weekday row, and 42 cells starting on the Sunday on or before the 1st. Each cell gets its
 * yyyy-MM-dd string, or null when it falls outside the month. refresh repaints every cell's
 * background from the two maps, so changes to marks or colours only show once it runs.
 */
package com.torvevik.common.widgets.signcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevik.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 签到日历：显示本月，标记过的日期（yyyy-MM-dd）显示标记背景
 */
public class SignCalendar extends LinearLayout {

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	/**
	 * Both map keys and cell dates use this exact format, so lookups work only for yyyy-MM-dd
	 * strings.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private final Date thisday = new Date();
	/** 日期 -> 标记背景资源，0为默认标记 */
	private final Map<String, Integer> marksMap = new HashMap<>();
	/** 日期 -> 背景颜色资源 */
	private final Map<String, Integer> dayBgColorMap = new HashMap<>();
	/**
	 * There are 6 rows of 7 cells, enough for any month.
	 */
	private final TextView[] days = new TextView[42];
	private final String[] dayDates = new String[42];

	public SignCalendar(Context context) {
		super(context);
		init(context);
	}

	public SignCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setPadding(0, 16, 0, 16);
		title.setText(new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(thisday));
		addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The weekday header row passes null cells, so createRow fills in the labels.
		addView(createRow(context, null, -1));

		Calendar calendar = Calendar.getInstance();
		calendar.setTime(thisday);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		int month = calendar.get(Calendar.MONTH);
		// DAY_OF_WEEK is 1 for Sunday, so this steps back that value minus one. A 1st on a
		// Wednesday (4) steps back 3 days, to Sunday.
		calendar.add(Calendar.DAY_OF_MONTH, 1 - calendar.get(Calendar.DAY_OF_WEEK));
		for (int i = 0; i < 42; i++) {
			// Leading and trailing days of neighbouring months stay null, which leaves those cells
			// blank.
			if (calendar.get(Calendar.MONTH) == month) {
				dayDates[i] = format.format(calendar.getTime());
			}
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		for (int row = 0; row < 6; row++) {
			// dayDates must already be filled here, because createRow reads it for text and tags.
			addView(createRow(context, days, row));
		}
		refresh();
	}

	/** 一行7格；cells为null时是星期行 */
	private LinearLayout createRow(Context context, TextView[] cells, int row) {
		LinearLayout line = new LinearLayout(context);
		for (int col = 0; col < 7; col++) {
			TextView cell = new TextView(context);
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 12, 0, 12);
			cell.setTextColor(getResources().getColor(R.color.widgets_sign_text));
			if (cells == null) {
				cell.setText(WEEK[col]);
			} else {
				int index = row * 7 + col;
				cells[index] = cell;
				cell.setTag(dayDates[index]);
				if (dayDates[index] != null) {
					// Characters from index 8 onward are the day part. parseInt drops a leading
					// zero, so 05 shows as 5.
					cell.setText(String.valueOf(Integer.parseInt(dayDates[index].substring(8))));
				}
			}
			line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		return line;
	}

	public Date getThisday() {
		return thisday;
	}

	/** 标记这些日期；id为标记背景资源，0用默认标记 */
	public void addMarks(List<String> dates, int id) {
		for (String date : dates) {
			// Keys for dates outside the shown month are stored but never drawn.
			marksMap.put(date, id);
		}
		refresh();
	}

	public void removeAllMarks() {
		marksMap.clear();
		refresh();
	}

	/** 给某一天设置背景颜色资源 */
	public void setCalendarDayBgColor(Date date, int color) {
		dayBgColorMap.put(format.format(date), color);
		refresh();
	}

	private void refresh() {
		for (int i = 0; i < days.length; i++) {
			String date = dayDates[i];
			// A background colour takes priority over a mark on the same date.
			if (date != null && dayBgColorMap.containsKey(date)) {
				days[i].setBackgroundResource(dayBgColorMap.get(date));
			} else if (date != null && marksMap.containsKey(date)) {
				int id = marksMap.get(date);
				// A mark id of 0 means the default mark colour.
				days[i].setBackgroundResource(id != 0 ? id : R.color.widgets_sign_mark);
			} else {
				// Setting 0 clears any earlier background, so removed marks disappear.
				days[i].setBackgroundResource(0);
			}
		}
	}
}
