/*
 * Date, geometry and lookup helpers. Every date method parses "yyyy-MM-dd HH:mm:ss" text.
 * formatDates and formatDatesWithOffSetStartOnly also read the SPIESymposium singleton for its
 * context, in-person flag and timeZoneOffset, and fileExists uses its database and symposiumId, so
 * that singleton must be set up before these are called. pointInPolygon is plain integer math.
 */
package org.calsaro.conferences;

import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class SPIEUtilities {

	static final String TAG = "[SPIE_SPIEUtilities]";

	/**
	 * Even-odd ray test: poly[0] holds the vertex x values and poly[1] the y values, in order, and
	 * each edge crossing the line through y to the left of x flips the result. Example with square
	 * (0,0),(10,0),(10,10),(0,10): for (5,5) only the left edge counts, so true; for (15,5) both
	 * vertical edges count, so false. No vertices gives false.
	 */
	static boolean pointInPolygon(int x, int y, int[][] poly) {
		int[] polyX = poly[0];
		int[] polyY = poly[1];
		int i, j, polyLength;
		boolean c = false;
		polyLength = polyX.length;
		// j starts at the last vertex and trails i, so the closing edge back to the first vertex
		// is tested too.
		for (i = 0, j = polyLength - 1; i < polyLength; j = i++) {
			// Requiring one end strictly below y and the other at or above counts a vertex lying
			// on the line once and skips horizontal edges, so the division below never divides by
			// zero.
			if (((polyY[i] < y) && (polyY[j] >= y))
					|| ((polyY[j] < y) && (polyY[i] >= y))) {
				if ((polyX[i] <= x) || (polyX[j] <= x)) {
					// multiply before dividing so the integer edge intercept is not truncated
					c ^= polyX[i]
							+ ((y - polyY[i]) * (polyX[j] - polyX[i]) / (polyY[j] - polyY[i])) < x;
				}
			}
		}
		return c;
	}

	/**
	 * Returns an empty string when either value is null, empty or "0". An unparseable value leaves
	 * its calendar at the current time instead of failing.
	 */
	static String formatDates(String startDateTime, String endDateTime,
			boolean convertToTimeZone) {
		String returnString = "";

		if (startDateTime != null && endDateTime != null
				&& !startDateTime.equals("0") && !endDateTime.equals("0")
				&& !startDateTime.equals("") && !endDateTime.equals("")) {
			SPIESymposium cnf = SPIESymposium.getInstance();

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
					Locale.US);
			// With no locale given, names follow the device default; the result is split on '|'
			// below into [weekday, short month, full month].
			SimpleDateFormat df3 = new SimpleDateFormat("EEEE|MMM|MMMM");
			SimpleDateFormat df4 = new SimpleDateFormat("k:mm", Locale.US);
			SimpleDateFormat df5 = new SimpleDateFormat("h:mm", Locale.US);
			SimpleDateFormat df6 = new SimpleDateFormat("h:mm a", Locale.US);

			Calendar startCal = Calendar.getInstance();
			Calendar endCal = Calendar.getInstance();
			boolean is24HourFormat = android.text.format.DateFormat
					.is24HourFormat(cnf.context);
			try {
				// timeZoneOffset, in milliseconds, is added only when converting for a symposium
				// that is not in-person-only.
				if (!convertToTimeZone || cnf.isInPersonOnly) {
					if (startDateTime != null) {
						startCal.setTime(df.parse(startDateTime));
					}
					if (endDateTime != null) {
						endCal.setTime(df.parse(endDateTime));
					}
				} else {
					try {
						if (startDateTime != null) {
							startCal.setTime(df.parse(startDateTime));
							startCal.add(Calendar.MILLISECOND,
									cnf.timeZoneOffset);
						}
						if (endDateTime != null) {
							endCal.setTime(df.parse(endDateTime));
							endCal.add(Calendar.MILLISECOND, cnf.timeZoneOffset);
						}
					} catch (Exception ignore) {
					}
				}
			} catch (ParseException e) {
				Log.e(TAG, e.toString());
			}

			String dateString = df3.format(startCal.getTime());
			String[] datePieces = dateString.split("\\|");
			// Range form needs different days of the year and a gap over 10 hours (36,000,000 ms);
			// a shorter overnight span uses the time form. Same month gives "3 - 5  <full month>
			// <year>", different months "30  <short month> - 2  <short month>  <year>", with the
			// year taken from the start.
			if ((startCal.get(Calendar.DAY_OF_YEAR) != endCal
					.get(Calendar.DAY_OF_YEAR)
					&& (Math.abs(startCal.getTimeInMillis()
							- endCal.getTimeInMillis()) > 10 * 60 * 60 * 1000))) {
				dateString = df3.format(endCal.getTime());
				String[] datePieces2 = dateString.split("\\|");
				if (startCal.get(Calendar.MONTH) == endCal
						.get(Calendar.MONTH))
					returnString = startCal.get(Calendar.DAY_OF_MONTH) + " - "
							+ endCal.get(Calendar.DAY_OF_MONTH) + "  "
							+ datePieces[2] + "  " + startCal.get(Calendar.YEAR);
				else
					returnString = startCal.get(Calendar.DAY_OF_MONTH) + "  "
							+ datePieces[1] + " - "
							+ endCal.get(Calendar.DAY_OF_MONTH) + "  "
							+ datePieces2[1] + "  "
							+ startCal.get(Calendar.YEAR);

			} else {
				String timeString;
				// k:mm counts hours 1 to 24, so midnight shows as 24:00. In 12-hour mode a shared
				// AM/PM is written once, as in "9:00 - 10:30 AM", and otherwise on both ends, as
				// in "11:30 AM - 1:00 PM".
				if (is24HourFormat) {
					timeString = df4.format(startCal.getTime()) + " - "
							+ df4.format(endCal.getTime());
				} else if (startCal.get(Calendar.AM_PM) == endCal
						.get(Calendar.AM_PM)) {
					timeString = df5.format(startCal.getTime()) + " - "
							+ (df6.format(endCal.getTime()));
				} else {
					timeString = df6.format(startCal.getTime()) + " - "
							+ (df6.format(endCal.getTime()));
				}
				returnString = datePieces[0] + ", " + datePieces[2] + "  "
						+ startCal.get(Calendar.DAY_OF_MONTH) + " \u2022 "
						+ timeString;
			}

			// Appends the device zone's short name, with daylight time judged at the end instant;
			// names containing "GMT+" become "Local".
			if (convertToTimeZone && !cnf.isInPersonOnly) {
				Date dt = endCal.getTime();
				TimeZone tz = TimeZone.getDefault();
				String TZName = tz.getDisplayName(tz.inDaylightTime(dt),
						TimeZone.SHORT);
				if (TZName.contains("GMT+")) {
					TZName = "Local";
				}
				returnString = returnString + " (" + TZName + ")";
			}
		}
		return returnString;
	}

	/**
	 * Formats the start as time then day, e.g. "2:30 PM, 5 <short month>". offset is added in
	 * seconds in both branches; a null or unparseable start leaves the current time.
	 */
	static String formatDatesWithOffSetStartOnly(String startDateTime,
												 boolean convertToTimeZone, int offset) {
		String returnString = "";

		SPIESymposium cnf = SPIESymposium.getInstance();

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.US);

		SimpleDateFormat df4 = new SimpleDateFormat("k:mm, d MMM", Locale.US);
		SimpleDateFormat df6 = new SimpleDateFormat("h:mm a, d MMM", Locale.US);

		Calendar startCal = Calendar.getInstance();
		Calendar endCal = Calendar.getInstance();
		boolean is24HourFormat = android.text.format.DateFormat
				.is24HourFormat(cnf.context);
		try {
			if (!convertToTimeZone || cnf.isInPersonOnly) {
				if (startDateTime != null) {
					startCal.setTime(df.parse(startDateTime));
					startCal.add(Calendar.SECOND, offset);
				}
			} else {
				try {
					if (startDateTime != null) {
						startCal.setTime(df.parse(startDateTime));
						startCal.add(Calendar.MILLISECOND, cnf.timeZoneOffset);
						startCal.add(Calendar.SECOND, offset);
					}
				} catch (Exception ignore) {
				}
			}
		} catch (ParseException e) {
			Log.e(TAG, e.toString());
		}
		if (is24HourFormat) {
			returnString = df4.format(startCal.getTime());
		} else {
			returnString = df6.format(startCal.getTime());
		}

		if (convertToTimeZone && !cnf.isInPersonOnly) {
			Date dt = endCal.getTime();
			TimeZone tz = TimeZone.getDefault();
			String TZName = tz.getDisplayName(tz.inDaylightTime(dt),
					TimeZone.SHORT);
			if (TZName.contains("GMT+")) {
				TZName = "Local";
			}
			returnString = returnString + " (" + TZName + ")";
		}
		return returnString;
	}

	/**
	 * Returns [short date, time] for dateString moved back offset minutes, so 10:00 with offset 60
	 * gives 9:00. Any failure is logged and the list comes back empty, so callers should check its
	 * size.
	 */
	public static ArrayList<String> formatDateTime(Context c, String dateString, int offset) {
        ArrayList<String> returnList = new ArrayList<String>();
		final SimpleDateFormat df, df2;
		try {
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			df2 = new SimpleDateFormat("d MMM");
			SimpleDateFormat timeFormat = DateFormat.is24HourFormat(c) ? new SimpleDateFormat("k:mm") : new SimpleDateFormat("h:mm a");

			Calendar tempDate = Calendar.getInstance();
			try {
				tempDate.setTime(df.parse(dateString));
				tempDate.add(Calendar.MINUTE, -offset);

				String shortDateString = df2.format(tempDate.getTime());
				String timeString = timeFormat.format(tempDate.getTime());

                returnList.add(shortDateString);
                returnList.add(timeString);
			} catch (ParseException e) {
				Log.e(TAG, e.toString());
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
		return returnList;
	}

    /**
     * Returns null for null, empty or unparseable text, else a calendar set to that instant.
     */
    static Calendar calendarFromDateString(String dateString) {
		if(!stringIsNullOrEmpty(dateString)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
			Calendar c = Calendar.getInstance();
			try {
				Date tempDate = df.parse(dateString);
				if(tempDate != null) {
					c.setTime(tempDate);
				} else {
					return null;
				}
			} catch (Exception e) {
				Log.d(TAG, e.toString());
				return null;
			}
			return c;
		}
		return null;
	}

	public static boolean fileExists(String filename) {
		SPIESymposium symp = SPIESymposium.getInstance();
		// Returns true when the current symposium has at least one MoreItem row for the given filename.
		String sql = "SELECT data FROM MoreItem WHERE filename = ?" +
				" AND symposiumid=" + symp.symposiumId;
		Cursor cursor = symp.db.rawQuery(sql, new String[]{String.valueOf(filename)});
		boolean fileExists = cursor.moveToFirst();
		cursor.close();
		return fileExists;
	}

	public static boolean stringIsNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
