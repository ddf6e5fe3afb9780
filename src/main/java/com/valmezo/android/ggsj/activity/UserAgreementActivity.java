/*
 * Shows the user agreement by loading the HTML page bundled in the app's assets into a WebView,
 * with software rendering for that view.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.valmezo.android.ggsj.R;

public class UserAgreementActivity extends BaseActivity {

    private WebView tvUserAgreement;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        setTitle("用户协议");
        tvUserAgreement=(WebView)findViewById(R.id.agreement_content);
        // The software layer turns off hardware acceleration for this WebView only.
        tvUserAgreement.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        tvUserAgreement.loadUrl("file:///android_asset/ggsj.html");
    }
}
