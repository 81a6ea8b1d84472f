/*
 * Shows a year and month wheel popup and passes the chosen pair to a caller-supplied YDCallBack.
 * Construction inflates the layout, lists years from 2016 to the current year and months 1 to 12,
 * and starts both wheels at their first entries. Callers set the callback with setYdCallBack and
 * get the window from getYDPop. Confirming reports the selected texts and closes the window.
 */
package timeview.use;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

import java.util.ArrayList;
import java.util.Calendar;

import timeview.LoopView;

public class YDUtilPop {

    private LoopView yearLoopView;
    private LoopView monthLoopView;

    private ArrayList<String> yearList;
    private ArrayList<String> monthList;
    private TextView tv_sure;
    private TextView tv_cancle;

    /**
     * The year range runs from 2016 to the current year, read when the popup is created.
     */
    private int defaultStartYear = 2016;
    /**
     * Field initializers run before the constructor body, so this value is already set when
     * initBirthPop builds the year list.
     */
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);


    /**
     * Must be set through setYdCallBack before the confirm button is tapped, because the handler
     * calls it without a null check.
     */
    private YDCallBack ydCallBack;
    private BaseActivity activity;
    private View popView;
    private PopupWindow birthPop;


    public YDUtilPop(BaseActivity activity){
        this.activity = activity;
        initBirthPop();
    }

    public void setYdCallBack(YDCallBack ydCallBack) {
        this.ydCallBack = ydCallBack;
    }

    private void initBirthPop(){
        popView = LayoutInflater.from(activity).inflate(R.layout.pop_ydutil,null);
        yearLoopView = (LoopView) popView.findViewById(R.id.loop_year);
        monthLoopView = (LoopView) popView.findViewById(R.id.loop_month);
        tv_sure = (TextView) popView.findViewById(R.id.tv_sure);
        tv_cancle = (TextView) popView.findViewById(R.id.tv_cancle);
        yearList = new ArrayList<>();
        monthList = new ArrayList<>();
        // Only the year wheel gets setNotLoop; the month wheel keeps its default behaviour.
        yearLoopView.setNotLoop();
        for(int i = defaultStartYear;i <= endYear;i++){
            yearList.add(""+i);
        }
        for(int i = 1;i <= 12;i++){
            monthList.add(""+i);
        }
        yearLoopView.setItems(yearList);
        monthLoopView.setItems(monthList);

        yearLoopView.setInitPosition(0);
        monthLoopView.setInitPosition(0);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are the displayed texts, so a month arrives unpadded, e.g. "3", not
                // "03".
                ydCallBack.setValue(yearList.get(yearLoopView.getSelectedItem()),monthList.get(monthLoopView.getSelectedItem()));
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
     * Creates the window on the first call and returns the cached instance after that; the button
     * handlers depend on that window existing.
     */
    public PopupWindow getYDPop(){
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
     * Receives the chosen year and month as strings, e.g. ("2017", "9").
     */
    public interface YDCallBack{
        public void setValue(String year,String month);
    }

}
