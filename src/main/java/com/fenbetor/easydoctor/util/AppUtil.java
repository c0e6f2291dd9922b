/*
 * Static helpers for the doctor app's blood-glucose and blood-pressure screens and its chat
 * assistant. Zero-padded "HH:mm" clock strings are mapped to monitor slots and meal labels by
 * plain string comparison, and meal labels map back to clock times through two parallel lists.
 * Readings are judged against CommonConstant thresholds to give colors, status words or state
 * codes, and several color methods share lazily cached static color ints. getStatisticsSQL builds
 * a one-row SQLite summary query for the current patient. The chat helpers store a local welcome
 * message from account "10001" and rewrite that account's attention messages for display.
 */
package com.fenbetor.easydoctor.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.fenbetor.easydoctor.EasyDoctorApplication;
import com.fenbetor.easydoctor.R;
import com.fenbetor.easydoctor.chat.common.DoctorHXSDKHelper;
import com.fenbetor.easydoctor.constant.CommonConstant;
import com.fenbetor.easydoctor.event.DataHandleEvent;
import com.fenbetor.easydoctor.model.EasyDoctorUser;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {
	/**
	 * Colors cached on first use by getBlSugarColor and getBlPressureColor. A value of 0 means not
	 * yet loaded, so the first Resources passed fixes each value for the rest of the process, and
	 * a color resource whose value is 0 is fetched again on every call.
	 */
	private static int sugar_green=0;
	private static int sugar_red=0;
	private static int sugar_yellow=0;
	private static int sugar_gray=0;
	private static int sugar_white=0;
	
    /**
     * Start times that line up with dietAppointArray by index; getTimeFormDietAppoint depends on
     * both lists keeping the same order and length.
     */
    public static List<String> dietTimeArray=Arrays.asList("08:00","10:00","12:00","14:00","17:00","19:00");
    /**
     * Meal labels indexed like dietTimeArray, from breakfast at index 0 to the evening snack at
     * index 5.
     */
    public static List<String> dietAppointArray=Arrays.asList("早餐","早加餐","午餐","午加餐","晚餐","晚加餐");

	/**
	 * Maps a clock string to a monitor-slot key by lexicographic comparison, which matches clock
	 * order only for two-digit hours. For example "09:30" is at least "03:00" and below "10:00",
	 * giving breakfast, while an unpadded "9:30" sorts after "22:00" and gives bedtime.
	 */
	public static String getMonitorAppointFormTime(String time) {
		if(time.compareTo("00:00")>=0 && time.compareTo("03:00")<0){
			return "daybreak";
		}else if(time.compareTo("03:00")>=0 && time.compareTo("10:00")<0){
			return "breakfast";
		}else if(time.compareTo("10:00")>=0 && time.compareTo("17:00")<0){
			return "lunch";
		}else if(time.compareTo("17:00")>=0 && time.compareTo("22:00")<0){
			return "dinner";
		}else if(time.compareTo("22:00")>=0){
			return "bedtime";
		}else{
			// Reached only by a string that sorts before "00:00".
			return "random";
		}
	}
	
	/**
	 * Uses the same lexicographic slotting as getMonitorAppointFormTime but returns a meal label.
	 * Each range starts at the matching dietTimeArray entry, so "13:30" falls in [12:00,14:00) and
	 * yields index 2.
	 */
	public static String getDietAppointFormTime(String time) {
		if(time.compareTo("00:00")>=0 && time.compareTo("10:00")<0){
			return dietAppointArray.get(0);
		}else if(time.compareTo("10:00")>=0 && time.compareTo("12:00")<0){
			return dietAppointArray.get(1);
		}else if(time.compareTo("12:00")>=0 && time.compareTo("14:00")<0){
			return dietAppointArray.get(2);
		}else if(time.compareTo("14:00")>=0 && time.compareTo("17:00")<0){
			return dietAppointArray.get(3);
		}else if(time.compareTo("17:00")>=0 && time.compareTo("19:00")<0){
			return dietAppointArray.get(4);
		}else if(time.compareTo("19:00")>=0 && time.compareTo("22:00")<0){
			return dietAppointArray.get(5);
		}else{
			return dietAppointArray.get(5);
		}
	}
	
	/**
	 * Reverse lookup by position: a label at index 3 returns "14:00". A label not in the list,
	 * null included, falls back to index 1, "10:00".
	 */
	public static String getTimeFormDietAppoint(String appoint){
		for(int i=0;i<dietAppointArray.size();i++){
			 if(dietAppointArray.get(i).equals(appoint)){
				 return dietTimeArray.get(i);
			 }
		}
		return dietTimeArray.get(1);
	}
	
	
	

	/**
	 * *设置血糖值指标颜色
	 */
	public static int getBlSugarColor(Resources res,float bsvalue,String mealType) {
		// Any mealType other than "aftermeal", null included, uses the pre-meal thresholds. The
		// order of checks matters. The exact-boundary test comes first, so when the configured
		// maximum is 7.8f a reading of exactly 7.8 is green, not red. After that, a reading at or
		// above the maximum or below SUGAR_MIN is red, SUGAR_MIN up to the critical value
		// inclusive is green, and the gap between the critical value and the maximum is yellow.
		int color=0;
		 if(mealType!=null && mealType.equals("aftermeal")){
			  if(CommonConstant.SUGAR_AFTER_MEAL_MAX==7.8f && bsvalue==7.8f){
					if(sugar_green==0){
						sugar_green=res.getColor(R.color.sugar_green);
					}
					color=sugar_green;
			    }else if(bsvalue>=CommonConstant.SUGAR_AFTER_MEAL_MAX||bsvalue<CommonConstant.SUGAR_MIN){
					if(sugar_red==0){
						sugar_red=res.getColor(R.color.sugar_red);
					}
					color=sugar_red;				   	
				}else if(bsvalue>=CommonConstant.SUGAR_MIN && bsvalue<=CommonConstant.SUGAR_AFTER_MEAL_CRITICALITY){
					if(sugar_green==0){
						sugar_green=res.getColor(R.color.sugar_green);
					}
					color=sugar_green;
				}else{
					if(sugar_yellow==0){
						sugar_yellow=res.getColor(R.color.sugar_yellow);
					}
					color=sugar_yellow;
				}
		 }else{
			 // Pre-meal readings go through the same order: with a maximum of 6.1f, a reading of
			 // exactly 6.1 is green while 6.2 is red.
			 if(CommonConstant.SUGAR_PRE_MEAL_MAX==6.1f && bsvalue==6.1f){
					if(sugar_green==0){
						sugar_green=res.getColor(R.color.sugar_green);
					}
					color=sugar_green;				   
			   }else if(bsvalue>=CommonConstant.SUGAR_PRE_MEAL_MAX||bsvalue<CommonConstant.SUGAR_MIN){
					if(sugar_red==0){
						sugar_red=res.getColor(R.color.sugar_red);
					}
					color=sugar_red;				   	
			 }else if(bsvalue>=CommonConstant.SUGAR_MIN && bsvalue<=CommonConstant.SUGAR_PRE_MEAL_CRITICALITY){
					if(sugar_green==0){
						sugar_green=res.getColor(R.color.sugar_green);
					}
					color=sugar_green;
			 }else{
					if(sugar_yellow==0){
						sugar_yellow=res.getColor(R.color.sugar_yellow);
					}
					color=sugar_yellow;
			  }
		  }
		  return color;
	}
	
	/**
	 * *设置血糖值指标颜色
	 */
	public static int getBlSugarColorAtPatientList(Resources res,float bsvalue,String mealType) {
		// Unlike getBlSugarColor, only "premeal" selects the pre-meal maximum, and every other
		// mealType, null included, is judged against the after-meal maximum. Readings at or below
		// SUGAR_MIN (inclusive here) are yellow, not red, and in-range readings use text_gray.
		// Colors are read from Resources on every call, without the static cache.
		int color;
		if(mealType!=null && mealType.equals("premeal")){
			if(bsvalue>=CommonConstant.SUGAR_PRE_MEAL_MAX){
				color=res.getColor(R.color.sugar_red);
			}else if(bsvalue<=CommonConstant.SUGAR_MIN){
				color=res.getColor(R.color.sugar_yellow);
			}else{
				color=res.getColor(R.color.text_gray);
			}
		}else{
			if(bsvalue>=CommonConstant.SUGAR_AFTER_MEAL_MAX){
				color=res.getColor(R.color.sugar_red);
			}else if(bsvalue<=CommonConstant.SUGAR_MIN){
				color=res.getColor(R.color.sugar_yellow);			
			}else{
				color=res.getColor(R.color.text_gray);
			}
		}

		
		return color;
	}
	
	/**
	 * Follows the same branch order and thresholds as getBlSugarColor. It returns 正常 where that
	 * method gives green, 高 at or above the maximum, and 偏低 below SUGAR_MIN. It returns 偏高 for the
	 * band between the critical value and the maximum, which getBlSugarColor paints yellow.
	 */
	public static String getBlSugarStatus(float bsvalue,String mealType) {
		if(mealType!=null && mealType.equals("aftermeal")){
			  if(CommonConstant.SUGAR_AFTER_MEAL_MAX==7.8f && bsvalue==7.8f){
				  return "正常";
			    }else if(bsvalue>=CommonConstant.SUGAR_AFTER_MEAL_MAX){
			    	return "高";				   	
				}else if(bsvalue<CommonConstant.SUGAR_MIN){
			    	return "偏低";				   	
				}else if(bsvalue>=CommonConstant.SUGAR_MIN && bsvalue<=CommonConstant.SUGAR_AFTER_MEAL_CRITICALITY){
			    	return "正常";
				}else{
			    	return "偏高";				   	
				}
		 }else{
			 if(CommonConstant.SUGAR_PRE_MEAL_MAX==6.1f && bsvalue==6.1f){
				 return "正常";				   
			   }else if(bsvalue>=CommonConstant.SUGAR_PRE_MEAL_MAX){
			    	return "高";				   	
			   }else if(bsvalue<CommonConstant.SUGAR_MIN){
			    	return "偏低";				   	
			 }else if(bsvalue>=CommonConstant.SUGAR_MIN && bsvalue<=CommonConstant.SUGAR_PRE_MEAL_CRITICALITY){
			    	return "正常";
			 }else{
			    	return "偏高";				   	
			  }
		  }
	}
	
	/**
	 * Delegates with isBgDeep false, so a green result stays green.
	 */
	public static int getBlPressureColor(Resources res,float bpvalue,String bpType) {
		return getBlPressureColor(res,bpvalue,bpType,false);
	}
	/**
	 * Only bpType "SBP" uses SBP_MAX; any other value, null included, is judged against DBP_MAX.
	 * Values strictly above the maximum are red, and everything else, including a value equal to
	 * it, is green.
	 */
	public static int getBlPressureColor(Resources res,float bpvalue,String bpType,boolean isBgDeep) {
		int color;
		if(bpType!=null && bpType.equals("SBP")){
			if(bpvalue>CommonConstant.SBP_MAX ){
				if(sugar_red==0){
					sugar_red=res.getColor(R.color.sugar_red);
				}
				color=sugar_red;
			}else{
				if(sugar_green==0){
					sugar_green=res.getColor(R.color.sugar_green);
				}
				color=sugar_green;
			}
		}else{
			if(bpvalue>CommonConstant.DBP_MAX){
				if(sugar_red==0){
					sugar_red=res.getColor(R.color.sugar_red);
				}
				color=sugar_red;
			}else{
				if(sugar_green==0){
					sugar_green=res.getColor(R.color.sugar_green);
				}
				color=sugar_green;
			}
		}
		// On a dark background a green result becomes white. The comparison with sugar_green holds
		// because that field was filled during this call whenever green was chosen.
		if(isBgDeep){
			if(color==sugar_green){
				if(sugar_white==0){
					sugar_white=res.getColor(R.color.white);
				}
				color=sugar_white;
			}
		}
		return color;
	}
	
	public static int getBlPressureColorState(Resources res,float bpvalue,String bpType) {
		// Picks SBP or DBP limits as getBlPressureColor does. It returns 1 above the maximum, -1
		// above the normal limit up to and including the maximum, and 0 otherwise. The Resources
		// argument is not read.
		int state;
		if(bpType!=null && bpType.equals("SBP")){
			if(bpvalue>CommonConstant.SBP_MAX ){
				state=1;
			}else if(bpvalue>CommonConstant.SBP_NORMAL && bpvalue<=CommonConstant.SBP_MAX){
				state=-1;
			}else{
				state=0;
			}
		}else{
			if(bpvalue>CommonConstant.DBP_MAX){
				state=1;
			}else if(bpvalue>CommonConstant.DBP_NORMAL && bpvalue<=CommonConstant.DBP_MAX){
				state=-1;
			}else{
				state=0;
			}
		}
		return state;
	}
	
	/**
	 * 转义SQL字符串字面量中的单引号
	 */
	private static String escapeSqlLiteral(String value){
		// Doubles each single quote, so "a'b" becomes "a''b" and stays inside the quoted literal.
		// Null stays null, and string concatenation in getStatisticsSQL then writes the text null
		// into the query.
		return value==null ? null : value.replace("'","''");
	}
	
	/**
	 * Builds one SQLite statement from a UNION ALL of sub-selects over BLOOD_SUGAR for the current
	 * patient, limited to MEASURE_DAY strictly after startDate. That is a string comparison, so
	 * the start day itself is excluded. Each sub-select fills one column with 0 or 0.0 in the
	 * rest, and the outer max() per column collapses them into one row. A current patient must be
	 * set, since its id is read first.
	 */
	public static String getStatisticsSQL(String startDate){
		String userId = escapeSqlLiteral(EasyDoctorApplication.getCurrentPatient().getPatientId());
		startDate = escapeSqlLiteral(startDate);
		StringBuffer sqlBuff=new StringBuffer();
		// The combined rows take their column names from the first sub-select of the union, so
		// later sub-selects only need to keep the same column order. This is why the last one can
		// leave its min expression unaliased and still land in minvalue.
		sqlBuff.append("select max(total) total,max(higher) higher,max(high) high, max(normal) normal,max(low) low,max(prebreakfast) prebreakfast,max(afterbreakfast) afterbreakfast,\n");
        sqlBuff.append("       max(prelunch) prelunch,max(afterlunch) afterlunch,max(predinner) predinner,max(afterdinner) afterdinner,max(bedtime) bedtime,\n");
        sqlBuff.append("       max(daybreak) daybreak,max(random) random,max(maxvalue) maxvalue,max(minvalue) minvalue\n");
        sqlBuff.append("from (\n");
        //总测量次数
        sqlBuff.append("select count(*) total,0 higher,0 high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("         0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("         from BLOOD_SUGAR where  \n");
        sqlBuff.append("          PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //糖尿病人高血糖率
        sqlBuff.append("select  0 total,count(*) higher,0 high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        // Codes 01, 03 and 05 use pre-meal bands: higher at 7.0 or more, high above 6.1 and below
        // 7.0, normal above 4.4 up to 6.1. Codes 02, 04, 06, 07, 08 and 11 use 11.1, 7.8 and 4.4
        // the same way. Readings with any other code count only in total, low and the max/min row.
        sqlBuff.append("                from BLOOD_SUGAR where  ((MONITOR_TIME_CODE in ('01','03','05')  and  CAST(MEASURE_VALUE as REAL)>=7.0 )\n");
        sqlBuff.append("                or   (MONITOR_TIME_CODE in ('02','04','06','07','08','11')  and  CAST(MEASURE_VALUE as REAL)>=11.1))\n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //糖尿病人偏高率
        sqlBuff.append("select 0 total,0 higher,count(*)  high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("         0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("         from BLOOD_SUGAR where  ((MONITOR_TIME_CODE in ('01','03','05')  and  CAST(MEASURE_VALUE as REAL)<7.0 and CAST(MEASURE_VALUE as REAL)>6.1)\n");
        sqlBuff.append("         or   (MONITOR_TIME_CODE in ('02','04','06','07','08','11')  and  CAST(MEASURE_VALUE as REAL)<11.1 and CAST(MEASURE_VALUE as REAL)>7.8))\n");
        sqlBuff.append("         and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //糖尿病人正常率
        sqlBuff.append("select 0 total,0 higher,0 high,count(*) normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("                from BLOOD_SUGAR where  ((MONITOR_TIME_CODE in ('01','03','05')  and  CAST(MEASURE_VALUE as REAL)<=6.1 and CAST(MEASURE_VALUE as REAL)>4.4)\n");
        sqlBuff.append("                or   (MONITOR_TIME_CODE in ('02','04','06','07','08','11')  and  CAST(MEASURE_VALUE as REAL)<=7.8 and CAST(MEASURE_VALUE as REAL)>4.4))\n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //糖尿病人低血糖率
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,count(*)  low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        // The low bucket ignores the monitor code, so any reading at or below 4.4 counts here.
        sqlBuff.append("                from BLOOD_SUGAR where   CAST(MEASURE_VALUE as REAL)<=4.4 \n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //早餐前平均血糖
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,0 low,avg(CAST(MEASURE_VALUE as REAL)) prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("                from BLOOD_SUGAR where  MONITOR_TIME_CODE ='01'\n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //早餐后平均血糖
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,0 low,0.0 prebreakfast,avg(CAST(MEASURE_VALUE as REAL)) afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("                from BLOOD_SUGAR where  MONITOR_TIME_CODE ='02'\n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //午餐前平均血糖
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,avg(CAST(MEASURE_VALUE as REAL)) prelunch,0.0 afterlunch,\n");
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("                from BLOOD_SUGAR where  MONITOR_TIME_CODE ='03'\n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //午餐后平均血糖
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,avg(CAST(MEASURE_VALUE as REAL)) afterlunch,\n");
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("                from BLOOD_SUGAR where  MONITOR_TIME_CODE ='04'\n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //晚餐前平均血糖
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,avg(CAST(MEASURE_VALUE as REAL)) predinner,\n");
        sqlBuff.append("               0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue  \n");
        sqlBuff.append("               from BLOOD_SUGAR where  MONITOR_TIME_CODE ='05'\n");
        sqlBuff.append("               and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //晚餐后平均血糖
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("                0.0 predinner,avg(CAST(MEASURE_VALUE as REAL)) afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("                from BLOOD_SUGAR where  MONITOR_TIME_CODE ='06'\n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //睡前平均血糖
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,avg(CAST(MEASURE_VALUE as REAL)) bedtime,0.0 daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("                from BLOOD_SUGAR where  MONITOR_TIME_CODE ='07'\n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //凌晨平均血糖
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,0.0 bedtime,avg(CAST(MEASURE_VALUE as REAL)) daybreak,0.0 random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("                from BLOOD_SUGAR where  MONITOR_TIME_CODE ='11'\n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //随机平均血糖
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,avg(CAST(MEASURE_VALUE as REAL)) random,0.0 maxvalue,0.0 minvalue\n");
        sqlBuff.append("                from BLOOD_SUGAR where  MONITOR_TIME_CODE ='08'\n");
        sqlBuff.append("                and PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n union all\n");
        //最大血糖值最小血糖值
        sqlBuff.append("select 0 total,0 higher,0 high,0 normal,0 low,0.0 prebreakfast,0.0 afterbreakfast,0.0 prelunch,0.0 afterlunch,\n");
        // The real max and min compete only with 0.0 placeholders in the outer max(), so for
        // positive readings both survive. For example, readings 5.2 and 9.0 give maxvalue 9.0 and
        // minvalue 5.2.
        sqlBuff.append("                0.0 predinner,0.0 afterdinner,0.0 bedtime,0.0 daybreak,0.0 random,max(CAST(MEASURE_VALUE as REAL)) maxvalue,min(CAST(MEASURE_VALUE as REAL))\n");
        sqlBuff.append("                from BLOOD_SUGAR where \n");
        sqlBuff.append("                PATIENT_ID='"+userId+"' and MEASURE_DAY>'"+startDate+"'\n )\n");
		return sqlBuff.toString();
	}
	
	/**
	 * 关键盘
	 */
	public static void closeKeybord(Activity mcontext) {
		// Does nothing unless the input method is active and some view holds focus. Focus is
		// cleared first, and the keyboard is hidden only while that view still has a window token.
		// HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with the forced flag.
		InputMethodManager imm = (InputMethodManager) mcontext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			View focused = mcontext.getCurrentFocus();
			if (focused != null) {
				focused.clearFocus();
				if (focused.getWindowToken() != null)
					imm.hideSoftInputFromWindow(focused
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}
	
	public static void insertAssistantWelcome(Context context){
		 // A NullPointerException anywhere, for example when there is no current user, ends the
		 // method silently; if it is thrown before saveMessage, nothing is stored.
		 try{
			 EasyDoctorUser user=EasyDoctorApplication.getInstance().getCurrentUser();
			  
			 EMChatManager.getInstance().getConversation("10001");
			 
			 
			 // Builds a received text message from account "10001" to the current user, with the
			 // welcome template formatted with the user's name, and marks it unread.
			 EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			 String content=String.format(context.getResources().getString(R.string.assistantWelcomeWord), user.getName());
			 TextMessageBody txtBody = new TextMessageBody(content);
			 // A new random id on each call means repeated calls store separate welcome messages.
			 message.setMsgId(UUID.randomUUID().toString());
			 message.addBody(txtBody);
			 message.setFrom("10001");
			 message.setTo(user.getUsername());
			 message.setReceipt(user.getUsername());
             message.setMsgTime(System.currentTimeMillis());
             message.setUnread(true);

			 // After saving, the notifier is told about the message and an event asks the main
			 // screen to refresh its unread count.
			 EMChatManager.getInstance().saveMessage(message, true);
		 	
			 DoctorHXSDKHelper.getInstance().getNotifier().onNewMsg(message);
			 
			 EventBus.getDefault().post(
			  		  new DataHandleEvent<>()
			  		  .setEventCode("NOTIFY_REFRESH_UNREDCOUNT_OF_MAINACTIVITY"));

		 }catch(NullPointerException ne){
			 
		 }
		 
	}
	
	/**
	 * Returns the message's own body unless the sender is "10001" and its "type" attribute is
	 * "attention". In that case the body text is parsed as JSON and its "name" value is formatted
	 * into the attention template, so a body {"name":"X"} yields that template filled with X. The
	 * new body is only returned and is not attached to the message.
	 */
	public static TextMessageBody parseMessage(Context context,EMMessage message){
		TextMessageBody txtBody=(TextMessageBody) message.getBody();
		try{
			if("10001".equals(message.getUserName())){
				try {
					if("attention".equals(message.getStringAttribute("type"))){
						JSONObject jsonObject=new JSONObject(((TextMessageBody)message.getBody()).getMessage().toString());
						String content=String.format(context.getResources().getString(R.string.assistantPatientAttention), jsonObject.get("name"));
						txtBody = new TextMessageBody(content);
					}
				} catch (EaseMobException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}catch(NullPointerException  ne){
			
		}
		return txtBody;
	}
}
