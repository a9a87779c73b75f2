// Stand-in for AndEngine (GLES2 branch, org.andengine): the base of its activities, here an androidx AppCompatActivity.
package org.andengine.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
}
