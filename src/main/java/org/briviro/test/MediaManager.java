/*
 * Plays looping background music through MediaPlayer and short effects through a SoundPool,
 * loading both resource lists once when the lazily created singleton is first requested. Each
 * player and each loaded sound is stored under its index in the matching resource array, and the
 * STATIC_MEDIA_TYPE and STATIC_SOUND_TYPE constants are those indices. Two switches gate playback:
 * turning one off also pauses what is already playing, and while off the play methods do nothing.
 * QiaoLiang must hold the activity before getInstance is first called, since loading and volume
 * lookup use it.
 */
package org.briviro.test;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import org.briviro.core.xiangqi.R;

public class MediaManager {
	
	/**媒体/音效管理器**/
	/**加载 类似QQ的背景声音**/
	private HashMap<Integer, MediaPlayer> mediaMap;
	/**加载 类似SMS的音效**/
	private SoundPool soundPool;
	/**用于存储sount ID **/
	private HashMap<Integer, Integer> soundPoolMap;
	/**Stream ID of each sound's last play, which SoundPool.pause takes**/
	private HashMap<Integer, Integer> streamMap = new HashMap<Integer, Integer>();
	/**是否播放声音**/
	private boolean blnOpenEffectSound;// 音效
	private boolean blnOpenBgSound;	// 背景音乐
	
	/**单例模式**/
	private static MediaManager mediaManager=null;
	public static MediaManager getInstance(){
		if(mediaManager==null){
			mediaManager=new MediaManager();
		}
		return mediaManager;
	}
	/**私有化构造函数**/
	private MediaManager(){
		initMediaPlayer();
		initSoundPool();
		blnOpenEffectSound=true;
		blnOpenBgSound=true;	
	}
	
	/**设置背景音乐**/
	public void setOpenBgState(boolean bf){
		blnOpenBgSound=bf;
		if(bf==false){
			if(mediaMap!=null){
				// The loop index doubles as the map key, matching the keys 0 to count minus 1 that
				// initMediaPlayer puts.
				for(int i=0;i<mediaMap.size();i++){
					// A player that was never started cannot be paused.
					if(mediaMap.get(i).isPlaying()){
						mediaMap.get(i).pause();
					}
				}
			}
		}
	}
	
	/**设置特效音乐**/
	public void setOpenEffectState(boolean bf){
		blnOpenEffectSound=bf;
		if(bf==false){
			if(soundPoolMap!=null){
				/**拿到soundpool的长度 停止各个sound**/
				for(int i=0;i<soundPoolMap.size();i++){
					// Pauses the last stream started for each sound index from 0 to 4.
					pauseSound(i);
				}
			}
		}
	}
	
	/**mediaPlayer声音ID**/
	public static final int STATIC_MEDIA_TYPE_BGSOUND=0;
	/**声音数量**/
	public static final int STATIC_MEDIA_TYPE_COUNT=1;
	/**存放mediaPlayer资源ID**/
	private int[] mediaListID = {R.raw.back }; 
	/**初始化媒体**/
	private void initMediaPlayer(){
		mediaMap = new HashMap();
	    for(int i=0;i<STATIC_MEDIA_TYPE_COUNT;i++){
	    	MediaPlayer mp =  MediaPlayer.create(QiaoLiang.getActivity(), mediaListID[i]);
	        mediaMap.put(i, mp);
	    }
	}
	/**播放媒体**/
    public void  playMedia(int mediaID){  
    	if(blnOpenBgSound){
	        MediaPlayer mp= mediaMap.get(mediaID); 
	        // An already playing player is left alone, so repeated calls do not restart the music.
	        if(!mp.isPlaying()){
	        	mp.setLooping(true);  
	        	mp.start(); 
	        }
    	} 
    }
    /**暂停媒体**/
    public void pauseMedia(int mediaID){
    	MediaPlayer mp = mediaMap.get(mediaID);
    	if (mp.isPlaying()) {
    		mp.pause();
    	}
    }
    
    //--------------------声音控制-----------------------//
	/**SoundPool声音ID**/
    public static final int STATIC_SOUND_TYPE_SHOOT=0;
    public static final int STATIC_SOUND_TYPE_DISAPP=1;
    public static final int STATIC_SOUND_TYPE_WIN=2;
    public static final int STATIC_SOUND_TYPE_LOSE=3;
    public static final int STATIC_SOUND_TYPE_JD=4;
    public static final int STATIC_SOUND_TYPE_COUNT=5;
    /**同时允许播放的音效数**/
    private final int maxStreams = 10; 
    /**采样的品质**/
    private final int srcQuality = 100;
    /**音效优先级**/
    private final int soundPriority = 1;
    /**播放速率**/
    private final float soundSpeed = 1.0f;
    /**存放soundpool资源ID**/
    private int[] soundListID = {R.raw.cs,R.raw.win,R.raw.win,R.raw.lose,R.raw.lose};
    /**初始化音效**/
    private void initSoundPool(){
    	
    	soundPool = new SoundPool(maxStreams,AudioManager.STREAM_MUSIC,srcQuality);
    	soundPoolMap = new HashMap(); 
      
        for(int i=0;i<STATIC_SOUND_TYPE_COUNT;i++){
        	// load returns a sample id that play needs; loading runs asynchronously, so a sound
        	// played right after creation may not be ready.
        	soundPoolMap.put(i, soundPool.load(QiaoLiang.getActivity(), soundListID[i], 1));
        }
    }
    
    /**播放声音**/
    public void playSound(int sound,int loop) { 
		// loop follows SoundPool: 0 plays once and -1 repeats until paused; the returned stream id
		// replaces the previous one kept for pauseSound.
		if (blnOpenEffectSound) {
			// Volume is the music stream's fraction of its maximum; a current index of 6 out of 15
			// plays both channels at 0.4.
			AudioManager am = (AudioManager) QiaoLiang.getActivity()
					.getSystemService(Context.AUDIO_SERVICE);
			// 获取当前音量
			float stream_volume_current = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// 获取系统最大音量
			float stream_volume_max = am
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// 计算得到播放音量
			float volume = stream_volume_current / stream_volume_max;
			// 播放声音
			streamMap.put(sound, soundPool.play(soundPoolMap.get(sound), volume, volume, 1, loop,
					soundSpeed));
		}

	}; 
	/**停止声音**/
    public void pauseSound(int sound){
    	// A sound never played has no stream to pause.
    	if(streamMap.containsKey(sound)){
    		soundPool.pause(streamMap.get(sound));
    	}
    }

}
