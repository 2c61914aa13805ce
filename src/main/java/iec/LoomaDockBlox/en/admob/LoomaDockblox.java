/*
 * Runs the game's activity. On creation it loads the background music, fits the ScrPos layout to
 * the display, and shows the menu canvas under an ad banner. It also publishes itself and the
 * shared objects through static fields. Key and touch input go to the game canvas while the time
 * thread's status is 1, and to the menu canvas otherwise. The music level is tracked in curVol: it
 * is muted on pause and restored from ScrPos.VOLUME on resume. Destroying the activity ends the
 * whole process.
 */
package iec.LoomaDockBlox.en.admob;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Process;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class LoomaDockblox extends Activity implements OnCompletionListener, AdListener{
	static TimeThread timeThread;
	static GameCanvas GC;
	static LoomaDockblox game;
	static GameDatas gameDatas;
	static MenuCanvas MC;
	static MediaPlayer mediaPlayer=new MediaPlayer();
	static boolean init=true;
    static float scaleTimes=1;
    /**
     * Reference heights at scale 1; sizeEvent multiplies them by scaleTimes and splits the four
     * layouts at the midpoints between neighbours.
     */
    int height1=427, height2=480, height3=533, height4=569;
    AdView adView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediaPlayer=MediaPlayer.create(this, R.raw.music);
   		mediaPlayer.setOnCompletionListener(this);
   		setVolumeControlStream(AudioManager.STREAM_MUSIC);
        sizeEvent();
        game=this;
        gameDatas=new GameDatas();
        timeThread=new TimeThread();
        MC=new MenuCanvas (this);
        FrameLayout layout = new FrameLayout(this);
        layout.addView(MC);
        adView = new AdView(this,AdSize.BANNER,"YOUR_ADMOB_PUBLISHER_ID");
        adView.setAdListener(this);//谷歌广告
        AdRequest ad=new AdRequest();
        adView.loadAd(ad);
        layout.addView(adView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        setContentView(layout);
    }
    /**
     * Picks one of four layout presets by display height and derives the toolbar and text offsets
     * from it. It then multiplies the ScrPos fields by scaleTimes in place, so a second call would
     * scale the already scaled values again.
     */
    void sizeEvent(){
		Display d=getWindowManager().getDefaultDisplay();
		// Integer division before the float store: a 480-pixel-wide display gives 1, and 640 gives
		// 2; a display narrower than 320 takes 1.
		scaleTimes=Math.max(1,d.getWidth()/320);
		int height=d.getHeight();
		height1*=scaleTimes;
		height2*=scaleTimes;
		height3*=scaleTimes;
		height4*=scaleTimes;
		// At scale 1 the cut points are 453, 506 and 551. A 460-pixel-high display fails this test
		// and takes the 480 preset. The 427 preset leaves levelY and scoreY at their defaults.
		if(height<(height1+height2)/2){
			ScrPos.height=height1;
			ScrPos.gZoneY=55;
			ScrPos.menuTopOff=364;
			ScrPos.titTopOff=42;
    		ScrPos.loadingY=145;
    		ScrPos.eyeY=206;
		}else
		if(height<(height3+height2)/2){
			ScrPos.height=height2;
			ScrPos.gZoneY=105;
			ScrPos.menuTopOff=393;
			ScrPos.titTopOff=42;
    		ScrPos.loadingY=169;
    		ScrPos.eyeY=232;
    		ScrPos.levelY=35;
    		ScrPos.scoreY=35;
		}else
		if(height<(height3+height4)/2){
			ScrPos.height=height3;
			ScrPos.gZoneY=140;
			ScrPos.menuTopOff=448;
			ScrPos.titTopOff=42;
    		ScrPos.loadingY=204;
    		ScrPos.eyeY=266;
    		ScrPos.levelY=53;
    		ScrPos.scoreY=53;
		}else {
			ScrPos.height=height4;
			ScrPos.gZoneY=166;
			ScrPos.menuTopOff=483;
			ScrPos.titTopOff=42;
			ScrPos.loadingY=202;
			ScrPos.eyeX=110;ScrPos.eyeY=270;
			ScrPos.levelY=76;
			ScrPos.scoreY=76;
		}
		// Adds the display's height beyond height1 before the scaling pass below multiplies
		// textH.
		ScrPos.textH+=height-height1;
		// These are derived from the unscaled gZoneY so that the pass below scales them along with
		// it; with the 480 preset tBarY is 105+305=410 before scaling.
		ScrPos.tBarY=ScrPos.gZoneY+305;
		ScrPos.toolY=ScrPos.gZoneY+305;
		ScrPos.toolTopOff=ScrPos.titTopOff+88;
		ScrPos.textTopOff=ScrPos.titTopOff+73;

		ScrPos.width =d.getWidth();
		ScrPos.BoardW*=scaleTimes;
		ScrPos.eyeX*=scaleTimes;
		ScrPos.eyeY*=scaleTimes;
		ScrPos.gZoneY*=scaleTimes;
		ScrPos.levelX*=scaleTimes;
		ScrPos.levelY*=scaleTimes;
		ScrPos.LineH*=scaleTimes;
		ScrPos.loadingY*=scaleTimes;
		ScrPos.menuTopOff*=scaleTimes;
		ScrPos.scoreX*=scaleTimes;
		ScrPos.scoreY*=scaleTimes;
		ScrPos.tBarX*=scaleTimes;
		ScrPos.tBarY*=scaleTimes;
		ScrPos.textH*=scaleTimes;
		ScrPos.textTopOff*=scaleTimes;
		ScrPos.titTopOff*=scaleTimes;
		ScrPos.toolTopOff*=scaleTimes;
		ScrPos.toolX*=scaleTimes;
		ScrPos.toolY*=scaleTimes;
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	switch(timeThread.status){
    	case 1:// in game
    		return GC.onKeyDown(keyCode, msg);
    	default:
    		return MC.onKeyDown(keyCode, msg);
    	}
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	switch(timeThread.status){
    	case 1:// in game
    		return GC.onTouchEvent(event);
    	default:
    		return MC.onTouchEvent(event);
    	}
    }
    @Override
    public void finish(){
    	// Zeroing curVol first keeps onCompletion from restarting the track while the player is
    	// stopped and released.
    	curVol = 0;
    	mediaPlayer.stop();mediaPlayer.release();init=true;
    	super.finish();
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
   		// Restarts the finished track only while music is audible. It switches to looping, so
   		// later ends do not call back here. The percentage is ScrPos.VOLUME as a share of
   		// MenuCanvas.MAX_VOLUME.
   		if (curVol != 0&&!mp.isPlaying()){
   			mp.seekTo(0);
   			mp.setLooping(true);
   			setVolume(mp,ScrPos.VOLUME*100/(MenuCanvas.MAX_VOLUME));
   			mp.start();
   		}
   	}
    static int curVol = 0;
    /**
     * Applies a percentage as a gain from 0.0 to 1.0: 60 gives 0.6 on both channels. Zero mutes
     * without pausing, and leaving mute rewinds to the start. curVol is stored last, so the rewind
     * test sees the previous level.
     */
    static void setVolume(MediaPlayer mpV,int vol){
   		if (vol == 0){
			mpV.setVolume(0f, 0f);
   		}else {
   			try{
   				if (curVol == 0)mpV.seekTo(0);float v=vol/100f;
   				mpV.setVolume(v,v);
   				mpV.start();
   			}catch(Exception e){e.printStackTrace();}
   		}
   		curVol = vol;
    }
	@Override
	protected void onPause() {
		// open the game menu unless it is already open or a name is being typed
		if(timeThread.status==timeThread.Game&&GameCanvas.status!=GameCanvas.GMenu&&GameCanvas.status!=GameCanvas.INPUT)
			timeThread.gameCanvas.keyPressed(ScrPos.SOFT_L);
		// Mutes only if music was audible; hide tells onResume to bring it back.
		if(curVol!=0){
			setVolume(mediaPlayer,0);hide=true;
		}
		super.onPause();
    }
    boolean hide=false;
	@Override
	protected void onResume() {
		// Restores from ScrPos.VOLUME rather than curVol, which the mute in onPause left at 0.
		if(hide){setVolume(mediaPlayer,ScrPos.VOLUME*100/(MenuCanvas.MAX_VOLUME));hide=false;}
		super.onResume();
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Killing the process after normal teardown means all static state, including the scaled
		// ScrPos fields, starts fresh on the next launch.
		Process.killProcess(Process.myPid());
	}
	@Override
	public void onDismissScreen(Ad arg0) {
	}
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
	}
	@Override
	public void onLeaveApplication(Ad arg0) {
	}
	@Override
	public void onPresentScreen(Ad arg0) {
	}
	@Override
	public void onReceiveAd(Ad arg0) {
	}
}
