/*
 * Each press of the open button reads the input field again and starts WebViewActivity with the
 * trimmed text as its "url" extra.
 */
package com.velralio.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dp.android.elong.R;

/**
 * Debug H5 tester: a typed page address is opened in WebViewActivity.
 */
public class HtmlUrlTestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.html_url_test);
        findViewById(R.id.html_url_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming here keeps leading and trailing spaces out of the address passed on.
                String url = ((EditText) findViewById(R.id.html_url_input)).getText().toString().trim();
                // An empty or all-space entry trims to empty, so nothing opens.
                if (!TextUtils.isEmpty(url)) {
                    startActivity(new Intent(HtmlUrlTestActivity.this, WebViewActivity.class).putExtra("url", url));
                }
            }
        });
    }
}
