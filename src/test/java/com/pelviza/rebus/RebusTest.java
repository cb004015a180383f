/*
 * Drives a real Rebus through its lifecycle under JUnit. setUp installs Mockito doubles for the
 * graphics, GL, audio, input and application objects, with file-backed preferences in a temporary
 * folder. Each test builds the game with start, moves through the screens by actor name with
 * click, then checks the game's fields or what it wrote to the preferences. The helpers share the
 * game field, so start must run before click, play, answer or spell. The delta field feeds
 * getDeltaTime, so a test can choose the frame time that render sees.
 */
package com.pelviza.rebus;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockito.Answers;

/**
 * Runs Rebus as the desktop start joins it, on libGDX's headless parts: the player's clicks go in
 * through touchDown/touchUp at the centre of an actor, so the stage's hit test and listeners run.
 */
class RebusTest {
    @TempDir
    File dir;
    /**
     * Tests write progress and scores here before start so that create reads them, and read them
     * back afterwards to see what the game saved.
     */
    Preferences prefs;
    Input input = mock(Input.class);
    Sound sound = mock(Sound.class);
    /**
     * Passed to each Rebus, so tests can verify how many times showAds(true) was called.
     */
    IActivityRequestHandler handler = mock(IActivityRequestHandler.class);
    /**
     * Zero until a test sets it.
     */
    float delta;
    Rebus game;

    @BeforeAll
    static void natives() {
        // Loads the gdx native code once for the class, because the classes it needs must run
        // without a display.
        GdxNativesLoader.load();
    }

    @BeforeEach
    void setUp() {
        // Every GL call gets Mockito's defaults except two kinds. Calls that create objects return
        // handle 1. Status queries for compile and link write 1 into index 0 of their buffer, so
        // shader compile and link checks see success.
        GL20 gl = mock(GL20.class, inv -> {
            String m = inv.getMethod().getName();
            if (m.startsWith("glCreate") || m.equals("glGenTexture")) return 1;
            if (m.matches("glGet(Shader|Program)iv") && ((int) inv.getArgument(1) == GL20.GL_COMPILE_STATUS
                    || (int) inv.getArgument(1) == GL20.GL_LINK_STATUS)) ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return Answers.RETURNS_DEFAULTS.answer(inv);
        });
        Graphics graphics = mock(Graphics.class);
        // Screen and back buffer are both 800×480, matching the desktop window and the height that
        // clickAt flips y against.
        when(graphics.getWidth()).thenReturn(800);
        when(graphics.getHeight()).thenReturn(480);
        when(graphics.getBackBufferWidth()).thenReturn(800);
        when(graphics.getBackBufferHeight()).thenReturn(480);
        when(graphics.getGL20()).thenReturn(gl);
        // thenAnswer reads delta on each call, so a later change to delta takes effect without
        // stubbing again.
        when(graphics.getDeltaTime()).thenAnswer(i -> delta);
        Audio audio = mock(Audio.class);
        // Every sound the game loads is this one mock, so a single verify covers all plays.
        when(audio.newSound(any())).thenReturn(sound);
        // Real preferences in a fresh file for each test. The game gets them when it asks the
        // application for "rebus".
        prefs = new HeadlessPreferences(new HeadlessFileHandle(new File(dir, "rebus"), Files.FileType.Absolute));
        Application app = mock(Application.class);
        when(app.getPreferences("rebus")).thenReturn(prefs);
        when(app.getInput()).thenReturn(input);
        // The static Gdx fields must be set before any Rebus is built, because create reads them.
        Gdx.app = app;
        Gdx.graphics = graphics;
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.files = new HeadlessFiles();
        Gdx.audio = audio;
        Gdx.input = input;
    }

    /**
     * Creates a new game and presses one flag. Calling it again replaces the game, so a test can
     * switch language and reread the saved progress.
     */
    void start(String flag) {
        game = new Rebus(handler);
        game.create();
        click(flag);
    }

    void click(String name) {
        // Searches the whole tree under the stage root. An unknown name gives null, and
        // click(Actor) then throws.
        click(game.stage.getRoot().findActor(name));
    }

