/*
 * Validates a resident ID string one step at a time: length, then digit format, then the embedded
 * birth date, then the weighted check character for 18-character numbers. The first step that
 * fails returns its message, and "correct" comes back only when every step passes. Both lengths
 * share isBirthDate.
 */
package com.dorritia.honeyVem.member.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident ID number: 15 digits, or 17 digits and a check character.
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * Returns "correct" for a valid number, otherwise the message that tells what is wrong.
     */
    public static String IdentityCardVerification(String idStr) {
        // A null input becomes an empty string and so fails the length check. Upper-casing lets a
        // lowercase x pass as the check character.
        String id = idStr == null ? "" : idStr.trim().toUpperCase(Locale.ROOT);
        if (id.length() != 15 && id.length() != 18) {
            return "身份证号码长度应该为15位或18位";
        }
        String digits = id.length() == 18 ? id.substring(0, 17) : id;
        if (!digits.matches("\\d+") || (id.length() == 18 && !id.substring(17).matches("[0-9X]"))) {
            return "身份证15位号码都应为数字，18位号码除最后一位外都应为数字";
        }
        // A 15-digit number has yyMMdd at positions 6–11 and gets "19" prepended, so "850312"
        // becomes "19850312".
        String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        if (!isBirthDate(birth)) {
            return "身份证出生日期无效";
        }
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // This relies on the digit check above, so each charAt minus '0' is 0–9.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            // For example, a sum of 200 gives 200 % 11 = 2, so CHECK_CODES[2] = 'X' must be the
            // last character.
            if (CHECK_CODES[sum % 11] != id.charAt(17)) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return "correct";
    }

    /**
     * A real calendar date yyyyMMdd from 1900 up to today.
     */
    private static boolean isBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing makes "19850230" fail instead of rolling over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Rejects years before 1900 and any date later than the current moment.
            return calendar.get(Calendar.YEAR) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
