/*
 * Static helpers that read the device clock into formatted strings, parse "yyyy-MM-dd HH:mm:ss"
 * text into dates or epoch millis, and turn timestamps into relative or shortened display labels.
 * Several display helpers compare the first ten characters of their input with getCurrentDate,
 * getYesterday or getTomorrow, so those inputs must start with a "yyyy-MM-dd" date. The time-slot
 * checks work on "HH:mm" strings in one of two ways: some put the value on today's date and
 * compare millis, others pack it into an integer such as hour*100+minute. Nothing is kept between
 * calls, and formatters are created per call rather than shared, so the device default time zone
 * and locale apply.
 */
package com.valmezo.android.ggsj.utils;

import android.text.TextUtils;

import com.valmezo.android.ggsj.bean.DeliverBusinessTimeBean;
import com.valmezo.android.ggsj.bean.DeliverySelfTimeBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 描述：日期工具类
 */
public class DateUtils {
    // 时间戳转换成HH:mm:ss格式
    // 参数为午夜0点以来的秒数
    public static String secondToHour(int secondOfDay) {
        // Splits the count by integer division into hours, minutes and seconds, and pads each part
        // below 10 with a leading zero. For example, 3725 gives 01:02:05. Hours are not wrapped at
        // 24, so 90000 gives 25:00:00.
        StringBuffer mFormattedTime = new StringBuffer();
        // 时
        mFormattedTime.append((secondOfDay / 3600 < 10 ? "0" : "") + secondOfDay / 3600 + ":");

        // Keeps only the seconds left after whole hours, so the minute step works on a value below
        // 3600.
        secondOfDay %= 3600;
        // 分
        mFormattedTime.append((secondOfDay / 60 < 10 ? "0" : "") + secondOfDay / 60 + ":");

        secondOfDay %= 60;
        // 秒
        mFormattedTime.append((secondOfDay % 60 < 10 ? "0" : "") + secondOfDay % 60);

        return mFormattedTime.toString();
    }

    /**
     * 获取当前时间
     *
     * @return
     */
    public static String getCurrentTime() {
        // Formatting a long treats it as epoch milliseconds and renders it in the device default
        // time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = System.currentTimeMillis();
        String date = formatter.format(time);
        return date;
    }
    public static String getCurrentTimeWithMillisecond() {
        // Same as getCurrentTime but adds three-digit milliseconds, so 7 ms is shown as .007.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long time = System.currentTimeMillis();
        String date = formatter.format(time);
        return date;
    }
    /**
     * String转Long
     * @param create
     * @return
     */
    public static long stringToLong(String create) {
        // Returns the epoch millis of a "yyyy-MM-dd HH:mm:ss" string, or -1 when parsing throws,
        // which covers both null and text not in that pattern. Parsing only needs a matching
        // prefix, so trailing text such as milliseconds is ignored.
        long mtime = 0;
        try{
            Date date = DateUtils.stringToDate(create,"yyyy-MM-dd HH:mm:ss");
            if(date==null){
                return mtime;
            }
            mtime = DateUtils.dateToLong(date);

        }catch(Exception e){
            e.printStackTrace();
            mtime = -1;
        }
        return mtime;
    }

    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
        // into the next year instead of failing. A ParseException is thrown only when the start of
        // strTime does not fit formatType.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }
    public static long dateToLong(Date date) {
        return date.getTime();
    }
    /*
     * 获取当前日期(只有日期)
     */
    public static String getCurrentDate() {
        // This "yyyy-MM-dd" string is what getDayByDay, getDayTime, getMealTime and getDisplayDate
        // compare against, and what the slot checks put in front of "HH:mm" values.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Long time = System.currentTimeMillis();
        String s = formatter.format(time);
        return String.valueOf(s);
    }
    /*
     * 获取当前日期时间(yyyyMMddHHmmss)
     */
    public static String getCurrentDateByTitle() {
        // Fourteen digits with no separators, so the strings sort in time order.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Long time = System.currentTimeMillis();
        String s = formatter.format(time);
        return String.valueOf(s);
    }