    void click(Actor a) {
        // The actor's local centre is converted to stage coordinates, so the hit lands on it
        // however deeply it is nested in groups.
        Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        clickAt(p.x, p.y);
    }

    void clickAt(float x, float y) {
        // Touch y counts from the top and stage y from the bottom, so y is flipped against 480:
        // stage y 452 becomes touch y 28. A full press and release is sent so that click listeners
        // fire.
        game.touchDown((int) x, 480 - (int) y, 0, 0);
        game.touchUp((int) x, 480 - (int) y, 0, 0);
    }

    void play(int level) {
        // Opens the level grid from the menu, where each cell is named by its level number.
        click("bMenu0");
        click(String.valueOf(level));
    }

    String answer() {
        // The answer is entry 1 of the row for the current level. Levels count from 1, hence level
        // - 1. The answer is upper-cased so it can be compared with tile letters.
        return game.masWords.get(game.level - 1)[1].toUpperCase();
    }

    void spell(String word) {
        // For each letter, clicks the first unselected tile that shows it. Skipping selected tiles
        // lets repeated letters use different tiles. A letter with no free tile is skipped without
        // error.
        for (char c : word.toCharArray()) {
            for (GameObject o : game.masWord) {
                if (!o.selected && o.str.equals(String.valueOf(c))) {
                    click(o.img);
                    break;
                }
            }
        }
    }

    List<String> texts() {
        List<String> l = new ArrayList<>();
        // Casts each top-level actor to Group, so the stage must hold only groups. Only their
        // direct children are searched.
        for (Actor g : game.stage.getActors())
            for (Actor a : ((Group) g).getChildren()) if (a instanceof Label) l.add(((Label) a).getText().toString());
        return l;
    }

    int cells() {
        int n = 0;
        // Counts the children whose names are all digits, which are the level cells.
        for (Actor a : game.grpGame.getChildren()) if (a.getName() != null && a.getName().matches("\\d+")) n++;
        return n;
    }

    @Test
    void startShowsTheTwoFlags() {
        game = new Rebus(handler);
        game.create();
        assertEquals("flags", game.status);
        assertNotNull(game.stage.getRoot().findActor("flag0"));
        assertNotNull(game.stage.getRoot().findActor("flag1"));
    }

    @Test
    void eachFlagGivesItsMenuAndItsOwnProgress() {
        // Each flag reads its own key: flag0 reads levelEn and flag1 reads levelRu.
        prefs.putInteger("levelEn", 3);
        prefs.putInteger("levelRu", 5);
        start("flag0");
        assertEquals("menu", game.status);
        assertTrue(texts().containsAll(List.of("PLAY", "SCORES", "INFO")));
        assertEquals(3, game.level);
        start("flag1");
        assertTrue(texts().containsAll(List.of("СТАРТ", "ОЧКИ", "ИНФО")));
        assertEquals(5, game.level);
    }

    @Test
    void levelsAboveTheSavedOneAreLocked() {
        prefs.putInteger("levelEn", 3);
        start("flag0");
        click("bMenu0");
        // The first flag has 60 levels. With progress 3, the 57 above it show an x, and clicking
        // level 4 leaves the grid open.
        assertEquals(60, cells());
        assertEquals(57, Collections.frequency(texts(), "x"));
        click("4");
        assertEquals("levels", game.status);
        start("flag1");
        click("bMenu0");
        // The second flag has 70 levels. With no saved progress the level is 1, so 69 are locked.
        assertEquals(70, cells());
        assertEquals(69, Collections.frequency(texts(), "x"));
    }

    @Test
    void aLevelHasTheAnswersLettersAndFiveMore() {
        start("flag1");
        play(1);
        assertEquals("game", game.status);
        List<String> tiles = new ArrayList<>();
        for (GameObject o : game.masWord) tiles.add(o.str);
        // Removing each answer letter once from the list also checks how many times repeated
        // letters appear. The five tiles left over are the extra letters.
        for (char c : answer().toCharArray()) assertTrue(tiles.remove(String.valueOf(c)));
        assertEquals(5, tiles.size());
    }

