/*
 * Fills the local patient table with 25 random PatientInfo rows. For each row, simulate sets birth
 * and diagnosis dates, blood-sugar strings, a name and sex, a diabetes type and a relation code,
 * using random draws, and inserts the row through the PatientInfoDao from DBHelper's session.
 * randomDate parses two yyyy-MM-dd bounds and asks random for a millisecond value strictly between
 * them, which is then formatted back to yyyy-MM-dd.
 */
package com.fenbetor.easydoctor.provider;

import com.fenbetor.android.utils.RandomUtil;
import com.fenbetor.easydoctor.dao.PatientInfoDao;
import com.fenbetor.easydoctor.db.DBHelper;
import com.fenbetor.easydoctor.model.PatientInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataSimulate {
    public static void simulate(){
        PatientInfoDao dao = DBHelper.getInstance().getDaoSession().getPatientInfoDao();
        for(int i=0;i<25;i++){
            PatientInfo pi=new PatientInfo();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Birthdays fall between 1964-01-01 and 1990-12-12, and diagnosis dates between
            // 1990-12-12 and 2014-12-12.
            pi.setBirthday(format.format(randomDate("1964-01-01", "1990-12-12")));
            pi.setHighestBs(String.valueOf(RandomUtil.getRandom(8,15)));
            pi.setLowestBs(String.valueOf(RandomUtil.getRandom(8)));
            pi.setDiagnoseDate(format.format(randomDate("1990-12-12", "2014-12-12")));

            // An even draw gives a male name with a random suffix; otherwise a female name with
            // relation code "11".
            if(RandomUtil.getRandom(100)%2==0){
                pi.setName("张三"+RandomUtil.getRandom(100));
                pi.setSex("男");
            }else {
                pi.setName("李斯"+RandomUtil.getRandom(100));
                pi.setSex("女");
                pi.setRelationCode("11");
            }
            if(RandomUtil.getRandom(100)%2==0){
                pi.setDmType("1型");
            }else {
                pi.setDmType("2型");
            }

            // This replaces any relation code set by the name branch. A later draw divisible by 5
            // then overrides it with "00".
            if(RandomUtil.getRandom(100)%2==0)
                pi.setRelationCode("10");
            else
                pi.setRelationCode("11");

            if(RandomUtil.getRandom(100)%5==0)
                pi.setRelationCode("00");
            
            dao.insert(pi);
        }
    }

    /**
     * Scales Math.random over the span and retries when the result hits either bound. For example,
     * begin 0 and end 10 with a draw of 0.05 gives 0, so it draws again.
     */
    private static long random(long begin, long end) {
        long rtn = begin + (long) (Math.random() * (end - begin));
        if (rtn == begin || rtn == end) {
            return random(begin, end);
        }
        return rtn;
    }

    private static Date randomDate(String beginDate, String endDate) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date start = format.parse(beginDate);// 构造开始日期
            Date end = format.parse(endDate);// 构造结束日期
            // getTime()表示返回自 1970 年 1 月 1 日 00:00:00 GMT 以来此 Date 对象表示的毫秒数。
            if (start.getTime() >= end.getTime()){
            } else {
                // Reached only when start is earlier than end; otherwise date stays null.
                long date1 = random(start.getTime(), end.getTime());
                date = new Date(date1);
            }
        } catch (Exception e) {
            // A parse failure is printed, and null is returned.
            e.printStackTrace();
        }
        return date;
    }
}
