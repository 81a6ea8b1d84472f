/*
 * Shows one of three leader analyses as a plain list, chosen by the flag extra: village
 * distribution, poverty causes, or helper standard counts split into met and not met. Area and
 * period start from stored values and the current month, and a picker screen's result can replace
 * them. Every change calls load, which rebuilds the query and sends it to the endpoint for the
 * current mode. Loaded pulls the list out of the typed reply. show keeps beans and rows aligned by
 * index, so tapping row i opens the detail screen for beans.get(i).
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.bean.DownStandResponse;
import com.fennolin.helpool.bean.PinkunFenbuBean;
import com.fennolin.helpool.bean.UpStandBean;
import com.fennolin.helpool.bean.ZpBean;
import com.fennolin.helpool.httpmanager.ErrorCode;
import com.fennolin.helpool.httpmanager.HttpManager;
import com.fennolin.helpool.httpmanager.OnCallBack;
import com.fennolin.helpool.httpmanager.httpbean.BaseResponse;
import com.fennolin.helpool.httpmanager.httpbean.PinKunFenBuResponse;
import com.fennolin.helpool.httpmanager.httpbean.UpStandResponse;
import com.fennolin.helpool.httpmanager.httpbean.ZPResponse;
import com.fennolin.helpool.util.SPUtil;
import com.fennolin.helpool.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领导分析：flag pkcfb 贫困村分布、zpyy 致贫原因、bfzredhtj 帮扶责任人达标统计
 */
public class PoorCausesActivity extends BaseActivity implements View.OnClickListener {

