/*
 * Opens a WebView with JavaScript on and edge-to-edge layout, loading the privacy page address
 * stored in the privacy_url string resource.
 */
package com.lorrilio.wasfatancapps.Activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrilio.wasfatancapps.R;

public class PrivacyPolicyActivity extends AppCompatActivity {
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         EdgeToEdge.enable(this);
         setContentView(R.layout.activity_privacy_policy);

         String mWebUrl=getString(R.string.privacy_url);
         WebView webViewPrivacyPolicy=findViewById(R.id.webViewPrivacyPolicy);
         // JavaScript is switched on before loadUrl so scripts on the first loaded page already
         // run.
         webViewPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
         webViewPrivacyPolicy.loadUrl(mWebUrl);



     }
}
