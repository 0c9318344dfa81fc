package pellario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pellario.app.GameTest.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import pellario.newbriker2.R;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static String opened(Activity a, int button) {
		a.findViewById(button).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		return next.getComponent() != null ? next.getComponent().getClassName()
				: next.getAction() + " " + next.getData();
	}

	private static void assertSocialPagesOpen(Activity a) {
		assertEquals(Intent.ACTION_VIEW + " https://www.facebook.com/examplestudio",
				opened(a, R.id.button4));
		assertEquals(Intent.ACTION_VIEW + " http://twitter.com/#!/examplestudio",
				opened(a, R.id.button5));
	}

	@Test
	public void startLoadsEverythingAndTheIntroGoesAwayByItself() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View intro = main.findViewById(R.id.preloader);
		waitFor(() -> {
			idle(100);
			return intro.getVisibility() == View.GONE;
		});
		assertEquals(6, BrikerApplication.getApp(main).getLevelsNum());
		assertNotNull(BrikerApplication.getApp(main).bitmapHolder.block[8]);
	}

	@Test
	public void tappingTheIntroHidesIt() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View intro = main.findViewById(R.id.preloader);
		intro.performClick();
		idle(1000);
		assertEquals(View.GONE, intro.getVisibility());
	}

	@Test
	public void menuButtonsOpenTheirScreensAndPages() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LevelSelectActivity.class.getName(), opened(main, R.id.button1));
		assertEquals(HowtoActivity.class.getName(), opened(main, R.id.button2));
		assertEquals(Intent.ACTION_VIEW + " " + Util.getDeveloperLink(), opened(main, R.id.button3));
		assertSocialPagesOpen(main);
		assertEquals(SettingsActivity.class.getName(), opened(main, R.id.button6));
	}

	@Test
	public void backAsksToQuitAndOnlyYesClosesAndStopsTheMusic() throws Exception {
		MainActivity main = playingMenu().get();
		for (int answer : new int[] { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE }) {
			assertFalse(main.isFinishing());
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			ShadowAlertDialog.getLatestAlertDialog().getButton(answer).performClick();
			idle(0);
		}
		assertTrue(main.isFinishing());
		assertNull(music());
	}

	/**
	 * The main menu once loading is done and it came back to the front: its music plays.
	 */
	private ActivityController<MainActivity> playingMenu() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> BrikerApplication.getApp(app).getLevelsNum() == 6);
		main.pause().resume();
		assertNotNull(music());
		return main;
	}

	private static Object music() {
		return ReflectionHelpers.getField(SoundManager.getInstance(), "mp");
	}

	@Test
	public void leavingStopsTheMusicAndPostsTheNotificationComingBackUndoesIt() throws Exception {
		ActivityController<MainActivity> main = playingMenu();
		NotificationManager notes = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		main.pause();
		assertNull(music());
		assertEquals(1, shadowOf(notes).size());
		main.resume();
		assertNotNull(music());
		assertEquals(0, shadowOf(notes).size());
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertNull(music());
	}

	@Test
	public void levelSelectShowsNumberedLockedAndBlockedCells() {
		ResourceLoader.loadLevelList(app);
		LevelDataStore.getInstance(app).setLevel(app, 2);
		LevelSelectActivity select = Robolectric.buildActivity(LevelSelectActivity.class).setup().get();
		GridView grid = select.findViewById(R.id.level_select);
		ListAdapter cells = grid.getAdapter();
		assertEquals(12, cells.getCount());
		String[] texts = new String[12];
		for (int p = 0; p < 12; p++)
			texts[p] = ((Button) cells.getView(p, null, grid)).getText().toString();
		assertEquals("[1, 2, 3, , , , , , , , , ]", java.util.Arrays.toString(texts));
		cells.getView(4, null, grid).performClick();
		assertNull(shadowOf(select).getNextStartedActivity());
		Button second = (Button) cells.getView(1, null, grid);
		second.performClick();
		Intent play = shadowOf(select).getNextStartedActivity();
		assertEquals(Briker2Activity.class.getName(), play.getComponent().getClassName());
		assertEquals(1, play.getIntExtra("level", -1));
		assertSocialPagesOpen(select);
		assertEquals(SettingsActivity.class.getName(), opened(select, R.id.button6));
	}

	@Test
	public void endScreenButtonsOpenTheirPages() {
		EndOfGameActivity end = Robolectric.buildActivity(EndOfGameActivity.class).setup().get();
		assertEquals(Intent.ACTION_VIEW + " " + Util.getWebAppLink(), opened(end, R.id.finish_btn));
		assertSocialPagesOpen(end);
	}

	@Test
	public void howtoButtonsEachShowTheirText() {
		HowtoActivity howto = Robolectric.buildActivity(HowtoActivity.class).setup().get();
		int[] plates = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5,
				R.id.button6, R.id.button7, R.id.button8 };
		Set<String> texts = new HashSet<String>();
		for (int plate : plates) {
			howto.findViewById(plate).performClick();
			texts.add(ShadowToast.getTextOfLatestToast());
		}
		assertEquals(8, texts.size());
		assertTrue(texts.contains("Wood Plates support only half of your weight."));
	}

	@Test
	public void settingsSwitchesChangeTheirSettingsAndSurviveARestart() {
		BrikerApplication brikerApp = BrikerApplication.getApp(app);
		SoundManager sound = brikerApp.getSoundManager();
		ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = screen.get();
		CheckBox swipe = settings.findViewById(R.id.swing_switch);
		CheckBox buttons = settings.findViewById(R.id.buttons_switch);
		assertTrue(swipe.isChecked());
		buttons.performClick();
		assertTrue(brikerApp.isUseButtons());
		assertFalse(swipe.isChecked());
		settings.findViewById(R.id.vibrate_switch).performClick();
		settings.findViewById(R.id.music_switch).performClick();
		settings.findViewById(R.id.sfx_switch).performClick();
		assertFalse(sound.getVIBRATE() || sound.getSound() || sound.getSFX());
		screen.pause();

		// a new start of the app object restores what the screen saved
		brikerApp.setUseSwipe(true);
		sound.setVIBRATE(true);
		sound.setSFX(true);
		brikerApp.onCreate();
		assertTrue(brikerApp.isUseButtons());
		assertFalse(sound.getVIBRATE() || sound.getSound() || sound.getSFX());
		swipe.performClick();
		assertTrue(brikerApp.isUseSwipe());
		assertFalse(buttons.isChecked());
	}

	@Test
	public void levelListAndUnlockRules() {
		BrikerApplication brikerApp = BrikerApplication.getApp(app);
		ResourceLoader.loadLevelList(app);
		assertEquals(6, brikerApp.getLevelsNum());
		assertEquals(12, brikerApp.getLevelsBlocked());
		assertEquals("levels/level6.xml", brikerApp.getLevelName(5));
		assertNull(brikerApp.getLevelName(6));
		LevelDataStore store = LevelDataStore.getInstance(app);
		assertEquals(0, store.getLevel(app));
		store.setLevel(app, 3);
		store.setLevel(app, 1);
		assertEquals(3, store.getLevel(app));
	}

	@Test
	public void everyResourceHasTheIdThatRGivesIt() throws Exception {
		for (Class<?> type : R.class.getClasses())
			for (Field f : type.getFields()) {
				int id = app.getResources().getIdentifier(f.getName(), type.getSimpleName(),
						app.getPackageName());
				assertTrue(f.getName(), id == 0 || id == f.getInt(null));
			}
	}
}
