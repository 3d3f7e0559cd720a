/*
 * Plays a bundled raw video as a splash screen and then moves on to MainActivity. A frame taken
 * from the same video is shown in an ImageView as a placeholder and hidden once the video starts
 * to render. The MediaPlayer is created when the SurfaceView's surface is created and released
 * when it is destroyed. Finishing playback swaps the skip text for a bottom button, and either one
 * opens MainActivity and finishes this screen.
 */
package com.calvetra.activity.newtag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.trello.rxlifecycle.components.RxActivity;
import com.calvetra.activity.MainActivity;
import com.calvetra.utils.LogUtils2;
import com.wljr.wanglibao.R;

public class SplashVideoActivity extends RxActivity {

    @Bind(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @Bind(R.id.iv_logo)
    ImageView mIvLogo;
    @Bind(R.id.tv_jump)
    TextView mTvJump;
    @Bind(R.id.tv_bottom)
    TextView mTvBottom;
    /**
     * Holder of the SurfaceView; the player draws into it through setDisplay.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Created in the surface callback, so it is null until the surface exists.
     */
    private MediaPlayer mediaPlayer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashvideo);
        ButterKnife.bind(this);
        // The raw resource is read through an android.resource URI built from the package name and
        // resource id, the same URI the player later opens.
        Bitmap localVideoThumbnail = getLocalVideoThumbnail(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wl));
        mIvLogo.setImageBitmap(localVideoThumbnail);
        initSufaceHolder();
    }

    private void initSufaceHolder() {
        surfaceHolder = mSurfaceView.getHolder();
        // Ties the player's life to the surface: the player needs a valid surface to draw on, and
        // it is released when the surface goes away.
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Guards the case where the surface is destroyed before a player was created.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                initMediaPlayer();
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }
        });
        // Sets the legacy push-buffer surface type used for video output.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initMediaPlayer() {
        // Creates the player from the same raw video shown as the placeholder frame.
        mediaPlayer = MediaPlayer.create(SplashVideoActivity.this, Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.wl));
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        LogUtils2.logDebug("what------>" + what);
                        // Hides the placeholder image only when the first video frame is actually
                        // drawn, so the screen is not left blank in between.
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            mIvLogo.setVisibility(View.GONE);
                        }
                        // Returning false reports this info event as not handled by the listener.
                        return false;
                    }
                });

            }
        });
        // When the video ends, the skip text is hidden and the bottom text becomes the way
        // forward.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mTvJump.setVisibility(View.GONE);
                mTvBottom.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 获取某一个本地的视频的缩略图
     *
     * @param videoPath 本地视频的path路径
     * @return 对应的bitmap
     */
    public Bitmap getLocalVideoThumbnail(Uri videoPath) {
        // Returns null when the source cannot be opened, because the IllegalArgumentException is
        // caught and the bitmap stays null.
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        try {
            mediaMetadataRetriever.setDataSource(this, videoPath);
            // With no time argument, the retriever picks a representative frame of the video.
            bitmap = mediaMetadataRetriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // Releases the retriever whether or not the frame was read. Errors during release are
            // only printed.
            try { mediaMetadataRetriever.release(); } catch (Exception e) { e.printStackTrace(); }
        }

        return bitmap;
    }

    @OnClick({R.id.tv_jump, R.id.tv_bottom})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_jump:
                // Stops and releases the player only while it is still playing. After completion
                // the player is left for the surface callback to release.
                if (mediaPlayer!=null&&mediaPlayer.isPlaying()){
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                // Both buttons finish this activity after starting MainActivity, so back does not
                // return to the splash.
                startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
            case R.id.tv_bottom:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

}
