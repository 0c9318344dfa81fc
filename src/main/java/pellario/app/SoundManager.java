/*
 * Plays short effects through a SoundPool, music through a MediaPlayer that moves through four
 * tracks in turn, and vibrations, each gated by its own flag. loadSound must run first: it stores
 * the context, builds the pool, loads the samples and gets the vibrator. Until then the effect
 * methods only reach null checks and playMusic returns at once. playGame starts the music, a
 * completion listener moves it to the next track, stopMusic releases the player and resumeMusic
 * starts a player again if none exists.
 */
package pellario.app;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

import pellario.newbriker2.R;

public class SoundManager
{
    /**
     * Set by the constructor, so getInstance returns this object on later calls.
     */
    private static SoundManager manager = null; //instance of this class
    private boolean sound  = true, sfx=true,vibration=true;
    private Vibrator vibrator;
    private int currentTrack = 0; //current music track

    private Context context; //context from loadSound, kept as long as the object is in memory

    private SoundPool sounds;
    /**
     * Sample IDs returned by SoundPool.load, which the play methods pass to the pool.
     */
    private int block_sound_up, block_sound_bottom, block_sound_left, block_die,
        plate_goal, plate_spring, plate_fragile, plate_wood, plate_bridge,plate_teleport1,plate_teleport2, click;

    private SoundManager()
    {
        manager = this;
    }

    public static SoundManager getInstance()
    {
        if (manager != null)
        {
            return manager;
        }
        return new SoundManager();
    }

    public boolean getSound(){
        return sound;
    }
    /**
     * Acts only on a real change, so a repeated setSound(true) does not restart the track that is
     * playing.
     */
    public void setSound(boolean s){
        if( sound!=s )
        {
            sound=s;
            if(!sound)
            {
                stopMusic();
            }
            else playMusic();
        }
    }

    public boolean getSFX(){
        return sfx;
    }
    public void setSFX(boolean s){
        sfx=s;
    }

    public boolean getVIBRATE(){
        return vibration;
    }
    public void setVIBRATE(boolean s){
        vibration=s;
    }

    public void loadSound(Context ctx)
    {
        context = ctx;
        stopMusic();
        // Resetting to 0 makes the next playGame move to index 1 and play second_s.
        currentTrack=0;

        // A pool from an earlier call is released with its samples before the new one is made.
        if (sounds != null) sounds.release();
        // Up to 13 effects can sound at once, on the music stream.
        sounds = new SoundPool(13, AudioManager.STREAM_MUSIC, 0);

        block_sound_up =    sounds.load(ctx, R.raw.chop1, 1);
        block_sound_bottom= sounds.load(ctx, R.raw.chop2, 2);
        block_sound_left =  sounds.load(ctx, R.raw.chop3, 3);
        block_die =         sounds.load(ctx, R.raw.die_sure, 4);
        plate_goal =        sounds.load(ctx, R.raw.goalplate, 5);
        plate_spring =      sounds.load(ctx, R.raw.spring, 6);
        plate_fragile =     sounds.load(ctx, R.raw.fragile, 7);
        plate_wood =        sounds.load(ctx, R.raw.wood, 8);
        plate_bridge=       sounds.load(ctx, R.raw.bridge, 9);
        plate_teleport1=    sounds.load(ctx, R.raw.tel1, 10);
        plate_teleport2=    sounds.load(ctx, R.raw.tel2, 11);
        click=              sounds.load(ctx, R.raw.click_s, 12);
        vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private final void playSFX(int sound_id)
    {
        playSFX(sound_id, 0.3f);
    }
    private final void playSFX(int sound_id, float vol)
    {
        // Same volume on both channels, priority 1, no loop, normal rate.
        if(sounds!=null)sounds.play(sound_id, vol, vol, 1, 0, 1.0f);
    }

    public void playClick(){
        if(vibration && vibrator!=null )vibrator.vibrate(20);
        if(sfx)playSFX(click, .2f);
    }
    public void playTel2Plate()
    {
        if(vibration && vibrator!=null )vibrator.vibrate(200);
        if(sfx)playSFX(plate_teleport2);
    }
    public void playTel1Plate()
    {
        if(vibration && vibrator!=null )vibrator.vibrate(200);
        if(sfx)playSFX(plate_teleport1);
    }
    public void playBridgePlate()
    {
        if(vibration && vibrator!=null )vibrator.vibrate(200);
        if(sfx)playSFX(plate_bridge);
    }
    public void playWoodPlate()
    {
        if(sfx)playSFX(plate_wood);
    }
    public void playFragilePlate()
    {
        if(sfx)playSFX(plate_fragile);
    }
    public void playSpringPlate()
    {
        if(vibration && vibrator!=null )vibrator.vibrate(100);
        if(sfx)playSFX(plate_spring);
    }
    public void playGoalPlate()
    {
        // Pattern: no delay, 100 ms of vibration, then a 500 ms pause. The -1 plays it once.
        if(vibration && vibrator!=null )vibrator.vibrate(new long[] {0,100,500},-1);
        if(sfx)playSFX(plate_goal);
    }
    public void playDie()
    {
        if(vibration && vibrator!=null )vibrator.vibrate(500);
        if(sfx)playSFX(block_die);
    }
    public void playBlocUP()
    {
        if(vibration && vibrator!=null )vibrator.vibrate(20);
        if(sfx)playSFX(block_sound_up);
    }
    public void playBlocBOTTOM()
    {
        if(vibration && vibrator!=null )vibrator.vibrate(40);
        if(sfx)playSFX(block_sound_bottom);
    }
    public void playBlocLEFT()
    {
        if(vibration && vibrator!=null )vibrator.vibrate(40);
        if(sfx)playSFX(block_sound_left);
    }

    /**
     * At index 0 it moves to 1 and starts that track. At any other index it starts a player only
     * if none exists, so a running track keeps playing.
     */
    public void playGame()
    {
        if(currentTrack==0)
        {
            currentTrack=1;
            playMusic();
        }
        else if(mp==null)
        {
            playMusic();
        }
    }

    public void stopMusic()
    {
        if(mp!=null)
        {
            // Any exception thrown by release is printed and not passed on, so mp is still
            // cleared.
            try{mp.release();}catch(Exception e){e.printStackTrace();};
            mp=null;
        }
    }

    public void resumeMusic()
    {
        if (mp == null)
        {
            playMusic();
        }
    }

    private MediaPlayer mp = null; //Current music player object.
    private void playMusic()
    {
        if (context == null) return; //loadSound has not been called yet
        stopMusic(); //free system resources
        if (sound)   //player got the option enabled
        {
            // currentTrack indexes this array and stays between 0 and 3.
            final int[] music_id = {R.raw.first_s, R.raw.second_s, R.raw.third_s, R.raw.four_s };
            try
            {
                mp = null;
                mp = MediaPlayer.create(context, music_id[currentTrack]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (mp != null)
            {   //the track could not be loaded otherwise
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    public void onCompletion(MediaPlayer mp)
                    {
                        // Moves to the next index and wraps, for example 3 becomes 4 % 4 = 0,
                        // which is first_s.
                        currentTrack = (++currentTrack) % music_id.length;
                        mp.release(); //always free the system resources
                        playMusic(); //jump to next track
                    }
                });
                mp.start();
            }
        }
    }

    /**
     * Needs loadSound to have run, since sounds is used without a null check. Afterwards the
     * effect methods play nothing until loadSound builds a new pool.
     */
    public final void release()
    {
        sounds.release();
        sounds = null;
    }

}
