/*
 * Shows the strings passed in the "mData" extra as a list and returns the tapped row's position to
 * the caller under "index" with result code 11. Without that extra nothing is initialised, so the
 * screen shows its bare layout with no title, back handler or list.
 */
package com.fennolin.helpool.leading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennolin.helpool.BaseActivity;
import com.fennolin.helpool.R;

import java.util.ArrayList;

public class ChooserActivity extends BaseActivity {

    private TextView title;
    private ImageView back;

    private ListView listView;

    private ArrayList<String> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooser);
        arrayList = getIntent().getStringArrayListExtra("mData");
        if (arrayList != null) {
            init();
        }
    }

    private void init() {
        title = (TextView) findViewById(R.id.topbar_title);
        title.setText("选择");

        back = (ImageView) findViewById(R.id.topbar_left_img);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.chooser_list_view);
        // The adapter shows the caller's own list in its order, so the returned index is a
        // position in that list.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.chooser_list_item, R.id.chooser_list_item_text, arrayList);
        listView.setAdapter(arrayAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("index", position);
                // The caller must check for result code 11 before reading index; leaving through
                // the back button finishes without setting any result.
                setResult(11, intent);
                finish();
            }
        });
    }
}
