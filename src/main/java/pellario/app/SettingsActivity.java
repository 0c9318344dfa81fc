/*
 * Shows a settings screen whose check boxes mirror app-wide flags held by BrikerApplication and
 * its SoundManager. onStart first copies the current flags into the boxes and then attaches the
 * listeners, so setting the initial states does not run any handler. Each handler plays a click,
 * writes its flag, resyncs the boxes and shows one shared toast. onPause saves the flags to
 * private preferences through saveSettings, and the static loadSettings reads them back into the
 * same objects.
 */
package pellario.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import pellario.newbriker2.R;

/**
 * Holds no settings of its own: each box reads from and writes to the application object or its
 * SoundManager.
 */
public class SettingsActivity extends CommonActivity
{
    private static final String PREFS_NAME = "Briker2Settings";
    /**
     * Found once in onCreate and kept for the life of the activity, so onStart can resync them
     * each time the screen returns.
     */
    private CheckBox swingSwitch=null,buttonsSwitch=null,vibrateSwitch=null,musicSwitch=null,sfxSwitch=null;
    private Animation shake=null;
    private Toast myToast=null;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        maximize();
        setContentView(R.layout.settings);
        shake = null;
        swingSwitch = (CheckBox)findViewById(R.id.swing_switch);
        buttonsSwitch = (CheckBox)findViewById(R.id.buttons_switch);
        vibrateSwitch = (CheckBox) findViewById(R.id.vibrate_switch);
        musicSwitch = (CheckBox) findViewById(R.id.music_switch);
        sfxSwitch = (CheckBox) findViewById(R.id.sfx_switch);
        // One toast is made here and reused, so a new tap swaps its text with setText instead of
        // stacking a fresh toast.
        myToast = Toast.makeText(getBaseContext(), "", Toast.LENGTH_SHORT);
    }

    @Override protected void onStart()
    {
        super.onStart();
        // Resync runs before setListeners, so on the first start no handler exists yet while
        // setChecked sets the initial states.
        updateSettingsButtons();
        setListeners();
    }

    @Override protected void onPause()
    {
        // Saving on every pause writes the latest flags even when the screen is left without any
        // other exit step.
        saveSettings(this);
        super.onPause();
    }

    /**
     * Writes four flags to private preferences. Key names must match loadSettings, and
     * the buttons choice is not among them.
     */
    public static void saveSettings(Context c)
    {
        BrikerApplication app = BrikerApplication.getApp(c);
        SoundManager snd = app.getSoundManager();
        SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("swipe", app.isUseSwipe());
        editor.putBoolean("sfx", snd.getSFX());
        editor.putBoolean("music", snd.getSound());
        editor.putBoolean("vibrate", snd.getVIBRATE());
        editor.commit();
    }
    /**
     * A key that was never saved reads as true, so on a fresh install swipe, effects, music and
     * vibration all start on. setSound(true) on a manager whose music flag is already true starts
     * no music, because setSound acts only on a change.
     */
    public static void loadSettings(Context c)
    {
        BrikerApplication app = BrikerApplication.getApp(c);
        SoundManager snd = app.getSoundManager();
        SharedPreferences settings = c.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        app.setUseSwipe(settings.getBoolean("swipe", true));
        snd.setSFX(settings.getBoolean("sfx", true));
        snd.setSound(settings.getBoolean("music", true));
        snd.setVIBRATE(settings.getBoolean("vibrate", true));
    }

    private void updateSettingsButtons()
    {
        BrikerApplication app = BrikerApplication.getApp(this);
        SoundManager snd = app.getSoundManager();
        // Detaching these two handlers stops the setChecked calls below from running them again
        // while the boxes are resynced.
        swingSwitch.setOnCheckedChangeListener(null);
        buttonsSwitch.setOnCheckedChangeListener(null);
        swingSwitch.setChecked(app.isUseSwipe());
        buttonsSwitch.setChecked(app.isUseButtons());
        sfxSwitch.setChecked(snd.getSFX());
        musicSwitch.setChecked(snd.getSound());
        vibrateSwitch.setChecked(snd.getVIBRATE());
        // On the first onStart both fields are still null here, so the real handlers are attached
        // only by setListeners.
        swingSwitch.setOnCheckedChangeListener(swingListener);
        buttonsSwitch.setOnCheckedChangeListener(buttonsListener);
        shakeButton();
    }
    private void shakeButton()
    {
        BrikerApplication app = BrikerApplication.getApp(this);
        SoundManager snd = app.getSoundManager();
        if (!snd.getVIBRATE())
        {
        }
    }

    /**
     * Kept as fields so updateSettingsButtons can detach these handlers and attach the same
     * instances again.
     */
    private CompoundButton.OnCheckedChangeListener swingListener=null, buttonsListener=null;
    private void setListeners()
    {
        swingListener = new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton view, boolean isChecked)
            {
                BrikerApplication app = BrikerApplication.getApp(SettingsActivity.this);
                SoundManager snd = app.getSoundManager();
                // The click plays before the flag changes, so it follows the old vibrate and
                // effects settings.
                snd.playClick();
                if ( isChecked ) myToast.setText("Controll Swing is ON");
                else myToast.setText("Controll Swing is OFF");
                app.setUseSwipe(isChecked);
                // Runs while this handler is still attached to its box. The box already shows
                // isChecked, so setChecked makes no change and does not call the handler again.
                updateSettingsButtons();
                myToast.show();
            }
        };
        buttonsListener = new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton view, boolean isChecked)
            {
                BrikerApplication app = BrikerApplication.getApp(SettingsActivity.this);
                SoundManager snd = app.getSoundManager();
                snd.playClick();
                if ( isChecked ) myToast.setText("Controll Buttons is ON");
                else myToast.setText("Controll Buttons is OFF");
                app.setUseButtons(isChecked);
                updateSettingsButtons();
                myToast.show();
            }
        };

        swingSwitch.setOnCheckedChangeListener(swingListener);

        buttonsSwitch.setOnCheckedChangeListener(buttonsListener);

        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton view, boolean isChecked)
            {
                BrikerApplication app = BrikerApplication.getApp(SettingsActivity.this);
                SoundManager snd = app.getSoundManager();
                if ( isChecked ) myToast.setText("Vibration is ON");
                else myToast.setText("Vibration is OFF");
                // The flag changes before playClick, so the click follows the new choice: turning
                // vibration off gives a click with no buzz.
                snd.setVIBRATE(isChecked);
                updateSettingsButtons();
                snd.playClick();
                myToast.show();
            }
        });
        musicSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton view, boolean isChecked)
            {
                BrikerApplication app = BrikerApplication.getApp(SettingsActivity.this);
                SoundManager snd = app.getSoundManager();
                snd.playClick();
                if ( isChecked ) myToast.setText("Music is ON");
                else myToast.setText("Music is OFF");
                snd.setSound(isChecked);
                updateSettingsButtons();
                myToast.show();
            }
        });
        sfxSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            public void onCheckedChanged(CompoundButton view, boolean isChecked)
            {
                BrikerApplication app = BrikerApplication.getApp(SettingsActivity.this);
                SoundManager snd = app.getSoundManager();
                if ( isChecked ) myToast.setText("Special Effects Sounds are  ON");
                else myToast.setText("Special Effects Sounds are OFF");
                // Set before playClick as well: switching effects off makes this click silent, and
                // switching them on makes it audible.
                snd.setSFX(isChecked);
                updateSettingsButtons();
                snd.playClick();
                myToast.show();
            }
        });
    }
}
