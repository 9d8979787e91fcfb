/*
 * Entry activity that initializes the social SDK with the application as soon as it is created.
 */
package com.prilanor.android.social.kuaishou;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import h.d.a.social.sdk.SocialSdk;

public class BaseBdEntryActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SocialSdk.init(getApplication());
    }
}