    private String flag;
    /**
     * Used as a query parameter name, not as a value: load sends areaId under whatever name this
     * holds.
     */
    private String areaType;
    private String areaId;
    private String areaName;
    /**
     * Starts at 2017 and changes only when a picker result carries a non-empty years value.
     */
    private String years = "2017";
    /**
     * Calendar.MONTH counts from zero, so one is added: January gives 0 and is stored as 1. The
     * value is not padded, for example 3 rather than 03.
     */
    private String month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    /**
     * true selects the met list and false the not-met list. It only matters in bfzredhtj mode.
     */
    private boolean upStand = true;
    /**
     * show clears and fills beans and rows together, so index i in one matches index i in the
     * other. The ListView displays rows, and taps read beans.
     */
    private List<Object> beans = new ArrayList<>();
    private ArrayList<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView tvArea, tvTime, tvYet, tvNot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poor_causes_activity);
        flag = getIntent().getStringExtra("flag");
        areaType = SPUtil.getString(this, "areaType");
        areaId = SPUtil.getString(this, "areaId");
        areaName = SPUtil.getString(this, "areaName");
        // Any flag other than pkcfb or zpyy, a missing one included, is treated as bfzredhtj here
        // and in onClick, load, text and open.
        String title = "pkcfb".equals(flag) ? "贫困村分布" : "zpyy".equals(flag) ? "致贫原因" : "帮扶责任人达标统计";
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvYet = (TextView) findViewById(R.id.tv_yet);
        tvNot = (TextView) findViewById(R.id.tv_not);
        // Only the standard statistics mode shows the met/not-met switch.
        findViewById(R.id.ll_type).setVisibility("bfzredhtj".equals(flag) ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_title_select).setOnClickListener(this);
        tvYet.setOnClickListener(this);
        tvNot.setOnClickListener(this);
        ListView lvList = (ListView) findViewById(R.id.lv_list);
        // The adapter wraps the rows list itself, so show can change rows in place and call
        // notifyDataSetChanged without building a new adapter.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // position indexes beans directly, which works only because show keeps beans in
                // step with rows.
                open(beans.get(position));
            }
        });
        // The first load uses the stored area, the year 2017 and the current month.
        load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_title_select:
                Class<?> picker = "pkcfb".equals(flag) ? AnalysisPkcSearchActivity.class
                        : "zpyy".equals(flag) ? AnalysisPkResonAndAttreActivity.class : AnalysisHelpDaohuSearchActivity.class;
                // Request code 101 is not checked on return, so any result that carries data
                // triggers a reload.
                startActivityForResult(new Intent(this, picker).putExtra("flag", flag), 101);
                break;
            default:
                // Only tv_yet and tv_not reach this branch. Tapping tv_yet picks the met list,
                // tapping tv_not picks the not-met list, and the list then reloads.
                upStand = v.getId() == R.id.tv_yet;
                load();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without data nothing is applied and nothing reloads. With data, the three area values
        // are replaced as given, even with null, while years and month keep their old values when
        // the picker sends them empty.
        if (data != null) {
            areaType = data.getStringExtra("areaType");
            areaId = data.getStringExtra("areaId");
            areaName = data.getStringExtra("areaName");
            if (!StringUtil.isEmpty(data.getStringExtra("years"))) {
                years = data.getStringExtra("years");
            }
            if (!StringUtil.isEmpty(data.getStringExtra("month"))) {
                month = data.getStringExtra("month");
            }
            load();
        }
    }

    private String yearMonth() {
        // In bfzredhtj mode the month is parsed and zero-padded: years 2017 and month 3 give
        // 2017-03. Other modes send just the year. month must parse as an integer.
        return "bfzredhtj".equals(flag) ? String.format("%s-%02d", years, Integer.parseInt(month)) : years;
    }

    private void load() {
        tvArea.setText(areaName);
        // The header shows the unpadded month, for example 2017年3月, while the query sends 2017-03.
        tvTime.setText("bfzredhtj".equals(flag) ? years + "年" + month + "月" : years + "年");
        tvYet.setSelected(upStand);
        tvNot.setSelected(!upStand);
        Map<String, String> map = new HashMap<>();
        // The parameter name is the current area type, so the server receives the area id under a
        // key that depends on the area level.
        map.put(areaType, areaId);
        map.put("years", years);
        // yearMonth is sent in every mode, and outside bfzredhtj it equals years.
        map.put("yearMonth", yearMonth());
        if ("pkcfb".equals(flag)) {
            // Each branch picks the endpoint and reply class for its mode and supplies a Loaded
            // that only says where the list sits in that reply.
            HttpManager.getInstance().getBeanFromNet(HttpUrl.PKCFB, this, map, PinKunFenBuResponse.class, new Loaded<PinKunFenBuResponse>() {
                @Override
                List<?> list(PinKunFenBuResponse data) {
                    return data.getJsonData();
                }
            });
        } else if ("zpyy".equals(flag)) {
            HttpManager.getInstance().getBeanFromNet(HttpUrl.ZPYY, this, map, ZPResponse.class, new Loaded<ZPResponse>() {
                @Override
                List<?> list(ZPResponse data) {
                    return data.getJsonData();
                }
            });
        } else if (upStand) {
            // Only the two standard endpoints also receive month.
            map.put("month", month);
            HttpManager.getInstance().getBeanFromNet(HttpUrl.UP_STAND, this, map, UpStandResponse.class, new Loaded<UpStandResponse>() {
                @Override
                List<?> list(UpStandResponse data) {
                    return data.getJsonData();
                }
            });
        } else {
            map.put("month", month);
            HttpManager.getInstance().getBeanFromNet(HttpUrl.DOWN_STAND, this, map, DownStandResponse.class, new Loaded<DownStandResponse>() {
                @Override
                List<?> list(DownStandResponse data) {
                    return data.getJsonData();
                }
            });
        }
    }

    /**
     * One callback shape serves all four requests. HttpManager posts both methods to the main
     * thread, so they may update views directly.
     */
    private abstract class Loaded<T extends BaseResponse> implements OnCallBack<T> {
        abstract List<?> list(T data);

        @Override
        public void onSuccess(T data) {
            // A reply with success false empties the list just as a failure does, but shows no
            // toast.
            show(data.isSuccess() ? list(data) : null);
        }

        @Override
        public void onFailed(Exception e, int code) {
            // A code other than these three still empties the list, with no message.
            if (code == ErrorCode.IOEXCEPTION || code == ErrorCode.JSONERROR) {
                Toast.makeText(PoorCausesActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
            } else if (code == ErrorCode.SERVICEERROR) {
                Toast.makeText(PoorCausesActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
            show(null);
        }
    }

    private void show(List<?> list) {
        // Clearing first means a failed reload removes the old results instead of leaving stale
        // rows.
        beans.clear();
        rows.clear();
        if (list != null) {
            for (Object o : list) {
                beans.add(o);
                rows.add(text(o));
            }
        }
        adapter.notifyDataSetChanged();
        // The empty view appears whenever no rows remain: after errors, after success false and
        // after an empty list.
        findViewById(R.id.ll_no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private String text(Object o) {
        // The row format is chosen by the element's type. Anything that is neither PinkunFenbuBean
        // nor ZpBean is cast to UpStandBean, so both standard replies must hold that type.
        if (o instanceof PinkunFenbuBean) {
            PinkunFenbuBean b = (PinkunFenbuBean) o;
            // For example, a village row reads the area name, then on a second line 贫困村 12 个（30%）
            // 非贫困村 28 个（70%）.
            return b.getName() + "\n贫困村 " + b.getPkcNum() + " 个（" + b.getPkRate() + "%）  非贫困村 "
                    + b.getNotPkcNum() + " 个（" + b.getNotPkRate() + "%）";
        } else if (o instanceof ZpBean) {
            ZpBean b = (ZpBean) o;
            // For example: a cause name, then 45 户（15%）.
            return b.getZpName() + "  " + b.getCount() + " 户（" + b.getRate() + "%）";
        }
        UpStandBean b = (UpStandBean) o;
        // The count here is a number of people, as in 8 人.
        return b.getAreaName() + "  " + b.getCount() + " 人";
    }

    private void open(Object o) {
        Intent intent = new Intent();
        // Village distribution rows drill into the row's own area. Cause rows keep the screen's
        // current area and pass the cause code with type 0.
        if (o instanceof PinkunFenbuBean) {
            PinkunFenbuBean b = (PinkunFenbuBean) o;
            intent.setClass(this, PoorVillageListActivity.class).putExtra("areaType", b.getAreaType())
                    .putExtra("areaId", b.getAreaId()).putExtra("areaName", b.getName());
        } else if (o instanceof ZpBean) {
            intent.setClass(this, PinkunReasonAttreListActivity.class).putExtra("type", 0)
                    .putExtra("zpCode", ((ZpBean) o).getZpCode()).putExtra("areaType", areaType)
                    .putExtra("areaId", areaId).putExtra("areaName", areaName);
        } else {
            // Standard rows pass the row's own area, with its count as num.
            UpStandBean b = (UpStandBean) o;
            intent.setClass(this, HelpPersonListActivity.class).putExtra("areaType", b.getAreaType())
                    .putExtra("areaId", b.getAreaId()).putExtra("areaName", b.getAreaName()).putExtra("num", b.getCount());
        }
        // Every target also receives yearMonth, so the detail screen covers the same period:
        // 2017-03 for standards, or just 2017 otherwise.
        startActivity(intent.putExtra("yearMonth", yearMonth()));
    }
}
