/*
 * Member search screen. The trimmed name is passed as the fprName extra to TeamAddActivity, which
 * is started for a result with request code 1. If that screen returns code 7, this one also
 * returns 7 and closes, so the chain of screens unwinds back to its caller.
 */
package com.fennolin.helpool.helper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

/**
 * 按姓名查找队员，结果页 TeamAddActivity；添加成功（7）后返回
 */
public class TeamSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_search_activity);
        etName = (EditText) findViewById(R.id.et_name);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_back) {
            finish();
            return;
        }
        // Any click other than back, which here is the confirm view, runs the search. Input made
        // only of whitespace counts as empty and just shows a toast.
        String name = etName.getText().toString().trim();
        if (name.length() > 0) {
            startActivityForResult(new Intent(this, TeamAddActivity.class).putExtra("fprName", name), 1);
        } else {
            Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 7) {
            setResult(7);
            finish();
        }
    }
}