    /**
     * 判断传入的时间相比于手机时间是否已经超过了after秒
     * @param time
     * @return
     */
    public static boolean isYesterday(String time,long after ){
        // Null or empty input never counts as elapsed.
        if(TextUtils.isEmpty(time)){
            return false;
        }
        // Text that fails to parse comes back from stringToLong as -1, so the difference below is
        // then close to the current epoch millis.
        long serviceTime = stringToLong(time);
        // after is in seconds. With after = 3600, a time parsed as 90 minutes ago gives 5,400,000
        // >= 3,600,000, so the result is true.
        if(System.currentTimeMillis( )-serviceTime >= after*1000){
            return true;
        }
        return false;
    }

    /*
     * 获取当前日期(精确到秒)
     */
    public static String getCurrentDateSecondSecond() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Long time = System.currentTimeMillis();
        String s = formatter.format(time);

        return String.valueOf(s);
    }
    /*
     * 获取当前日期(精确到分钟)
     */
    public static String getCurrentDateMinute() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long time = System.currentTimeMillis();
        String s = formatter.format(time);
        return String.valueOf(s);
    }

    /*
     * 以当天03:00、15:00及前一天15:00为界，判断stime是否落在当前时间所处的时段内
     */
    public static boolean getTimeDifferences(String stime){
        SimpleDateFormat df  = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        String date = df.format(c.getTime());
        String nowTime = df1.format(System.currentTimeMillis());
        // The boundaries share nowTime's "yyyy-MM-dd HH:mm:ss" shape and are compared as strings,
        // which matches time order only when stime uses exactly that shape.
        String date1 = date+" 03:00:00";
        String date2 = date+" 15:00:00";
        String date3 = date+" 59:59:59";
        String date4 = date+" 00:00:00";
        LogUtils.i("TAG",df1.format(new Date()));
        // Steps back one day to build yesterday's 15:00 boundary. Because the Calendar is lenient,
        // day 0 of the year falls back to the last day of the previous year.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) - 1);
        String date6 = df.format(c.getTime())+" 15:00:00";
        // Any of four cases gives true, and every bound is strict. Case one: now is between 03:00
        // and 15:00 and stime is after today's 03:00. Case two: now is after 15:00 and stime is
        // after today's 15:00. Cases three and four: now is between midnight and 03:00 and stime
        // is after yesterday's 15:00, either today or before midnight. A null stime gives false.
        return ( stime != null && ((date1.compareTo(stime)<0&&nowTime.compareTo(date1)>0&&nowTime.compareTo(date2)<0) || (date2.compareTo(stime)<0&&(nowTime.compareTo(date2)>0)&(nowTime.compareTo(date3)<0)) || (date4.compareTo(stime)<0&&date4.compareTo(nowTime)<0&&nowTime.compareTo(date1)<0&&stime.compareTo(date6)>0) || (date4.compareTo(stime)>0&&date1.compareTo(nowTime)>0&&date4.compareTo(nowTime)<0&&date6.compareTo(stime)<0)));

    }

    /**
     * 获取距离现在多久的时间
     *
     * @return
     */
    public static String getDistanceTime(String timeStr) {
        String distanceText = null;
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            Date pastDate;
            long nowMillis;
            //得到系统当前时间
            nowMillis = calendar.getTimeInMillis();
            //解析传入的时间
            pastDate = format.parse(timeStr);
            //计算当前时间和传入时间的差值
            long time1 = nowMillis - pastDate.getTime();
            // Whole days are taken out first, so hour, minute and second are the remainders within
            // the last day. For example, 5,400,000 ms gives day 0, hour 1, min 30 and s 0, so the
            // text is "1小时前".
            long day = time1 / (1000 * 60 * 60 * 24);
            long hour = time1 / (1000 * 60 * 60) - (day * 24);
            long min = ((time1 / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (time1 / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            // A time in the future makes every part zero or negative, so no branch matches and
            // null is returned.
            if (hour > 0) {
                //大于0小时展示小时前的时间
                distanceText = hour + "小时前";

            } else {
                if (min > 0 && hour <= 0) {
                    //不到一小时展示分钟前的时间
                    distanceText = min + "分钟前";

                } else {
                    if (s > 0 && min <= 0) {
                        //不到一分钟显示秒前，0 秒的时候返回为null
                        distanceText = s + "秒前";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            //格式不对时走这里
            LogUtils.i("TAG", e.getMessage());
            // A null timeStr also ends up here, because parse throws on it.
            distanceText = "后";
        }
        return distanceText;
    }

    /**
     * 得到当前星期一的日期
     */
    public static String getWeekMonday() {

        Calendar cale = Calendar.getInstance();
        // DAY_OF_WEEK counts Sunday as 1 through Saturday as 7.
        int weeknow = cale.get(Calendar.DAY_OF_WEEK) - 1;
        //因为按中国礼拜一作为第一天所以这里减1，如果是外国人就不用减一天
        weeknow = (weeknow == 0) ? 7 : weeknow;
        // Moves back to Monday. On a Wednesday weeknow is 3, so the date moves back 2 days. On a
        // Sunday weeknow is 7, so it moves back 6.
        cale.add(Calendar.DATE, -weeknow + 1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cale.getTime());
    }

    public static String getYesterday() {
        Calendar calendar=Calendar.getInstance();
        // add carries across month and year ends, so on the first of a month the result is the
        // last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date date=calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = df.format(date);
        return yesterday;
    }

    public static String getTomorrow() {
        Calendar calendar=Calendar.getInstance();
        // Carries forward across month and year ends in the same way as getYesterday.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date date=calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = df.format(date);
        return yesterday;
    }


    /**
     * 得到上周星期一的日期
     */
    public static String getLastWeekMonday() {

        Calendar cal = Calendar.getInstance(Locale.CHINA);
        // With Monday as the first day of the week, setting DAY_OF_WEEK to MONDAY picks that
        // week's Monday even when today is Sunday.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int week = -1;
        cal.add(Calendar.WEEK_OF_YEAR, week);//  -1表示上周，如果是0  则表示本周，+1 表示下周，依次类推
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(cal.getTime());
    }

    public static String getWeek(Date now) {
        if (now != null) {
            // Indexed by DAY_OF_WEEK minus 1, so Sunday maps to 0 and Saturday to 6. A null date
            // returns an empty string.
            String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            Calendar cal = Calendar.getInstance();
            cal.setTime(now);
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
            if (w < 0) {
                w = 0;
            }
            return weekDays[w];
        }else{
            return "";
        }
    }

    public static String getDayByDay(String date) {
        String dateStr = "";
        // Only the first ten characters are compared, so full "yyyy-MM-dd HH:mm:ss" input works.
        // Other days, or input shorter than ten characters, give an empty string. A null date
        // throws.
        if(date.length()>=10){
            date = date.substring(0, 10);
            String currDate = getCurrentDate();
            String yesterday = getYesterday();
            if(currDate.equals(date)){
                dateStr = "今天";
            }else if(yesterday.equals(date)){
                dateStr = "昨天";
            }

        }
        return dateStr;
    }

    public static String getDayTime(String date) {
        String dateStr = "";
        if(date.length()>=10){
            date = date.substring(0, 10);
            String currDate = getCurrentDate();
            String tomorrow = getTomorrow();
            if(currDate.equals(date)){
                dateStr = "今日";
            }else if(tomorrow.equals(date)){
                dateStr = "明日";
            }else{
                // Characters 5 to 9 are the "MM-dd" part of the date.
                dateStr = date.substring(5, 10);
            }
        }
        return dateStr;
    }

    public static String getMealTime(String time) {
        String dateStr = "";
        String currDate = getCurrentDate();
        // Callers must pass at least 16 characters in "yyyy-MM-dd HH:mm" form, because
        // substring(11, 16) reads the HH:mm.
        if(time.length()>10){
            String month = "";
            String day = "";
            if(time.substring(5, 6).equals("0")){
                month = "0"+time.substring(6,7);
            }else{
                month = time.substring(5,7);
            }
            if(time.substring(8, 9).equals("0")){
                day = "0"+time.substring(9,10);
            }else{
                day = time.substring(8,10);
            }
            String dateTime = time.substring(11, 16);
            String date = time.substring(0, 10);
            // For today only HH:mm is shown; any other day gets "MM-dd " in front.
            if(date.equals(currDate)){
                dateStr = dateTime;
            }else{
                dateStr = month+"-"+day+" "+dateTime;
            }
        }
        return dateStr;
    }
    public static String getYearMealTime(String time) {
        String dateStr = "";
        String currDate = getCurrentDate();
        if(time.length()>10){
            String month = "";
            String day = "";
            if(time.substring(5, 6).equals("0")){
                month = "0"+time.substring(6,7);
            }else{
                month = time.substring(5,7);
            }
            if(time.substring(8, 9).equals("0")){
                day = "0"+time.substring(9,10);
            }else{
                day = time.substring(8,10);
            }
            String dateTime = time.substring(11, 16);
            String year = time.substring(0,4);
            String date = time.substring(0, 10);
            if(date.equals(currDate)){
                dateStr = dateTime;
            }else{
                // The year is dropped only when it equals the first four characters of today's
                // date. Otherwise the output uses the full "yyyy-MM-dd HH:mm" form.
                if(currDate.substring(0,4).equals(year)){
                    dateStr = month+"-"+day+" "+dateTime;
                }else{
                    dateStr = year+"-"+month+"-"+day+" "+dateTime;
                }
            }
        }
        return dateStr;
    }

    public static String getTime(String time) {
        String dateStr = "";
        // Returns the HH:mm at characters 11 to 15 when the input is longer than ten characters,
        // otherwise an empty string.
        if(time.length()>10){
            String month = "";
            String day = "";
            if(time.substring(5, 6).equals("0")){
                month = "0"+time.substring(6,7);
            }else{
                month = time.substring(5,7);
            }
            if(time.substring(8, 9).equals("0")){
                day = "0"+time.substring(9,10);
            }else{
                day = time.substring(8,10);
            }
            String dateTime = time.substring(11, 16);
            dateStr = dateTime;
        }
        return dateStr;
    }

    public static String getLongDate(String longDate) {
        String date = "";
        if(longDate==null){
            return "";
        }
        // Cutting after 16 characters keeps "yyyy-MM-dd HH:mm". Shorter strings give an empty
        // string, not the input.
        if (longDate.length() >= 16) {
            date = longDate.substring(0, 16);
        }
        return date;
    }


    public static String getNext72HoursTime(Date date){
        Calendar c=Calendar.getInstance();
        c.setTime(date);
        // HOUR is the 12-hour field. The lenient Calendar carries any overflow into later days, so
        // setting it 72 above its current value moves the time three days ahead. Minutes are kept,
        // and the pattern drops the seconds.
        int hour=c.get(Calendar.HOUR);
        c.set(Calendar.HOUR,hour+72);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(c.getTime());
    }

    /**
     * 获取前端显示的时间
     * 如果是今天只显示上午或者下午以及具体的时间
     * 如果不是今天但是今年，在前面加 MM-dd
     * 如果不是今年，在前面加 yyyy-MM-dd
     *
     * @return 解析失败时返回空字符串
     */
    public static String getAnnouncementShowTime(String stime) {

        StringBuffer stringBuffer = new StringBuffer();

        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Calendar calendar2 = Calendar.getInstance();
        Date date = null;
        try {
            date = sdf2.parse(stime);
            calendar2.setTime(date);
            String a = sdf.format(date);
            String b = sdf.format(calendar.getTime());

            // Calendar days are compared as "yyyy-MM-dd" strings, so a time earlier today still
            // gets no date prefix.
            if (!a.equals(b)) {
                if (calendar.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
                    stringBuffer.append(new SimpleDateFormat("MM-dd").format(date) + " ");
                } else {
                    stringBuffer.append(sdf.format(date) + " ");
                }
            }

            // AM_PM is 0 for morning and 1 for afternoon, and "hh" is the 12-hour clock from 01 to
            // 12, so 13:05 is shown as 下午01:05.
            if (calendar2.get(Calendar.AM_PM) == 0) {
                stringBuffer.append("上午");
            } else if (calendar2.get(Calendar.AM_PM) == 1) {
                stringBuffer.append("下午");
            }
            stringBuffer.append(new SimpleDateFormat("hh:mm").format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 比较时间大小
     *
     * @param s
     * @param e
     * @return
     */
    public static int compare_date(String s, String e) {

        // Compares by epoch millis and returns 1, -1 or 0. A parse failure also returns 0, so it
        // looks the same as two equal times.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(s);
            date2 = sdf.parse(e);
            if (date1.getTime() > date2.getTime()) {
                return 1;
            } else if (date1.getTime() < date2.getTime()) {
                return -1;
            } else {
                return 0;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return 0;
    }

    public static String getNDaysForward(int dayBefore) {
        Calendar calendar=Calendar.getInstance();
        // dayBefore counts back from today, so 0 is today, 1 is yesterday, and a negative value
        // gives a future date.
        calendar.add(Calendar.DAY_OF_MONTH,-dayBefore);
        Date date=calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = df.format(date);
        return yesterday;
    }

    public static long getDaysToNowFromDate(String dateStr) {
        // Compares the first ten characters with each of the last 15 calendar days, counting today
        // as 0. Older dates, future dates and unmatched text return 15. Input shorter than ten
        // characters throws.
        dateStr=dateStr.substring(0,10);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = df.format(new Date());
        for(int i=0;i<15;i++){
            if(dateStr.equals(getNDaysForward( i))){
                return i;
            }
        }
        return 15;
    }
    public static int getDaysToNow(String dateStr) {
        // Same search as getDaysToNowFromDate but over 100 days, returning 100 when no day
        // matches.
        dateStr=dateStr.substring(0,10);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String yesterday = df.format(new Date());
        for(int i=0;i<100;i++){
            if(dateStr.equals(getNDaysForward(i))){
                return i;
            }
        }
        return 100;
    }

    public static boolean isCommonDay(String date1,String date2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        long betweenDays = 0;// 两个日期相减得到的天数
        try {
            // Only the date part is parsed, so both times fall to midnight and 23:00 and 01:00 the
            // next day give 1. Rounding keeps a DST day of 23 hours from giving 0.
            betweenDays = Math.round((df.parse(date1).getTime() - df.parse(date2).getTime())
                    / (1000 * 60 * 60 * 24.0));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure leaves betweenDays at 0, so unparsable input counts as the same day.
        if(betweenDays==0)
            return true;
        return false;
    }

    public static boolean isSameWeek(Date date1, Date date2) {

        Calendar calendar1 = Calendar.getInstance();
        // With Monday as the first day, a Sunday belongs to the week of the Monday before it.
        calendar1.setFirstDayOfWeek(Calendar.MONDAY);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setFirstDayOfWeek(Calendar.MONDAY);

        calendar1.setTime(date1);
        calendar2.setTime(date2);

        // At a year boundary, WEEK_OF_YEAR for late December can already be week 1 of the next
        // year. So when the years differ by one and the earlier date is in December (MONTH 11),
        // equal week numbers still count as the same week.
        int detla = calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);
        if (detla == 0) {
            if (calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)) {
                return true;
            }
        }else if(detla == 1){
            if (calendar2.get(Calendar.MONTH) == 11){
                if (calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)) {
                    return true;
                }
            }
        }else if(detla == -1){
            if (calendar1.get(Calendar.MONTH) == 11){
                if (calendar1.get(Calendar.WEEK_OF_YEAR) == calendar2.get(Calendar.WEEK_OF_YEAR)) {
                    return true;
                }
            }
        }
        return false;
    }


    public static String getDisplayDate(String date) {
        String dateStr = date;
        // Unlike getDayByDay, other dates, and null or empty input, come back unchanged instead of
        // as an empty string.
        if(!TextUtils.isEmpty(date)&&date.length()>=10){
            date = date.substring(0, 10);
            String currDate = getCurrentDate();
            String yesterday = getYesterday();
            if(currDate.equals(date)){
                dateStr = "今天";
            }else if(yesterday.equals(date)){
                dateStr = "昨天";
            }
        }
        return dateStr;
    }


    public static String getRemainTime(String createTime, int businessTimeLimitType, int businessTimeLimit) {
        // An unknown unit code leaves period at 0, so the deadline is createTime itself.
        long period = 0;
        // 0:秒 1:分 2:时 3:天
        switch (businessTimeLimitType){
            case 0:
                // The cast to long happens before the multiplications, so 30 days gives
                // 2,592,000,000 ms without int overflow.
                period = (long) businessTimeLimit*1000;
                break;
            case 1:
                period = (long) businessTimeLimit*60*1000;
                break;
            case 2:
                period = (long) businessTimeLimit*60*60*1000;
                break;
            case 3:
                period = (long) businessTimeLimit*24*60*60*1000;
                break;
        }
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(createTime);
            Long createT = date.getTime();
            Long limit_end = createT+period;
            Long currentTime = new Date().getTime();
            // Before the deadline the text is 剩余 plus the time left. After it, the text is 超时 plus
            // how far past the deadline it is.
            if(currentTime<limit_end){
                return "剩余"+getTimeDistance(limit_end-currentTime);
            }else if(currentTime>limit_end){
                return "超时"+getTimeDistance(currentTime-limit_end);
            }else{
                return "超时0分钟";
            }
        }catch (Exception e){
            // Any failure, including a createTime that cannot be parsed or is null, is shown as
            // already overdue.
            return "已超时";
        }
    }


    /**
     * 功能：由时间差转换格式化的时间字符串
     *
     * @param duration 时间差
     * @return
     */
    private static String getTimeDistance(long duration) {
        long hour = 0;
        long minute = 0;
        long second = 0;
        // Milliseconds are cut down to whole seconds, and parts that are zero are left out. So
        // 3,725,000 ms gives 1小时2分5秒, and anything under one second gives an empty string.
        duration = duration / 1000;
        //总秒数
        long totalSecond = duration;
        StringBuffer stringBuffer = new StringBuffer();
        if (totalSecond > 60 * 60) {
            //说明时间大于一个小时
            hour = totalSecond/(60*60);

            long secondSub = totalSecond%(60*60);
            if(secondSub!=0){
                second = secondSub;
                if(secondSub>=60){
                    minute = secondSub/60;
                    second =secondSub%60;
                    if(second == 0){
                        second = 0;
                    }
                }
            } else {
                minute = 0;
                second = 0;
            }
        } else {
            minute = (totalSecond/60);
            second =(totalSecond%60);
            if(second!=0){

            } else {
                second = 0;
            }
        }

        if (hour > 0) {
            stringBuffer.append(hour + "小时");
        }
        if (minute > 0) {
            stringBuffer.append(minute + "分");
        }
        if (second > 0) {
            stringBuffer.append(second + "秒");
        }
        return stringBuffer.toString();
    }

    public static String timeFormatTran(String time, String sourcePattern, String targetPattern) {
        // Parses with sourcePattern and re-renders with targetPattern. A parse failure returns an
        // empty string.
        SimpleDateFormat sdf = new  SimpleDateFormat(sourcePattern);
        SimpleDateFormat targetSdf = new  SimpleDateFormat(targetPattern);
        String data="";
        try {
            data= targetSdf.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static boolean aboveNowTime(Date now, Date endTime) {
        Calendar c=Calendar.getInstance();
        c.setTime(now);

        Calendar c1=Calendar.getInstance();
        c1.setTime(endTime);

        // True only when now is strictly later than endTime; equal instants give false.
        if(c.after(c1)){
            return  true;
        }else{
            return false;
        }
    }

    public static boolean isEndThanStart(String startTime,String endTime) {
        String currentDate = DateUtils.getCurrentDate();
        // Both "HH:mm" values are put on today's date, start at second 00 and end at second 59,
        // then compared by millis. So 09:00 to 17:30 gives true, while 18:00 to 08:00 gives false
        // because the end is not moved to the next day.
        startTime = currentDate+" "+startTime+":00";
        endTime = currentDate+" "+endTime+":59";
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start = null;
        Date end = null;
        try {
            start = df.parse(startTime);
            end = df.parse(endTime);
            if(start.getTime()<end.getTime()){
                return true;
            }else{
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSelfTimeRepeated(List<DeliverySelfTimeBean.SelfTimesBean> datas,DeliverySelfTimeBean.SelfTimesBean checkData){
        // An empty list has nothing to overlap with.
        if(datas.size()<1){
            return false;
        }
        boolean isTrue = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startTime = null;
        Date endTime = null;
        Date start = null;
        Date end = null;
        // The result becomes true when any other slot falls through to the end of the loop body,
        // which means it overlaps checkData. Slots that fail to parse are skipped.
        for(DeliverySelfTimeBean.SelfTimesBean selfTimesBean:datas){
            // The entry equal to checkData is skipped, so checking a slot that is already in the
            // list does not match itself.
            if(selfTimesBean.equals(checkData)){
                continue;
            }else{
                try {
                    startTime = df.parse(DateUtils.getCurrentDate()+" "+selfTimesBean.getStartTime()+":00");
                    endTime = df.parse(DateUtils.getCurrentDate()+" "+selfTimesBean.getEndTime()+":59");
                    start = df.parse(DateUtils.getCurrentDate()+" "+checkData.getStartTime()+":00");
                    end = df.parse(DateUtils.getCurrentDate()+" "+checkData.getEndTime()+":59");
                    //当前时间段与后台返回的时间段进行匹配
                    //情况1，待检查时间段在已有时间段结束之后开始
                    if(start.getTime() >= endTime.getTime()&&start.getTime()>=startTime.getTime()){
                        continue;
                    }else{
                        // Each end is padded to second 59, so the end minute counts as part of the
                        // slot. Slots that share a boundary minute, such as 08:00-09:00 and
                        // 09:00-10:00, therefore overlap.
                        if(end.getTime() <= startTime.getTime()){
                            continue;
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }
            }
            isTrue = true;
        }

        return isTrue;
    }

    public static boolean isSetTime(List<DeliverySelfTimeBean.SelfTimesBean> datas){
        if(datas.size()<1){
            return false;
        }
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date startTime = null;
        Date endTime = null;
        long timeTotal = 0;
        // Adds up each slot's length with the end minute included; the extra 1000 ms makes
        // 00:00-23:59 exactly 24 hours. The result is true while the total is under a full day.
        // Slots that fail to parse add nothing, and an empty list gives false.
        for(DeliverySelfTimeBean.SelfTimesBean selfTimesBean:datas) {
            try {
                startTime = df.parse(DateUtils.getCurrentDate() + " " + selfTimesBean.getStartTime() + ":00");
                endTime = df.parse(DateUtils.getCurrentDate() + " " + selfTimesBean.getEndTime() + ":59");
                long time = endTime.getTime()-startTime.getTime()+1000;
                timeTotal = timeTotal + time;
            }catch (ParseException e){
                e.printStackTrace();
            }
        }
        if(timeTotal<24*60*60*1000){

            return true;
        }else{
            return false;
        }
    }

    public static boolean hasFreeTime(List<DeliverBusinessTimeBean.dataBean> businessTimeBeans) {
        // An empty list means the whole day is still free.
        if(businessTimeBeans.size() == 0){
            return true;
        }
        boolean isTrue = false;
        int minutiae = 0;
        for(DeliverBusinessTimeBean.dataBean dataBean : businessTimeBeans){
            String start = dataBean.getBeginTime();
            String end = dataBean.getEndTime();
            String[] ss = start.split(":");
            String[] es = end.split(":");
            // Converts "HH:mm" to minutes of the day, and the +1 counts the end minute, so
            // 00:00-23:59 adds 1440 and leaves no free time. Overlapping entries are counted
            // twice, and null or malformed times throw.
            int startTime = Integer.parseInt(ss[0])*60+Integer.parseInt(ss[1]);
            int endTime  = Integer.parseInt(es[0])*60+Integer.parseInt(es[1]);
            minutiae = minutiae + endTime-startTime +1;
        }
        if(minutiae < 24*60){
            isTrue = true;
        }
        return isTrue;
    }

    public static boolean checkInvalidTime(String start, String end) {
        String[] ss = start.split(":");
        String[] es = end.split(":");
        // Packs HH:mm as hour*100+minute, so 09:30 becomes 930; this orders like clock time. The
        // result is true when the start is not before the end.
        int startTime  = Integer.parseInt(ss[0])*100+Integer.parseInt(ss[1]);
        int endTime  = Integer.parseInt(es[0])*100+Integer.parseInt(es[1]);
        if(startTime>=endTime){
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkInvalidTimeSegment(List<DeliverBusinessTimeBean.dataBean> businessTimeBeans, String start, String end,int position) {
        String[] ss = start.split(":");
        String[] es = end.split(":");
        int startTime  = Integer.parseInt(ss[0])*100+Integer.parseInt(ss[1]);
        int endTime  = Integer.parseInt(es[0])*100+Integer.parseInt(es[1]);
        // position is the index of the segment being edited and is left out of the check. A value
        // of -1 or any other index outside the list checks against every entry.
        for(int i = 0;i< businessTimeBeans.size();i++){
            if(position!=i&&checkInvalidTimeSegment(businessTimeBeans.get(i),startTime,endTime)){
                return true;
            }
        }
        return false;
    }

    public static boolean checkInvalidTimeSegment(String beginTime,String finishTime ,String start, String end) {
        // Wraps the begin and end pair in a temporary bean so the bean-based overload can do the
        // check.
        DeliverBusinessTimeBean.dataBean db = new DeliverBusinessTimeBean.dataBean();
        db.setBeginTime(beginTime);
        db.setEndTime(finishTime);
        return checkInvalidTimeSegment(db,start,end);
    }

    public static boolean checkInvalidTimeSegment(DeliverBusinessTimeBean.dataBean dataBean,int startTime,int endTime){
        // A null bean, or one with an empty begin or end, never conflicts.
        if(dataBean!=null&&!TextUtils.isEmpty(dataBean.getBeginTime())&&!TextUtils.isEmpty(dataBean.getEndTime())) {
            String bs = dataBean.getBeginTime();
            String be = dataBean.getEndTime();
            String[] startSplit = bs.split(":");
            String[] endSplit = be.split(":");
            int beginTime = Integer.parseInt(startSplit[0]) * 100 +Integer.parseInt(startSplit[1]);
            int finishTime = Integer.parseInt(endSplit[0]) * 100 +Integer.parseInt(endSplit[1]);
            // startTime and endTime use the same hour*100+minute form. A new end more than 24
            // hours after the existing begin counts as a conflict straight away.
            if(endTime>beginTime+2400){
                return true;
            }
            // An existing segment that ends before it begins crosses midnight, so 2400 is added to
            // its end. For example, 22:00-02:00 becomes 2200 to 2600.
            if(finishTime<beginTime){
                finishTime = finishTime + 2400;
                if(finishTime>startTime+2400){
                    return true;
                }
            }
            // A conflict is found when the new start lies in [begin, finish), the new end lies in
            // (begin, finish], or the new range covers the existing one. For example, a new
            // 1000-1200 against an existing 1100-1300 fails the first test but matches the second.
            if (startTime>=beginTime&&startTime<finishTime){
                return true;
            }
            if(endTime>beginTime&&endTime<=finishTime){
                return true;
            }
            if(beginTime>=startTime&&finishTime<=endTime){
                return true;
            }
        }
        return false;
    }

    public static boolean checkInvalidTimeSegment(DeliverBusinessTimeBean.dataBean dataBean ,String start, String end) {
        String[] ss = start.split(":");
        String[] es = end.split(":");
        int startTime  = Integer.parseInt(ss[0])*100+Integer.parseInt(ss[1]);
        int endTime  = Integer.parseInt(es[0])*100+Integer.parseInt(es[1]);
        return checkInvalidTimeSegment(dataBean, startTime, endTime);
    }

    public static String setOverDayTime(String overDayTime){
        // Adds 24 to the hour so a next-day end such as 02:30 becomes 26:30; the minute text is
        // kept as it is.
        String[] endSplit = overDayTime.split(":");
        int beginTime = Integer.parseInt(endSplit[0])+24;
        return beginTime + ":" + endSplit[1];
    }


    /**
     * Converts both limits to milliseconds with the same unit codes as getRemainTime, where an
     * unknown code counts as 0, and returns the sign from Long.compare. So 2 hours (type 2)
     * against 90 minutes (type 1) gives a positive result.
     */
    public static int compare(int businessTimeLimitType1, int businessTimeLimit1, int businessTimeLimitType2, int businessTimeLimit2) {
        long period1 = 0;
        // 0:秒 1:分 2:时 3:天
        switch (businessTimeLimitType1){
            case 0:
                period1 = (long) businessTimeLimit1*1000;
                break;
            case 1:
                period1 = (long) businessTimeLimit1*60*1000;
                break;
            case 2:
                period1 = (long) businessTimeLimit1*60*60*1000;
                break;
            case 3:
                period1 = (long) businessTimeLimit1*24*60*60*1000;
                break;
        }
        long period2 = 0;
        switch (businessTimeLimitType2){
            case 0:
                period2 = (long) businessTimeLimit2*1000;
                break;
            case 1:
                period2 = (long) businessTimeLimit2*60*1000;
                break;
            case 2:
                period2 = (long) businessTimeLimit2*60*60*1000;
                break;
            case 3:
                period2 = (long) businessTimeLimit2*24*60*60*1000;
                break;
        }
        return Long.compare(period1, period2);
    }

}
