/*
 * Takes a search keyword and opens QuestionSearchResultActivity with it under the "key" extra. A
 * blank keyword shows a toast and opens nothing.
 */
package com.fennolin.helpool.nnn;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.MyApplication;
import com.fennolin.helpool.R;
import com.fennolin.helpool.util.StringUtil;

import java.util.List;

public class QuestionSearchActivity extends BaseActivity {

    @Bind(R.id.topbar_title)
    TextView topbar_title;
    @Bind(R.id.search_question_et)
    TextView searchQuestionEt;

    private List<Fragment> list_fragment;
    private List<String> list_title;
    private FragmentPagerAdapter adapter;
    private String n_cat;

    @OnClick(R.id.left)
    public void left(){
        finish();
    }
    @OnClick(R.id.search_question_bt)
    void searchQuestion(){
        // Reads the typed text at click time, so whatever is in the field when the button is
        // pressed is what gets searched.
        String searchKey = searchQuestionEt.getText().toString();
        // A blank input stops here with a toast, so the result screen never receives an empty key
        // from this path.
        if(StringUtil.isBlank(searchKey)){
            MyApplication.i().showShot("请输入查询关键字!");
            return;
        }
        Intent intent = new Intent(this,QuestionSearchResultActivity.class);
        // The extra name must match the getStringExtra("key") call that
        // QuestionSearchResultActivity uses to read it.
        intent.putExtra("key",searchKey);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_search_lay);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        Intent intent = getIntent();
        // The launching intent must carry extras; getExtras() returns null otherwise and this line
        // throws.
        n_cat = intent.getExtras().getString("n_cat");
        topbar_title.setText("问题查询");

    }

}
