/*
 * Displays the text passed in the launching intent's "tip" extra, under a white status bar with
 * dark icons.
 */
package com.ixriren.appexam.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriren.appexam.R;
import com.ixriren.appexam.util.StatusBarUtil;

/**
 * 设备不满足最低配置时的提示页
 */
public class SystemErrorActivity extends AppCompatActivity {
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_error);
        ButterKnife.bind(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // Callers must put the message under the key "tip"; when no such extra is present, the
        // text view is left empty.
        tvTip.setText(getIntent().getStringExtra("tip"));
    }
}
