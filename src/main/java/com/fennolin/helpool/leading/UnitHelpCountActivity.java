/*
 * Shows the pairing summary for one unit: three header counts fetched from JIEDUI_HEAD with the
 * unitId extra, above two tabs that switch between FamilyFragment and CountryFragment. onCreate
 * sends the request before showing tab 0, and the counts are filled in later, when onSucceed runs.
 * showFragment keeps both fragments in the manager under the tags "0" and "1". It creates each
 * fragment on first use and afterwards only hides and shows them, with currentFragment tracking
 * the visible one.
 */
package com.fennolin.helpool.leading;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fennolin.helpool.HttpUrl;
import com.fennolin.helpool.R;
import com.fennolin.helpool.helper.http.FastJsonRequest;
import com.fennolin.helpool.helper.http.HttpListener;
import com.fennolin.helpool.leading.fragment.CountryFragment;
import com.fennolin.helpool.leading.fragment.FamilyFragment;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

public class UnitHelpCountActivity extends BaseFargmentActivity implements HttpListener {
    private TextView tv_person;
    private TextView tv_family;
    private ImageView back;
    private TextView title;
    private Fragment currentFragment;
    private String unitName;
    private String unitId;
    private TextView tv_pkcNum;
    private TextView tv_fprNum;
    private TextView tv_pkhNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_help_count);
        unitName = getIntent().getStringExtra("unitName");
        unitId = getIntent().getStringExtra("unitId");
        back = (ImageView) findViewById(R.id.topbar_left_img);
        tv_person = (TextView) findViewById(R.id.tv_person);
        tv_family = (TextView) findViewById(R.id.tv_family);
        tv_fprNum = (TextView) findViewById(R.id.unit_help_count_fprNum);
        tv_pkcNum = (TextView) findViewById(R.id.unit_help_count_pkcNum);
        tv_pkhNum = (TextView) findViewById(R.id.unit_help_count_pkhNum);
        title = (TextView) findViewById(R.id.topbar_title);
        title.setText("结对帮扶");
        obtainData();

        // Tab 0 is the default. On this first call currentFragment is null, so the new fragment is
        // only added, which is enough to show it.
        showFragment(0);
        tv_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(0);
            }
        });
        tv_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(1);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * tag is 0 or 1 here: the tv_person tab maps to FamilyFragment and tv_family to
     * CountryFragment, and the selected state of the two tab views follows the choice.
     */
    private void showFragment(int tag) {
        if (tag == 0) {
            tv_person.setSelected(true);
            tv_family.setSelected(false);
        } else {
            tv_person.setSelected(false);
            tv_family.setSelected(true);
        }
        // Looking up by the string tag reuses an existing instance, so a tab's fragment keeps its
        // state across switches. The arguments bundle is applied only when the fragment is first
        // created.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag + "");
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("unitName", unitName);
        bundle.putString("unitId", unitId);
        if (fragment == null) {
            if (tag == 0) {
                fragment = new FamilyFragment();
            } else if (1 == tag) {
                fragment = new CountryFragment();
            }
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fl_frgment, fragment, tag + "");
        }
        // Hides the previous fragment and shows the target; the visibility hints tell each
        // fragment whether it is now the current tab.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
            currentFragment.setUserVisibleHint(false);
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
        fragment.setUserVisibleHint(true);
        currentFragment = fragment;
    }

    public void obtainData() {
        Request request = new FastJsonRequest(HttpUrl.JIEDUI_HEAD);
        request.add("unitId", unitId);
        request(UnitHelpCountActivity.this, 0, request, this, false, false);
    }

    @Override
    public void onSucceed(int what, Response response) {
        try {
            // The body is cast to a fastjson JSONObject. Another type or a missing code key
            // throws, and every exception is only logged.
            JSONObject jsonObject = (JSONObject) response.get();
            String code = jsonObject.getString("code");
            if (code.equals("1")) {
                JSONObject jsonData = jsonObject.getJSONObject("jsonData");
                if (jsonData != null) {
                    String fprNum = jsonData.getString("fprNum");
                    // The village count is read from villageNum but shown in the pkcNum view; each
                    // value gets a unit suffix appended.
                    String pkcNum = jsonData.getString("villageNum");
                    String pkhNum = jsonData.getString("pkhNum");
                    tv_fprNum.setText(fprNum+"（人）");
                    tv_pkcNum.setText(pkcNum+"（村）");
                    tv_pkhNum.setText(pkhNum+"（户）");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        // A failure changes no view, so the header counts keep whatever text they had.
        response.get().toString();
    }
}
