/*
 * SurfaceView video player that keeps a MediaPlayer, a current state (playState) and a requested
 * state (targetState). playState is 1 after prepareAsync, 2 in onPrepared, 3 after start, 4 after
 * a pause, 5 on completion, -1 on error and 0 once released. targetState records what start, pause
 * or an error last asked for, so SurfaceCallback and onPrepared can carry out the request once the
 * player or surface is ready. Playback begins when PlayerCallback.loadVideo calls setVideoUri, and
 * completion and errors are reported back through PlayerCallback.
 */
package com.evrafen.zlq.yingao.offers.webView;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.Properties;

final class VideoPlayerView extends SurfaceView implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
    PlayerCallback callback;
    private Context context;
    int playState = 0;
    int targetState = 0;
    /**
     * Set by SurfaceCallback while the surface exists and null after it is destroyed; openVideo
     * binds the player to it.
     */
    SurfaceHolder surfaceHolder = null;
    MediaPlayer mediaPlayer = null;
    /**
     * Surface size in pixels from surfaceChanged; onPrepared starts playback only when both values
     * are positive.
     */
    int surfaceWidth;
    int surfaceHeight;
    /**
     * Video size in pixels from the prepared player and VideoSizeListener, 0 until known.
     */
    int videoWidth;
    int videoHeight;
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);
    SurfaceHolder.Callback surfaceCallback = new SurfaceCallback(this);
    /**
     * Cached duration in ms, -1 while unknown.
     */
    private int duration;
    private int bufferPercent;
    /**
     * Seek target in ms held back until the player can seek; 0 means none.
     */
    int seekPosition;
    private Uri videoUri;

    public VideoPlayerView(Context context, PlayerCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.videoHeight = 0;
        this.videoWidth = 0;
        // The surface callback opens and binds the player as the surface comes and goes.
        getHolder().addCallback(this.surfaceCallback);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnClickListener(this);
        requestFocus();
        this.playState = 0;
        this.targetState = 0;
    }

    /**
     * Releases the player; with clearTargetState false, targetState is kept so a pending start
     * still applies after reopening.
     */
    void resetPlayer(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    /**
     * Does nothing without a URI. Otherwise it asks the music service to pause, throws away any
     * old player and prepares a new one asynchronously, with onPrepared taking over from there.
     */
    final void openVideo() {
        if (videoUri == null) {
            return;
        }
        Intent intent = new Intent("com.android.music.musicservicecommand");
        intent.putExtra("command", "pause");
        context.sendBroadcast(intent);
        resetPlayer(false);

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            duration = -1;
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            bufferPercent = 0;
            mediaPlayer.setDataSource(context, videoUri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            playState = 1;
        } catch (IOException e) {
            // A bad data source puts both states into error and goes through onError, which also
            // ends in a dismiss through the callback.
            playState = targetState = -1;
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException e) {
            playState = targetState = -1;
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Fits the view to the video's aspect ratio along the view's shorter side. For a 640x360
     * video, a 600x1000 view becomes 600x337 and a 1000x600 view becomes 1066x600. The callers in
     * onPrepared and VideoSizeListener check first that the video size is non-zero.
     */
    final void updateSurfaceSize() {
        int w = getWidth();
        int h = getHeight();

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (w < h) {
            lp.width = w;
            lp.height = (int) (w * ((float) videoHeight / videoWidth));
        } else {
            lp.height = h;
            lp.width = (int) ((float) videoWidth / videoHeight * h);
        }
        setLayoutParams(lp);
        getHolder().setFixedSize(lp.width, lp.height);
    }

    /**
     * True from prepared onward, i.e. whenever the player may be started, sought or queried.
     */
    private boolean isInPlaybackState() {
        return this.mediaPlayer != null && playState != -1 && playState != 0 && playState != 1;
    }

    /**
     * Also removes the proxy system properties that setVideoUri may have set.
     */
    public final void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            playState = 0;
            targetState = 0;

            Properties props = System.getProperties();
            props.remove("proxySet");
            props.remove("proxyHost");
            props.remove("proxyPort");
        }
    }

    /**
     * Seeks at once when possible; otherwise it stores the position for surfaceChanged or
     * onPrepared to apply.
     */
    public final void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekPosition = 0;
        } else {
            seekPosition = msec;
        }
    }

    /**
     * For http URIs on a WAP access point, the proxy system properties are set only if proxySet is
     * not already present; the video is then opened.
     */
    public final void setVideoUri(Uri uri) {
        this.videoUri = uri;
        seekPosition = 0;
        if ("http".equals(videoUri.getScheme().toLowerCase())) {
            String[] proxyInfo = ProxyHelper.getProxyInfo(getContext(), uri.toString());
            if (proxyInfo != null) {
                Properties props = System.getProperties();
                if (!props.containsKey("proxySet")) {
                    props.put("proxySet", "true");
                    props.put("proxyHost", "");
                    props.put("proxyPort", 80);
                }
            }
        }
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Records the wish to play even when the player is not ready, so onPrepared or surfaceChanged
     * can start it later.
     */
    public final void start() {
        if (this.isInPlaybackState()) {
            this.mediaPlayer.start();
            playState = 3;
        }

        targetState = 3;
    }

    public final void resume() {
        if (surfaceHolder == null && playState == 6) {
            targetState = 7;
        } else if (mediaPlayer != null) {
            stopPlayback();
            openVideo();
        }
    }

    /**
     * Caches the first positive duration from the player; outside a playback state it resets the
     * cache and returns -1.
     */
    public final int getDuration() {
        int what;

        if (isInPlaybackState()) {
            if (duration > 0) {
                what = duration;
            } else {
                duration = mediaPlayer.getDuration();
                what = duration;
            }
        } else {
            duration = -1;
            what = duration;
        }
        return what;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer player, int buffered) {
        bufferPercent = buffered;
    }

    @Override
    public final void onClick(View view) {
        this.callback.onClick();
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        playState = 5;
        targetState = 5;
        callback.onCompletion();
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        playState = -1;
        targetState = -1;
        onCompletion(mediaPlayer);
        stopPlayback();
        callback.onError();

        return true;
    }

    /**
     * Records the video size, applies any pending seek and resizes the view. It starts playback
     * when a start is pending and the surface has a size, or when the video size is unknown, and
     * then tells the callback, whose onPrepared calls start in any case.
     */
    @Override
    public final void onPrepared(MediaPlayer player) {
        playState = 2;
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();

        int pos = seekPosition;
        if (pos != 0) {
            seekTo(pos);
        }

        if (videoWidth != 0 && videoHeight != 0) {
            if (getWidth() > 0) {
                updateSurfaceSize();
            }

            if (surfaceWidth > 0 && surfaceHeight > 0 && targetState == 3) {
                start();
            }
        } else if (targetState == 3) {
            start();
        }

        callback.onPrepared();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mediaPlayer != null && mediaPlayer.isPlaying() && !hasFocus) {
            if (isInPlaybackState() && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = 4;
            }
            targetState = 4;
        } else if (playState == 4) {
            start();
        }
    }
}
