/*
 * Shows a year, month and day wheel popup for Residency_Captain_Activity and stores the chosen
 * date in that activity's start or end field. Construction builds the wheels: years run from 2014
 * to the current year and months from 1 to 12. Whenever the year or month wheel changes,
 * setDaysList recomputes the day entries with isLeapYear and getDays. Callers use setStart to
 * choose which field the next confirmation fills, and they get the window from getBirthPop.
 * Confirming writes the date and sends a broadcast.
 */
package timeview.use;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.activity.Residency_Captain_Activity;

import java.util.ArrayList;
import java.util.Calendar;

import timeview.LoopItemSelectedListener;
import timeview.LoopView;

public class BirthdayPopUtil2 {

    private LoopView yearLoopView;
    private LoopView monthLoopView;
    private LoopView dayLoopView;

    private ArrayList<String> yearList;
    private ArrayList<String> monthList;
    private ArrayList<String> dayList;
    private TextView tv_sure;
    private TextView tv_cancle;

    /**
     * Base year for the year wheel; position i on that wheel means year 2014 + i.
     */
    private int defaultStartYear = 2014;
    private int endYear = 2018;

    private Residency_Captain_Activity activity;
    private View popView;
    private PopupWindow birthPop;
    /**
     * Starts as true, so confirming without a prior setStart call fills the activity's startDay.
     */
    private boolean isStart=true;


    public BirthdayPopUtil2(Residency_Captain_Activity activity){
        this.activity = activity;
        initBirthPop();
    }
    public void setStart(boolean start) {
        isStart=start;
    }

    private void initBirthPop(){
        popView = LayoutInflater.from(activity).inflate(R.layout.pop_birthpicker,null);
        yearLoopView = (LoopView) popView.findViewById(R.id.loop_year);
        monthLoopView = (LoopView) popView.findViewById(R.id.loop_month);
        dayLoopView = (LoopView) popView.findViewById(R.id.loop_day);
        tv_sure = (TextView) popView.findViewById(R.id.tv_sure);
        tv_cancle = (TextView) popView.findViewById(R.id.tv_cancle);
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        dayList = new ArrayList<>();
        Calendar date = Calendar.getInstance();
        // The last year offered is the current year from the device calendar at construction time.
        endYear = date.get(Calendar.YEAR);
        for(int i = defaultStartYear;i <= endYear;i++){
            yearList.add(""+i);
        }
        for(int i = 1;i <= 12;i++){
            monthList.add(""+i);
        }
        yearLoopView.setItems(yearList);
        monthLoopView.setItems(monthList);
        // Fills the day wheel for January 2014 (month index 0, 31 days) before any listener can
        // fire.
        setDaysList(defaultStartYear,0);
        yearLoopView.setInitPosition(0);
        monthLoopView.setInitPosition(0);
        dayLoopView.setInitPosition(0);
        yearLoopView.setListener(new LoopItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int currentYear = defaultStartYear + index;
                // Month positions are zero-based, matching what getDays expects.
                int currentMonth = monthLoopView.getSelectedItem();
                setDaysList(currentYear,currentMonth);
            }
        });
        monthLoopView.setListener(new LoopItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Combines the year wheel's current position with the new month, so switching to
                // month index 1 in 2016 yields 29 days.
                int currentYear = defaultStartYear + yearLoopView.getSelectedItem();
                int currentMonth = index;
                setDaysList(currentYear,currentMonth);
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pick goes into startDay or endDay, both stored as unpadded text such as
                // "2017-11-5".
                if(isStart){
                    activity.startDay = yearList.get(yearLoopView.getSelectedItem()) + "-"+monthList.get(monthLoopView.getSelectedItem())
                            +"-" + dayList.get(dayLoopView.getSelectedItem());
                }else{
                    activity.endDay = yearList.get(yearLoopView.getSelectedItem()) + "-"+monthList.get(monthLoopView.getSelectedItem())
                            +"-" + dayList.get(dayLoopView.getSelectedItem());
                }
                // The broadcast carries no extras; any receiver registered for this action must
                // read startDay or endDay from the activity itself.
                Intent intent = new Intent();
                intent.setAction("com.refresh.zhucunrizhi");
                activity.sendBroadcast(intent);
                // Requires that getBirthPop has already created the window, as happens when it is
                // shown.
                birthPop.dismiss();
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthPop.dismiss();
            }
        });
    }

    /**
     * Builds the full-width, content-height window once and caches it. With a background drawable
     * set and outside touches enabled, tapping outside the popup closes it.
     */
    public PopupWindow getBirthPop(){
        if(birthPop == null){
            birthPop = new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            birthPop.setBackgroundDrawable(new BitmapDrawable());
            birthPop.setFocusable(true);
            birthPop.setOutsideTouchable(true);
            birthPop.setAnimationStyle(R.style.PopWDInAndOutStyle);
            birthPop.update();
        }
        return birthPop;
    }

    /**
     * Standard leap-year rule, e.g. 2016 is leap, 1900 is not because it is a century year not
     * divisible by 400, and 2000 is leap.
     */
    private boolean isLeapYear(int year){
        boolean flag = false;
        if(year%4 == 0){
            flag = year%100 != 0 || year%400 == 0;
        }
        return flag;
    }

    /**
     * Month length for a zero-based month index; February depends on the flag, and an index
     * outside 0..11 returns 0.
     */
    private int getDays(boolean isLeapYear,int month){
        int days = 0;
        switch (month){
            case 0:
                days = 31;
                break;
            case 1:
                if(isLeapYear){
                    days = 29;
                }else {
                    days = 28;
                }
                break;
            case 2:
                days = 31;
                break;
            case 3:
                days = 30;
                break;
            case 4:
                days = 31;
                break;
            case 5:
                days = 30;
                break;
            case 6:
                days = 31;
                break;
            case 7:
                days = 31;
                break;
            case 8:
                days = 30;
                break;
            case 9:
                days = 31;
                break;
            case 10:
                days = 30;
                break;
            case 11:
                days = 31;
                break;
        }
        return days;
    }

    /**
     * Rebuilds the day entries "1".."n" for the given year and month, e.g. (2016, 1) gives 29
     * entries. It clears and refills the same dayList object before passing it to the day wheel,
     * so the confirm handler indexes the list now shown.
     */
    private void setDaysList(int currentYear,int currentMonth){
        ArrayList<String> cacheList = new ArrayList<>();
        boolean isLeapYear = isLeapYear(currentYear);
        int days = 0;
        if(isLeapYear){
            days = getDays(true,currentMonth);
        }else {
            days = getDays(false,currentMonth);
        }
        for(int i = 1;i <= days;i++){
            cacheList.add(""+i);
        }
        dayList.clear();
        dayList.addAll(cacheList);
        dayLoopView.setItems(dayList);
    }
}
