/*
 * Static helpers for null and empty checks, trimming strings, formatting the current or a given
 * date as text, and building random strings of letters and digits. The methods share no state.
 * Only getString calls another member, the String overload of isEmpty, so each method can be
 * called on its own.
 */
package utlity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BaseUtility {
	/* *********************************************************************************************
	 * checks that given object is null
	 *******************************************************************************************/

	public static boolean isEmpty(Object object) {
		if (object == null)
			return true;

		return false;
	}

	/* *********************************************************************************************
	 * checks that given object is not null
	 *******************************************************************************************/

	public static boolean isNotEmpty(Object object) {
		if (object == null)
			return false;
		else
			return true;
	}

	/**
	 * Java picks this overload over the Object one whenever the argument's static type is String.
	 * A string of only spaces counts as not empty here.
	 */
	public static boolean isEmpty(String str) {

		if (str == null)
			return true;
		else if ("".equals(str))
			return true;
		else
			return false;

	}

	public static boolean isNotEmpty(String str) {

		if (str != null)
			if (!"".equals(str))
				return true;
			else
				return false;
		else
			return false;
	}

	public static String getString(String arg) {
		// Both null and "" give "", so this method never returns null. A string of only spaces
		// passes this check, and trim then turns it into "" as well.
		if (isEmpty(arg)) {
			return "";
		}
		return arg.trim();
	}

	/* *********************************************************************************************
	 * Returns current system Date as per given delimiter
	 *******************************************************************************************/
	public static String getCurrentDate(String delimeter) {
		final Calendar c = Calendar.getInstance();
		String dateStr;
		int day = c.get(Calendar.DATE);

		if (day < 10)
			dateStr = "0" + (day);
		else
			dateStr = String.valueOf(day);
		// Calendar.MONTH counts from zero, so one is added. For day 5 and month index 2 with
		// delimiter "-", the result starts with "05-03-" and ends with the year.
		int month = c.get(Calendar.MONTH) + 1;
		String monthStr = month < 10 ? "0" + month : String.valueOf(month);
		int year = c.get(Calendar.YEAR);
		dateStr += delimeter + monthStr + delimeter + year;
		return dateStr;
	}

	/* *********************************************************************************************
	 * This method Returns Given Date as per format
	 *******************************************************************************************/
	public static String dateToStringInFormat(java.sql.Date date, String dateFormat) {
		String dateString = "";
		// The pattern is parsed before the null check, so a bad pattern throws even when date is
		// null. A null date with a valid pattern gives "".
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		if (date != null) {
			dateString = sdf.format(date);
		}
		return dateString;
	}

	public static String getAlphanumeric(int len) {
		// The pool holds 60 characters, so each index from Math.random falls between 0 and 59.
		// Characters may repeat, and a len of 0 or less gives "".
		String str = "ABCDEFGHIJKLMNOPQRSTUVWX0123456789qwertyuioplkjhgfdsazxcvbnm";
		StringBuffer buffer = new StringBuffer(len);
		int indx = 0;
		for (int i = 0; i < len; i++) {
			indx = (int) ((Math.random() * str.length()));
			buffer.append(str.charAt(indx));
		}
		return buffer.toString();
	}
}
