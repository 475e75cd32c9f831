/*
 * A single MediaPlayer, created lazily on the first tap of the play icon, is shared by the toggle
 * handler, play and onDestroy, which releases it. The icon follows the player: the pause image
 * while playing, and the play image after a pause or when playback completes. The yes button just
 * closes the screen, while the no button shows a toast and opens the settings page in a new task.
 */
package com.ixriren.appexam.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixriren.appexam.R;
import com.ixriren.appexam.util.StatusBarUtil;

/**
 * Speaker check screen. It plays a sample sound through the loudspeaker and offers the app's
 * system settings page.
 */
public class SpeakerPermissionActivity extends AppCompatActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.btn_yes)
    Button btnYes;
    @BindView(R.id.btn_no)
    Button btnNo;

    private MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speaker_permission);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.blue), 0);

        tvTip.setText(R.string.speaker_tip);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null player means nothing has played yet, so the else branch creates it.
                // Pausing keeps the position, so the next tap resumes from there.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ivPlay.setImageResource(R.drawable.play);
                } else {
                    play();
                }
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(SpeakerPermissionActivity.this, "请检查扬声器", Toast.LENGTH_SHORT).show();
                // FLAG_ACTIVITY_NEW_TASK starts the settings page in its own task, and the package
                // URI selects this app's details screen.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
    }

    //外放播放示例声音
    private void play() {
        // Speakerphone routing is switched on at every play, before the player starts, so the
        // sample comes from the loudspeaker.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
        if (mediaPlayer == null) {
            // The player is created only once. After completion, the same player restarts from the
            // beginning on the next start call.
            mediaPlayer = MediaPlayer.create(this, R.raw.demo);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    ivPlay.setImageResource(R.drawable.play);
                }
            });
        }
        mediaPlayer.start();
        ivPlay.setImageResource(R.drawable.pause);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the native player, and nulling the field keeps later code from touching
        // a released instance.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
