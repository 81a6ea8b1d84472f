/*
 * Screen for editing a single name and handing it back to the caller. init sets the title and hint
 * from the type extra and prefills the box from the name extra. right returns the text under the
 * name key with RESULT_OK, while left closes without setting a result.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

public class EdittextActivity extends BaseActivity {

    @Bind(R.id.et_input)
    EditText etView;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.tv_sure)
    TextView tv_sure;
    @Bind(R.id.topbar_title)
    TextView topbar_title;
    /**
     * 0, which is also the default when the extra is missing, selects the head-of-household
     * wording. Any other value selects the responsible-helper wording.
     */
    private int type =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edittext);
        ButterKnife.bind(this);
        init();


    }

    private void init() {
        String name = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type",0);
        if(type ==0){
            topbar_title.setText("户主姓名");
        etView.setHint("请输入户主姓名");
        }else{
            topbar_title.setText("帮扶责任人姓名");
            etView.setHint("请输入帮扶责任人姓名");
        }
        // An empty or missing name leaves the box empty so the hint shows.
        if(!TextUtils.isEmpty(name))
        etView.setText(name);
    }

    @OnClick(R.id.tv_sure)
    public void right() {
        Intent intent = new Intent();
        // The text is returned exactly as typed, even when empty, so the caller receives whatever
        // is in the box.
        intent.putExtra("name",etView.getText().toString());
        setResult(RESULT_OK,intent);
        finish();

    }
    @OnClick(R.id.left)
    public void left() {
      // No result is set before closing, so the caller sees the default canceled result.
      finish();
    }
}