    @Test
    void spellingTheAnswerWinsAtTheFirstTry() {
        start("flag0");
        play(1);
        String word = answer();
        spell(word.substring(0, word.length() - 1));
        // With the last letter still missing, no win splash appears.
        assertFalse(game.splash);
        spell(word.substring(word.length() - 1));
        assertEquals(10, game.score);
        assertTrue(game.splash);
        verify(handler).showAds(true);
    }

    @Test
    void closeGoesToTheNextLevelOrAfterTheLastToTheScores() {
        start("flag0");
        play(1);
        spell(answer());
        Texture old = game.tex;
        click(game.btn);
        // Handle 0 shows that the previous level's texture was disposed when the next level
        // loaded.
        assertEquals(0, old.getTextureObjectHandle());
        assertEquals(2, game.level);
        assertEquals(2, prefs.getInteger("levelEn"));
        assertEquals("game", game.status);
        assertFalse(game.paused);
        // Progress is set to the last level so that it can be opened. Closing after it ends on the
        // scores screen, with 600 in the first score row.
        prefs.putInteger("levelEn", 60);
        start("flag0");
        play(60);
        spell(answer());
        click(game.btn);
        assertEquals("scores", game.status);
        assertEquals(600, prefs.getInteger("scores1"));
    }

    @Test
    void hintFillsTheWordWithoutScoringAndTheNextTileStartsAnew() {
        start("flag0");
        play(1);
        // Stage point (400, 452), touch (400, 28), hits the control that, as the assertions show,
        // fills in the whole answer.
        clickAt(400, 452);
        assertEquals(answer(), game.WordInput);
        assertEquals(0, game.score);
        assertFalse(game.splash);
        GameObject tile = game.masWord.get(0);
        // After a hint, the next tile starts a new word instead of adding to the filled one.
        click(tile.img);
        assertEquals(tile.str, game.WordInput);
    }

    @Test
    void restartClearsTheTilesAndTheWord() {
        start("flag0");
        play(1);
        click(game.masWord.get(0).img);
        // During an unfinished level, btn restarts the level instead of moving to the next one.
        click(game.btn);
        assertEquals("", game.WordInput);
        assertFalse(game.masWord.get(0).selected);
    }

    @Test
    void pauseStopsTheClockAndTheSoundButton() {
        start("flag0");
        play(1);
        // While paused, two seconds of delta leave the clock at zero and the sound button does not
        // toggle. After resuming, one render adds one second even though delta is 2.
        click(game.btnPause);
        delta = 2;
        game.render();
        assertEquals("00:00:00", game.GameTime);
        click(game.btnSound);
        assertTrue(game.soundPlay);
        click(game.btnPause);
        game.render();
        assertEquals("00:00:01", game.GameTime);
    }

    @Test
    void noSoundPlaysWhenSoundIsOff() {
        start("flag0");
        play(1);
        // Turns sound off. clearInvocations drops plays from earlier clicks, so never() checks
        // only the spelling.
        click(game.btnSound);
        clearInvocations(sound);
        spell(answer());
        assertTrue(game.splash);
        verify(sound, never()).play();
    }

    @Test
    void menuButtonLeavesTheLevelAndRecordsTheScore() {
        start("flag0");
        play(1);
        spell(answer());
        click(game.btn);
        // Touch (772, 28) is near the top-right corner. Leaving records the score of 10 and,
        // counting the win, shows the ad twice.
        clickAt(772, 28);
        assertEquals("menu", game.status);
        assertEquals(10, prefs.getInteger("scores1"));
        verify(handler, times(2)).showAds(true);
    }

    @Test
    void scoresShowTenRowsFromThePreferences() {
        // Only row 1 has a saved score and time. No names are stored, so all ten rows show PLAYER,
        // numbered "1." to "10.".
        prefs.putInteger("scores1", 50);
        prefs.putString("time1", "00:01:00");
        start("flag0");
        click("bMenu1");
        List<String> t = texts();
        assertTrue(t.containsAll(List.of("1.", "10.", "50", "00:01:00")));
        assertEquals(10, Collections.frequency(t, "PLAYER"));
    }

