/*
 * Shows a family passed in as a JSON string and lets the current user pair with it. onCreate
 * parses the data extra with Gson into poorInfo, which all later handlers read. The row opens
 * New_Family_Detail, the two text fields each open a date picker, and the confirm button opens
 * Dialog_Exit for a result. When that dialog returns result code 7, a pairing request carrying the
 * family's pkhId and the stored sysUserId is sent, and onSucceed maps the reply code to a toast,
 * closing with result 7 on success.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.picker.DatePicker;

import com.google.gson.Gson;
import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.bean.SearchPoorBean;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.util.ImageLoaderUtils;
import com.fennolin.helpool.util.SPUtil;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与贫困户结对
 */

public class To_The_Poor_Activity extends BaseActivity implements HttpListener {


    /**
     * Parsed once in onCreate from the data extra and read by every click handler and by the
     * pairing request.
     */
    SearchPoorBean.JsonData poorInfo;
    private String aac001;
    private String aak010;
    @Bind(R.id.zx_img)
    ImageView zxImg;
    @Bind(R.id.main_name)
    TextView mainName;
    @Bind(R.id.vilage_name)
    TextView vilageName;
    @Bind(R.id.reason)
    TextView reason;
    @Bind(R.id.pkh_type)
    TextView pkhType;
    @Bind(R.id.person_count)
    TextView personCount;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.tv_one)
    TextView tvOne;
    @Bind(R.id.tv_two)
    TextView tvTwo;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * The raw JSON extra that poorInfo is parsed from.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_the_poor_activity);
        // Binding must follow setContentView so the binder can find the bound views and wire the
        // @OnClick handler.
        ButterKnife.bind(this);
        data = getIntent().getStringExtra("data");
        poorInfo = new Gson().fromJson(data, SearchPoorBean.JsonData.class);
        mainName.setText(poorInfo.getPkhName());
        vilageName.setText(poorInfo.getArea());
        pkhType.setText(poorInfo.getPkAttrStr());
        // The labels are prefixed here, so the bean supplies only the bare reason and count.
        reason.setText("致贫原因：" + poorInfo.getZpReasonStr());
        personCount.setText("家庭人数：" + poorInfo.getNum());
        String imgSrc = poorInfo.getHeadImg();
        // An empty or missing headImg shows the default user icon without a load; otherwise
        // ImageLoaderUtils fetches the image.
        if (TextUtils.isEmpty(imgSrc)) {
            zxImg.setImageResource(R.drawable.icon_user_normal);
        } else {
            ImageLoaderUtils.display(this, zxImg, imgSrc);
        }
        // The back row is wired by hand because it is not in the @OnClick list.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                To_The_Poor_Activity.this.finish();
            }
        });
    }

    /**
     * These four ids match the listeners the binder attaches, and all of them land in this one
     * method.
     */
    @OnClick({R.id.ll, R.id.tv_one, R.id.tv_two, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll:
                // Opens the family detail with type 1, together with the family's id, name and
                // area.
                startActivity(new Intent(this, New_Family_Detail.class)
                        .putExtra("id", poorInfo.getPkhId())
                        .putExtra("name", poorInfo.getPkhName())
                        .putExtra("areaName", poorInfo.getArea())
                        .putExtra("type", 1));
                break;
            case R.id.tv_one:
                onYearMonthDayPicker();
                break;
            case R.id.tv_two:
                onYearMonthDayPickers();
                break;
            case R.id.tv_sure:
                // Request code 0 is sent, but onActivityResult checks only the result code.
                startActivityForResult(new Intent(this, Dialog_Exit.class)
                                .putExtra("type", 1),
                        0);
                break;
        }
    }

    //弹框返回的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 7 from Dialog_Exit starts pairing; backing out or returning any other
        // result sends nothing.
        if (resultCode == 7) {
            Request request = new FastJsonRequest("http://helpool.example:8888/pairing/pairing");
            request.add("pkhId", poorInfo.getPkhId());
            request.add("sysUserId", SPUtil.getString(this, "sysUserId"));
            // What code 0 is passed, but onSucceed does not check it, since pairing is the only
            // request this screen makes.
            request(this, 0, request, To_The_Poor_Activity.this, false, true);
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            // The response is turned into text and re-parsed with org.json rather than fastjson; a
            // body that is not JSON ends in the catch with no toast.
            JSONObject response1 = new JSONObject(response.get().toString());
            String code = response1.getString("code");
            // Codes 0, 1 and 2 each get a toast, and any other value is ignored; for example, code
            // 2 reports that the family is already paired with this user and leaves the screen
            // open.
            switch (Integer.valueOf(code)) {
                case 0:
                    Toast.makeText(this, "帮扶人或贫困户信息不存在", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(this, "结对成功", Toast.LENGTH_SHORT).show();
                    // Result 7 tells the caller that pairing succeeded before the screen closes.
                    setResult(7);
                    finish();
                    break;
                case 2:
                    Toast.makeText(this, "该贫困户已与您结对", Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // Any transport failure of the pairing request shows the generic pairing-failed toast.
        Toast.makeText(this, "结对失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 选择年月日
     */
    public void onYearMonthDayPicker() {
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are 0-based, the picker's are 1-based
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        picker.setRangeStart(2012, 1, 1);
        picker.setRangeEnd(2030, 12, 31);
        picker.setSelectedItem(year, month, day);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked year, month and day strings are joined with hyphens, in the form the
                // picker supplies them.
                tvOne.setText(year + "-" + month + "-" + day);
            }
        });
        // The wheel callbacks do nothing; only the final pick changes the text.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
            }

            @Override
            public void onMonthWheeled(int index, String month) {
            }

            @Override
            public void onDayWheeled(int index, String day) {
            }
        });
        picker.show();
    }

    /**
     * 选择年月日
     */
    public void onYearMonthDayPickers() {
        DatePicker picker = new DatePicker(this);
        picker.setCanLoop(false);
        picker.setWheelModeEnable(true);
        picker.setTopPadding(15);
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are 0-based, the picker's are 1-based
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        picker.setRangeStart(2012, 1, 1);
        picker.setRangeEnd(2030, 12, 31);
        picker.setSelectedItem(year, month, day);
        picker.setWeightEnable(true);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                tvTwo.setText(year + "-" + month + "-" + day);
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
            }

            @Override
            public void onMonthWheeled(int index, String month) {
            }

            @Override
            public void onDayWheeled(int index, String day) {
            }
        });
        picker.show();
    }
}
