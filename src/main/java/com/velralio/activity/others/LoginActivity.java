package com.velralio.activity.others;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dp.android.elong.R;
import com.velralio.myelong.usermanager.User;

import java.util.UUID;

/**
 * Stand-in for the sign-in service: an account field and a button. An empty account is refused
 * with a message; any other account is signed in through User (a stable card number derived from
 * the account, a new session token) and the caller gets RESULT_OK with its own extras back
 * ("position", "redirect", ...).
 */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(((EditText) findViewById(R.id.login_account)).getText().toString().trim());
            }
        });
    }

    private void login(String account) {
        if (TextUtils.isEmpty(account)) {
            Toast.makeText(this, R.string.login_account_warning, Toast.LENGTH_SHORT).show();
            return;
        }
        long cardNo = 100000000L + (account.hashCode() & 0x7fffffffL) % 900000000L;
        User.getInstance().login(cardNo, UUID.randomUUID().toString(), 1,
                account.contains("@") ? null : account, account.contains("@") ? account : null);
        Intent data = new Intent();
        if (getIntent().getExtras() != null) {
            data.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