    @Test
    void infoShowsTheHelpAndTheCredits() {
        start("flag0");
        click("bMenu2");
        // The help line and the two credit lines must match the label texts exactly.
        assertTrue(texts().containsAll(List.of("Guess a rebuses on a pictures.", "Ivan Petrov (c) 2015", "www.studio.example")));
    }

    @Test
    void backKeyReturnsToTheMenu() {
        start("flag0");
        // BACK returns to the menu from levels, scores and info, and also from inside a level.
        for (String item : new String[]{"bMenu0", "bMenu1", "bMenu2"}) {
            click(item);
            game.keyDown(Input.Keys.BACK);
            assertEquals("menu", game.status);
        }
        play(1);
        game.keyDown(Input.Keys.BACK);
        assertEquals("menu", game.status);
    }

    @Test
    void keysPAndOStepOneLevelWithinTheRange() {
        prefs.putInteger("levelEn", 60);
        start("flag0");
        play(60);
        // While held, P moves up one level per render and O moves down one. At 60, the last
        // English level, P has no effect, and at level 1 O has none.
        when(input.isKeyPressed(Input.Keys.P)).thenReturn(true);
        game.render();
        assertEquals(60, game.level);
        when(input.isKeyPressed(Input.Keys.P)).thenReturn(false);
        when(input.isKeyPressed(Input.Keys.O)).thenReturn(true);
        game.render();
        assertEquals(59, game.level);
        game.keyDown(Input.Keys.BACK);
        play(1);
        game.render();
        assertEquals(1, game.level);
        when(input.isKeyPressed(Input.Keys.O)).thenReturn(false);
        when(input.isKeyPressed(Input.Keys.P)).thenReturn(true);
        game.render();
        assertEquals(2, game.level);
    }

    @Test
    void saveScoresPutsATieAheadKeepsTenAndSkipsZero() {
        // A score equal to a stored one goes ahead of it. The new 40 enters at row 2, and the old
        // 40 and 30 move down to rows 3 and 4. The table keeps ten rows, and a zero score is not
        // written.
        prefs.putInteger("scores1", 50);
        prefs.putInteger("scores2", 40);
        prefs.putInteger("scores3", 30);
        start("flag0");
        game.score = 40;
        game.GameTime = "00:00:09";
        game.SaveScores();
        assertEquals(40, prefs.getInteger("scores2"));
        assertEquals("00:00:09", prefs.getString("time2"));
        assertEquals(40, prefs.getInteger("scores3"));
        assertEquals(30, prefs.getInteger("scores4"));
        assertEquals(10, game.masScores.size);
        assertFalse(prefs.contains("scores11"));
        game.score = 0;
        game.GameTime = "00:00:07";
        game.SaveScores();
        assertNotEquals("00:00:07", prefs.getString("time5"));
    }

    @Test
    void progressIsOnlyRaisedAndNeverBelowOne() {
        // A saved level below 1 is read as 1. SaveInfo writes the level only when it is above the
        // stored one.
        prefs.putInteger("levelEn", -2);
        start("flag0");
        assertEquals(1, game.level);
        prefs.putInteger("levelEn", 5);
        start("flag0");
        game.level = 3;
        game.SaveInfo();
        assertEquals(5, prefs.getInteger("levelEn"));
        game.level = 6;
        game.SaveInfo();
        assertEquals(6, prefs.getInteger("levelEn"));
    }

    @Test
    void countTimeTicksOncePerSecondAndRollsOver() {
        // CountTime runs here without create. With curFrame 0.5 nothing changes and GameTime stays
        // null. With curFrame 1, one second is added: 59 seconds and 59 minutes roll over into
        // 01:00:00, and hours past 99 widen to three digits.
        game = new Rebus(handler);
        game.curFrame = 0.5f;
        game.CountTime();
        assertNull(game.GameTime);
        game.countSec = 59;
        game.countMin = 59;
        game.curFrame = 1;
        game.CountTime();
        assertEquals("01:00:00", game.GameTime);
        game.countSec = 59;
        game.countMin = 59;
        game.countHour = 99;
        game.curFrame = 1;
        game.CountTime();
        assertEquals("100:00:00", game.GameTime);
    }
}
