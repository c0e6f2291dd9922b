/*
 * Converts date strings between patterns and counts ages and elapsed years and months up to today.
 * Each method creates its own SimpleDateFormat or Calendar objects, so calls share no state.
 */
package com.fenbetor.easydoctor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期格式转换与年龄、病程计算
 */
public class DateUtil {

    /**
     * 把 fromPattern 格式的日期字符串转成 toPattern 格式，如 ("20150301", "yyyyMMdd", "yyyy-MM-dd") 得 "2015-03-01"。
     * 不能按 fromPattern 解析时原样返回。
     */
    public static String getDateStr(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return null;
        }
        try {
            // A fresh formatter is created per call and uses the device's default locale and time
            // zone.
            Date d = new SimpleDateFormat(fromPattern).parse(date);
            return new SimpleDateFormat(toPattern).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 按生日算出到今天的周岁
     */
    public static int getAgeByBirthday(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        // Starts from the year difference: born 2000-03-15 with today 2015-02-20 gives 15.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年的生日还没到则减一岁
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            // Month times 100 plus day compares month and day as one number. 20 Feb is 1*100+20 =
            // 120 and 15 Mar is 2*100+15 = 215; 120 < 215, so 15 becomes 14.
            age--;
        }
        // A birthday after today would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 从给定日期到今天经过的整年整月，如 "3年2个月"；不足一年时只有月数，如 "5个月"
     */
    public static String getHowYearAndMonth(Date from) {
        Calendar now = Calendar.getInstance();
        Calendar start = Calendar.getInstance();
        start.setTime(from);
        // Counts calendar months: from 2012-01-20 to 2015-03-10 this gives 3*12 + 2 - 0 = 38.
        int months = (now.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        // Day 10 comes before day 20, so the last month is not complete; 38 becomes 37 and shows
        // as "3年1个月".
        if (now.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        // A future date, or any span under one full month, gives "0个月".
        months = Math.max(months, 0);
        if (months >= 12) {
            // Exactly 12 months gives "1年0个月", keeping the month part.
            return months / 12 + "年" + months % 12 + "个月";
        }
        return months + "个月";
    }
}
