package com.telmeno.core.base.common;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the core layer's own screens.
 */
public class BaseActivity extends AppCompatActivity {
}
