/*
 * Shows the user agreement page bundled in the app's assets in a WebView.
 */
package com.valmezo.android.ggsj;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

public class UserAgreementActivity extends BaseActivity {

    private WebView tvUserAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        setTitle("用户协议");
        tvUserAgreement = (WebView) findViewById(R.id.agreement_content);
        // The software layer type draws this WebView without hardware acceleration.
        tvUserAgreement.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        tvUserAgreement.loadUrl("file:///android_asset/ggsj.html");
    }
}
