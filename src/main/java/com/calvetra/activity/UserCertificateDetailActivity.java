/*
 * Shows the user's real-name verification details fetched from the server. initView makes the left
 * button close the screen, sets the title, then asks ApiClient for identity info. The success
 * callback reads name, ID number and validity date from the response's "data" object and writes
 * them to three TextViews, masking most of the ID number. The network-error and request-error
 * callbacks are empty, so the fields keep their layout contents.
 */
package com.calvetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.calvetra.entity.newtag.MessageEntity;
import com.calvetra.network.ApiClient;
import com.calvetra.network.RequestCallbacks;
import com.wljr.wanglibao.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCertificateDetailActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_certificate_layout);
    }

    @Override
    protected void initView() {
        showLeftButton(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                UserCertificateDetailActivity.this.finish();
            }
        });

        setTitle("实名认证");

        // Declared final so the anonymous response callback below can write to them.
        final TextView tvName = (TextView) findViewById(R.id.tvName);
        final TextView tvDate = (TextView) findViewById(R.id.tvDate);
        final TextView tvIdCard = (TextView) findViewById(R.id.tvIdCard);

        // 305: identity info request type
        ApiClient.getInstance().getIdentifyInfo(this, 305, new RequestCallbacks.ResponseListener() {
            @Override
            public void netWorkError() {

            }

            @Override
            public void requestSuccess(JSONObject response, JSONArray jsonArray, int requestType) {
                try {
                    JSONObject object = response.getJSONObject("data");

                    String name = object.getString("name");
                    String id_number = object.getString("id_number");
                    String valid_time = object.getString("valid_time");

                    tvName.setText(name);
                    // Keeps the first five and last four characters with nine asterisks between
                    // them. An 18-character ID therefore shows as 5 + 9 + 4 = 18 characters. The
                    // ID must be at least five characters long, or substring throws.
                    tvIdCard.setText(id_number.substring(0, 5) + "*********" + id_number.substring(id_number.length() - 4, id_number.length()));
                    // Keeps only the first ten characters, so valid_time must be at least ten
                    // characters long.
                    tvDate.setText(valid_time.substring(0, 10));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestError(int errorCode, MessageEntity errorMessage, int requestType) {

            }
        });
    }

    @Override
    protected void pageDataInit() {

    }
}
