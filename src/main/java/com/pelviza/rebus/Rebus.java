/*
 * Runs a libGDX picture-word puzzle. Each level shows a picture, lays out the answer's letters
 * mixed with five random extra letters as clickable tiles, and collects the clicked letters until
 * they exactly equal the answer. The screen shown depends on the status string: flags, menu,
 * levels, game, scores and info. InitScreen clears the stage and rebuilds its groups for the
 * current status, while render only drives per-frame timers and labels for the game screen and
 * then lets the stage draw and dispatch clicks. Builders and click listeners reuse shared scratch
 * fields (str, obj, img, rect, lbl), so each call overwrites what the previous one left there.
 * Unlocked progress per language and a ten-row score table are kept in Preferences, and an
 * injected handler is told when to show or hide ads.
 */
package com.pelviza.rebus;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Acts as both the application listener and the input processor. Raw touch events are passed on to
 * the stage, and the listeners attached to stage images perform every screen change.
 */
public class Rebus implements ApplicationListener, InputProcessor {
    //объекты
    Texture imgField;   //поле
    Texture imgSplash;
    Texture imgBGGame;
    Texture imgBGLetter;
    Texture imgBGMenu;
    Texture imgBGOptions;
    Texture imgBGStats;
    Texture imgTitle;
    Texture imgLine;
    Texture imgLevel;
    Texture imgFlags;
    Texture imgBorder;
    Texture imgButtonBG; //фон кнопок
    Texture imgButtonMenu; //кнопка меню
    Texture imgButtonMusic; //кнопка музыки
    Texture imgButtonSound; //кнопка
    Texture imgButtonPause; //кнопка паузы
    Texture imgButtonRestart; //кнопка
    TextureRegion rect;
    TextureRegion rect2;
    Image img;
    Image imgResult;
    Image btn;
    Image btnMenu;  //кнопка
    Image btnMusic;  //кнопка
    Image btnSound; //кнопка
    Image btnPause;  //кнопка
    Actor actor;    //актор
    Actor actorLine;    //актор
    Actor actorStats;    //актор
    Actor actorStats2;    //актор

    //звуки
    Sound SoundChange;
    Sound SoundDrop;
    Sound SoundMenuEnter;
    Sound SoundMenuSelect;
    Sound SoundRemove;
    Sound SoundSplash;
    Music music;

    //текст
    BitmapFont font;
    BitmapFont fontSmall;
    BitmapFont fontBig;
    Label lblFPS;
    Label lbl;
    Label lblMessage;
    Label lblTime;
    Label lblScore;
    Label lblScore2;
    Label lblWord;
    Label lblLevel;

    //игры
    ParticleEffect parEffect;
    ParticleEffect parEffect2;
    ParticleEmitter parEmitter;

    Array<GameObject> masField = new Array<GameObject>();
    /**
     * Letter tiles of the current level in on-screen order. A tile named "letterN" sits at index
     * N, and its click listener parses that number back to find the tile here.
     */
    Array<GameObject> masWord = new Array<GameObject>();
    Array<GameObject> masWordsFound = new Array<GameObject>();
    Array<GameObject> masParticles = new Array<GameObject>();
    Array<GameObject> masScores = new Array<GameObject>();
    /**
     * Floating score labels. DrawTextScore moves each one up, and removes it once its frame count
     * reaches cellSize.
     */
    Array<GameObject> masTextScore = new Array<GameObject>();
    Array<String> masHelp = new Array<String>();
    Array<String> masMenu = new Array<String>();
    Array<String> masABC = new Array<String>();
    /**
     * Answer letters plus five random extras, shuffled by InitRebus to decide the tile order.
     */
    Array<String> masLetters = new Array<String>();
    /**
     * One entry per level, copied from Words for the current language. Entry level-1 is used, and
     * its element [1] is the answer that the hint and CheckEnd compare against.
     */
    Array<String[]> masWords = new Array<String[]>();
    Words words = new Words();
    Array<String> masWordsAll = new Array<String>();

    //игровые параметры
    GameObject objCursor = new GameObject();
    GameObject objField = new GameObject();
    GameObject objFieldLeft = new GameObject();
    GameObject objFieldRight = new GameObject();
    GameObject objFieldAbove = new GameObject();
    GameObject objFieldBelow = new GameObject();
    GameObject objFieldTemp = new GameObject();
    GameObject objFon = new GameObject();
    GameObject objItem = new GameObject();
    GameObject objItem2 = new GameObject();
    GameObject objItem3 = new GameObject();
    GameObject objItem4 = new GameObject();
    GameObject objItem5 = new GameObject();
    GameObject objItem6 = new GameObject();
    GameObject objItem7 = new GameObject();
    GameObject objItem8 = new GameObject();
    GameObject objItem9 = new GameObject();
    GameObject objItemTemp = new GameObject();
    GameObject objM = new GameObject();
    GameObject objMPre = new GameObject();
    GameObject obj;
    GameObject obj2;
    GameObject objTile;
    GameObject objDelete;
    GameObject objItemNew;
    GameObject objParticle;
    GameObject objMenuItem;
    GameObject objTextScore;
    Vector2 point = new Vector2();
    Vector2 posPre = new Vector2();
    FPSLogger fps = new FPSLogger();
    Stage stage;
    Group grpField;
    Group grpGame;
    Group grpSplash;
    Group grpWords;
    Group grp;
    /**
     * Field size in cells. It is used to centre a field (sx, sy) and to log a grid in ShowField.
     */
    int fw = 10;
    int fh = 10;
    int W, H;
    /**
     * Reference width of 800 for the layout. The scale factor ss is the real screen width divided
     * by it.
     */
    int WC = 800, HC = 480;
    int WS = 640, HS = 480;
    int WM = 1280, HM = 800;
    int cell, cellEnd, cellLeft, cellRight, cellTop, cellBottom, cellNear, cellBall;
    int dist, distX, distY, countCell;
    int xp, yp;
    int xpBall, ypBall;
    int c, k, numCells, countCells;
    int menuWidth, menuHeight, menuSpace, levelSpaceX, levelSpaceY, colsLevels, rowsLevels, menuX, menuY;
    int menuStartX, menuStartY, levelStartX, levelStartY, levelX, levelY;
    int enterX, enterY, exitX, exitY;
    int countBalls, countBallsLeft, countBallsNear, countBallsPerLevel, numAntiXoni, countTextResult;
    int lives = 3, count, emptyCount, emptySpaces, fillCount, fillCountTotal, countY, countX, num, shift, countMove, countSlide;
    int countGoals;
    int countCollect;
    int bgNum = 1, countItems, countHour, countMin, countSec, countPerTime, countTime, shiftCount = 3, shiftTime, countPower;
    int id, id1, id2, pre, idSel, idReady, idBall = 0, idBallNext = 0;
    int score, score2, scoreHigh, level, levelNum, levelNumPre, levelSaved, numShow;
    int xPos, yPos, xStart, yStart, buttonWidth, buttonHeight, menuItems, moveDir;
    int countN, countM, menuNum, menuNumPre, position = 1; //позиция
    int startCell, countAngle;
    int xGun, xGunPre, rnd;
    /**
     * ss multiplies every design-time pixel size. On a 1280-pixel-wide screen ss is 1.6, so a
     * 40-unit game button becomes 64 pixels.
     */
    float cx, cy, cellSize, ss, sr, gunAngle, rotX, rotY;
    int BFlagWidth, BFlagHeight;
    int BLevelHeight, BLevelWidth;
    int bGameWidth, bGameHeight;
    float dt, curFrame, curFrameTime, curFrameUnselect, curFrameTurn;
    int sx = 0, sy = 0;
    /**
     * paused stops the clock and the label updates in DrawScreenGame. splash marks the result
     * overlay, which makes the pause and sound buttons ignore clicks.
     */
    boolean drawDebug, mouseDown, hint, move, select, found, start, showResult, paused, splash;
    boolean musicPlay, soundPlay = true, buttonOver;
    OrthographicCamera cam;
    Texture tex;

    SpriteBatch batch;
    int mouseX, mouseY;
    Input input;
    /**
     * When true, menu and splash transitions ask myRequestHandler to show or hide ads.
     */
    boolean android = true;
    Preferences prefs;
    //настройки
    String status, GameTime, GameTimeHour, GameTimeMin, GameTimeSec, Word, Word2, WordInput;
    GL20 gl;
    /**
     * Name of the Preferences store that holds progress and scores.
     */
    String gameFolder = "rebus"; //имя папки игры
    String playerName = "PLAYER"; //имя игрока
    /**
     * Current language code, "en" or "ru". It selects the alphabet, the level count, the texts,
     * the word table, the picture folder and the progress key.
     */
    String Lang = "ru";

    //рекламный баннер
    private IActivityRequestHandler myRequestHandler;

    /**
     * Only stores the handler. All libGDX resources are created later in create, once the graphics
     * context exists.
     */
    public Rebus(IActivityRequestHandler handler) {
        myRequestHandler = handler;
    }

    /**
     * Derives the scale and every layout size from the screen, loads fonts, textures and sounds,
     * and makes this object the input processor before building the first screen.
     */
    @Override
    public void create() {
        status = "flags";
        W = Gdx.graphics.getWidth();
        H = Gdx.graphics.getHeight();
        // Example: W = 1280 gives ss = 1.6, so bGameWidth = 64, BFlagWidth = 409 and cellSize =
        // 64.
        ss = W / (float) WC;
        sr = W / H;
        cx = WS / (float) W;
        cy = HS / (float) H;
        bGameWidth = (int) (ss * 40);
        bGameHeight = (int) (ss * 40);
        BFlagWidth = (int) (256 * ss);
        BFlagHeight = (int) (128 * ss);
        BLevelWidth = (int) (64 * 0.75f * ss);
        BLevelHeight = (int) (64 * 0.75f * ss);
        buttonWidth = (int) (164 * ss);
        buttonHeight = (int) (40 * ss);
        levelSpaceX = (int) (8 * ss);
        levelSpaceY = (int) (8 * ss);
        menuWidth = (int) (64 * 2.5f * ss);
        menuHeight = (int) (64 * 0.75f * ss);
        menuSpace = (int) (16 * ss);
        cellSize = (int) (40 * ss);
        // Centres a field of fw cells horizontally and fh cells vertically. With W = 1280, H = 800
        // and cellSize = 64: sx = (1280 - 640) / 2 = 320 and sy = 800 - (800 + 640) / 2 = 80.
        sx = (int) ((W - fw * cellSize) / 2);
        sy = (int) (H - (H + fh * cellSize) / 2);
        gl = Gdx.graphics.getGL20();
        cam = new OrthographicCamera(W, H);
        cam.position.set(W / 2, H / 2, 0);
        input = Gdx.app.getInput();
        // All input comes here first. The touch callbacks hand it to the stage, so stage listeners
        // receive clicks.
        input.setInputProcessor(this);
        // Catching BACK stops the system from closing the app directly, so keyDown decides what
        // BACK does.
        input.setCatchBackKey(true);
        prefs = Gdx.app.getPreferences(gameFolder);

        //загрузка языка
        abcEn = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
                "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
        abcRu = new String[]{"А", "Б", "В", "Г", "Д", "Е", "Ж", "З", "И", "Й", "К", "Л", "М", "Н", "О", "П",
                "Р", "С", "Т", "У", "Ф", "Х", "Ц", "Ч", "Ш", "Щ", "Ъ", "Ы", "Ь", "Э", "Ю", "Я"};

        //шрифты
        font = new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"), false);
        fontSmall = new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"), false);
        fontBig = new BitmapFont(Gdx.files.internal("data/fonts/font.fnt"), false);
        font.getData().setScale(ss * 0.4f);
        fontSmall.getData().setScale(ss * 0.3f);
        fontBig.getData().setScale(ss * (0.6f));
        style = new Label.LabelStyle(font, font.getColor());
        styleBig = new Label.LabelStyle(fontBig, fontBig.getColor());

        //объекты
        obj = new GameObject();
        // The stage is stretched over a W by H world, so stage coordinates match screen pixels at
        // the creation size.
        stage = new Stage(new StretchViewport(W, H));
        grpField = new Group();
        grpGame = new Group();
        grpSplash = new Group();
        grpWords = new Group();
        imgBGGame = SetImage("bgGame.jpg");
        imgBGLetter = SetImage("bgLetter.png");
        imgBGMenu = SetImage("bgMenu.jpg");
        imgBGOptions = SetImage("bgOptions.jpg");
        imgBGStats = SetImage("bgStats.png");
        imgLevel = SetImage("level.png");
        imgBorder = SetImage("border.png");
        imgButtonBG = SetImage("buttonBG.png");
        imgButtonMenu = SetImage("ButtonMenu.png");
        imgButtonMusic = SetImage("ButtonMusic.png");
        imgButtonPause = SetImage("ButtonPause.png");
        imgButtonRestart = SetImage("ButtonRestart.png");
        imgButtonSound = SetImage("ButtonSound.png");
        imgField = SetImage("field.png");
        imgFlags = SetImage("flags.jpg");
        imgLine = SetImage("line.png");
        imgSplash = SetImage("splash.png");
        imgTitle = SetImage("title.png");

        //графика
        batch = new SpriteBatch();

        //звуки
        InitAudio();

        //позиции
        menuStartX = (W - menuWidth) / 2;
        menuStartY = (H - (menuItems * (menuHeight + menuSpace)) + menuSpace) / 2;
        levelStartX = (W - colsLevels * (BLevelWidth + levelSpaceX) - levelSpaceX) / 2;
        levelStartY = (H - (rowsLevels - 2) * (BLevelHeight + levelSpaceY) - levelSpaceY) / 2;

        // Order matters. InitLang picks abc and maxLevel, Init builds the texts from abc and Lang,
        // LoadInfo reads the per-language progress key and names the scores with StringPlayer, and
        // InitScreen uses all of them.
        InitLang();
        //инициализация
        Init();
        LoadInfo();
        InitScreen();
    }

    /**
     * Loads from data/images/ with linear filtering for both minification and magnification, so
     * scaled images are smoothed. The caller owns the texture, and dispose releases those loaded
     * in create.
     */
    public Texture SetImage(String str) {
        Texture tex = new Texture(Gdx.files.internal("data/images/" + str));
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return tex;
    }

    /**
     * Sets the alphabet and the levels grid. For English, 60 levels fill a 10 by 6 grid; for
     * Russian, 70 levels fill 10 by 7. The grid size equals the level count, so every grid cell is
     * a level. Any other code leaves the previous values in place.
     */
    public void InitLang() {
        if (Lang == "en") {
            abc = abcEn;
            maxLevel = 60;
            colsLevels = 10;
            rowsLevels = 6;
        }
        if (Lang == "ru") {
            abc = abcRu;
            maxLevel = 70;
            colsLevels = 10;
            rowsLevels = 7;
        }
    }

    /**
     * Releases the fonts, textures and sounds that create loaded.
     */
    @Override
    public void dispose() {
        font.dispose();
        fontSmall.dispose();
        fontBig.dispose();
        imgBGGame.dispose();
        imgBGLetter.dispose();
        imgBGMenu.dispose();
        imgBGOptions.dispose();
        imgBGStats.dispose();
        imgLevel.dispose();
        imgBorder.dispose();
        imgButtonBG.dispose();
        imgButtonMenu.dispose();
        imgButtonMusic.dispose();
        imgButtonPause.dispose();
        imgButtonRestart.dispose();
        imgButtonSound.dispose();
        imgField.dispose();
        imgFlags.dispose();
        imgLine.dispose();
        imgSplash.dispose();
        imgTitle.dispose();
        SoundChange.dispose();
        SoundDrop.dispose();
        SoundMenuEnter.dispose();
        SoundMenuSelect.dispose();
        SoundRemove.dispose();
        SoundSplash.dispose();
    }

    /**
     * Rebuilds the alphabet list, the localised interface strings, the help lines and the menu
     * entries for Lang. It must run after InitLang, because it reads abc.
     */
    public void Init() {
        //инициализация переменных
        masABC.clear();
        masHelp.clear();
        masMenu.clear();

        // The lists are cleared first because this method runs again whenever a language flag is
        // chosen.
        for (int i = 0; i < abc.length; i++) {
            masABC.add(abc[i]);
        }

        if (Lang.equals("en")) {
            StringAuthor = "Ivan Petrov";
            StringClose = "CLOSE";
            StringCredits = "CREDITS";
            StringEnterName = "enter your name";
            StringExit = "EXIT";
            StringHelp = "HELP";
            StringHint = "HINT";
            StringInfo = "INFO";
            StringLevel = "Level";
            StringLevels = "LEVELS";
            StringLives = "Lives";
            StringMenu = "MENU";
            StringNext = "NEXT";
            StringOptions = "OPTIONS";
            StringPlay = "PLAY";
            StringPlayer = "PLAYER";
            StringScore = "Score";
            StringScores = "SCORES";
            StringTime = "Time";
            masHelp.add("Guess a rebuses on a pictures.");
            masHelp.add("Get a score for each guessed rebus.");
            masHelp.add("Use a hint to find all words.");
        }
        if (Lang.equals("ru")) {
            StringAuthor = "Иван Петров";
            StringClose = "ЗАКРЫТЬ";
            StringCredits = "АВТОРЫ";
            StringEnterName = "введите ваше имя";
            StringExit = "ВЫХОД";
            StringHelp = "ПОМОЩЬ";
            StringHint = "ПОДСКАЗКА";
            StringInfo = "ИНФО";
            StringLevel = "Уровень";
            StringLevels = "УРОВНИ";
            StringLives = "Жизни";
            StringMenu = "МЕНЮ";
            StringNext = "ДАЛЬШЕ";
            StringOptions = "ОПЦИИ";
            StringPlay = "СТАРТ";
            StringPlayer = "ИГРОК";
            StringScore = "Очки";
            StringScores = "ОЧКИ";
            StringTime = "Время";
            masHelp.add("Отгадывайте ребусы на картинках.");
            masHelp.add("Получайте очки за отгаданный ребус.");
            masHelp.add("Используйте подсказку если трудно.");
        }

        // The order of entries matters. InitMenu names the buttons bMenu0 to bMenu2 by index, and
        // its listener maps them to levels, scores and info.
        masMenu.add(StringPlay);
        masMenu.add(StringScores);
        masMenu.add(StringInfo);
        menuItems = masMenu.size;
    }

    /**
     * Rebuilds the whole visible screen from status. Every transition, including moving to the
     * next level, goes through this method.
     */
    public void InitScreen() {
        //очистка групп
        stage.clear();
        grpGame.clear();
        grpField.clear();
        grpWords.clear();
        grpSplash.clear();

        if (status.equals("flags")) {
            InitBG(imgBGOptions);
            InitFlags();
        } else if (status.equals("menu")) {
            InitBG(imgBGMenu);
            InitTitle();
            InitMenu();
        } else if (status.equals("levels")) {
            InitBG(imgBGOptions);
            InitLevels();
        } else if (status.equals("game")) {
            // The game screen builds its own background and controls through LoadGameData instead
            // of InitBG.
            LoadGameData();
        } else {
            InitBG(imgBGOptions);
            if (status.equals("scores")) InitTextScores();
            if (status.equals("info")) InitTextHelp();
        }

        // Every screen except flags and menu gets the button that returns to the menu.
        if (status.equals("flags") || status.equals("menu")) {
        } else {
            InitButtonMenu();
        }

        // The order of adding sets the drawing order. Field is at the bottom and splash on top, so
        // the splash covers the tiles and is hit-tested before them.
        stage.addActor(grpField);
        stage.addActor(grpWords);
        stage.addActor(grpGame);
        stage.addActor(grpSplash);
    }

    //
    // INIT
    //
    public void InitFlags() {
        n = 0;
        // Example with ss = 1.6: BFlagWidth = 409 and levelSpaceX = 12, so the start x = (1280 -
        // 842 + 12) / 2 = 225.
        levelStartX = (W - ((BFlagWidth + levelSpaceX) * 2) + levelSpaceX) / 2;
        levelStartY = (H - ((BFlagHeight + levelSpaceY)) + levelSpaceY) / 2;
        for (int i = 0; i < 2; i++) {
            levelX = levelStartX + (i * (BFlagWidth + levelSpaceX));
            levelY = levelStartY;
            // The flags image is a strip of 256 by 128 cells. Cell n = 0 belongs to flag0
            // (English) and n = 1 to flag1 (Russian).
            rect = new TextureRegion(imgFlags, n * 256, 0, 256, 128);
            img = new Image(rect);
            img.setName("flag" + i);
            img.setWidth(BFlagWidth);
            img.setHeight(BFlagHeight);
            img.setX(levelX);
            img.setY(levelY);
            img.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The clicked image's name identifies the flag. The calls that follow must
                    // stay in this order because each one depends on the previous (see create).
                    str = event.getTarget().getName();
                    PlaySound(SoundMenuSelect);
                    if (str.equals("flag0")) Lang = "en";
                    if (str.equals("flag1")) Lang = "ru";
                    status = "menu";
                    InitLang();
                    Init();
                    LoadInfo();
                    InitScreen();
                }
            });
            grpGame.addActor(img);
            n++;
        }
    }

    /**
     * Creates the in-game labels: score at the top left, level at the top right and clock at the
     * bottom centre. DrawText updates their text every frame.
     */
    public void InitText() {
        //текст
        lblMessage = new Label("", new Label.LabelStyle(fontBig, fontBig.getColor()));
        lblMessage.setVisible(false);
        grpGame.addActor(lblMessage);

        lblScore = new Label(StringScore + ": 0", new Label.LabelStyle(fontBig, fontBig.getColor()));
        lblScore.setX(8 * ss);
        lblScore.setY(H - fontBig.getCapHeight() - 12 * ss);
        grpGame.addActor(lblScore);

        lblLevel = new Label(StringLevel + ": " + level, new Label.LabelStyle(fontBig, fontBig.getColor()));
        // The right alignment uses the label's width at creation. Later text changes in DrawText
        // do not move it.
        lblLevel.setX(W - lblLevel.getWidth() - 8 * ss);
        lblLevel.setY(lblScore.getY());
        grpGame.addActor(lblLevel);

        lblTime = new Label("00:00:00", new Label.LabelStyle(fontBig, fontBig.getColor()));
        lblTime.setX((W - lblTime.getWidth()) / 2);
        lblTime.setY(8 * ss);
        grpGame.addActor(lblTime);

        //отладка
        lblFPS = new Label("", new Label.LabelStyle(font, font.getColor()));
        lblFPS.setX(12 * ss);
        lblFPS.setY(H - 24 * ss);
    }

    /**
     * Lays out menuItems buttons in a column. menuY is measured downward from the top and flipped
     * with H - menuY, because stage y grows upward.
     */
    public void InitMenu() {
        n = 0;
        menuStartX = (W - menuWidth) / 2;
        // Example with H = 800 and ss = 1.6: menuHeight = 76 and menuSpace = 25. That gives
        // menuStartY = (800 - 303 + 25) / 2 = 261, so item 0 sits at y = 800 - 337 = 463 and item
        // 1 at 362.
        menuStartY = (H - (menuItems * (menuHeight + menuSpace)) + menuSpace) / 2;
        for (int i = 0; i < menuItems; i++) {
            menuX = menuStartX;
            menuY = menuStartY + n * (menuHeight + menuSpace) + menuHeight;
            rect = new TextureRegion(imgButtonBG, 0, 0, 256, 64);
            img = new Image(rect);
            img.setName("bMenu" + n);
            img.setWidth(menuWidth);
            img.setHeight(menuHeight);
            img.setX(menuX);
            img.setY(H - menuY);
            img.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    str = event.getTarget().getName();
                    PlaySound(SoundMenuSelect);
                    if (str.equals("bMenu0")) status = "levels";
                    if (str.equals("bMenu1")) status = "scores";
                    if (str.equals("bMenu2")) status = "info";
                    // Leaving the menu hides the ad. ExitToMenu shows it again.
                    if (android) myRequestHandler.showAds(false);
                    InitScreen();
                }
            });
            grpGame.addActor(img);

            // The label is centred on its button and made untouchable, so clicks fall through to
            // the image, whose name the listener reads.
            lbl = new Label(masMenu.get(i), new Label.LabelStyle(font, font.getColor()));
            lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
            lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
            lbl.setTouchable(Touchable.disabled);
            grpGame.addActor(lbl);
            n++;
        }
    }

    /**
     * Plays only while soundPlay is on. The sound button toggles it.
     */
    public void PlaySound(Sound snd) {
        //звук
        if (soundPlay) snd.play();
    }

    /**
     * Reads the highest unlocked level for the current language and makes it the current level. A
     * missing key yields 0, which is raised to 1 so the first level is always open.
     */
    public void LoadInfo() {
        if (prefs != null) {
            if (Lang == "en") levelSaved = prefs.getInteger("levelEn");
            if (Lang == "ru") levelSaved = prefs.getInteger("levelRu");
            if (levelSaved <= 0) levelSaved = 1;
        }
        level = levelSaved;

        LoadScores();
    }

    /**
     * Rebuilds the ten rows from the keys scores1 to scores10 and time1 to time10. Every row shows
     * the localised player placeholder as its name, because names are not stored.
     */
    public void LoadScores() {
        masScores.clear();
        for (int i = 0; i < 10; i++) {
            obj = new GameObject();
            obj.score = prefs.getInteger("scores" + (i + 1));
            obj.textPlace = Integer.toString(i + 1);
            obj.textUser = StringPlayer;
            obj.textScores = Integer.toString(obj.score);
            obj.textTime = prefs.getString("time" + (i + 1));
            if (obj.textTime == "") obj.textTime = "00:00:00";
            masScores.add(obj);
        }
    }

    /**
     * Stores progress only when the current level passes the saved maximum, so replaying an
     * earlier level never lowers it. The flush runs either way.
     */
    public void SaveInfo() {
        if (level > levelSaved) {
            levelSaved = level;
            if (Lang == "en") prefs.putInteger("levelEn", levelSaved);
            if (Lang == "ru") prefs.putInteger("levelRu", levelSaved);
        }
        prefs.flush();
    }

    /**
     * Inserts the current score before the first row whose score is less than or equal to it, then
     * pops the last row to keep ten. Example: with rows 50, 30, 20 and a score of 30, the new row
     * goes in at index 1, above the old 30. A score of 0 never enters.
     */
    public void SaveScores() {
        for (int i = 0; i < masScores.size; i++) {
            obj = masScores.get(i);
            if ((score > 0) && (score >= obj.score)) {
                obj2 = new GameObject();
                obj2.score = score;
                obj2.textPlace = Integer.toString(i + 1);
                obj2.textUser = StringPlayer;
                obj2.textScores = Integer.toString(score);
                obj2.textTime = GameTime;
                masScores.insert(i, obj2);
                masScores.pop();
                break;
            }
        }
        // All ten rows are written back, because the insertion shifts every row below it.
        for (int i = 0; i < masScores.size; i++) {
            obj = masScores.get(i);
            prefs.putInteger("scores" + (i + 1), obj.score);
            prefs.putString("time" + (i + 1), obj.textTime);
        }
        prefs.flush();
    }

    /**
     * Draws four columns per row (place, name, score, time) at offsets of 0, 60, 260 and 380 times
     * ss. Rows step down one line height from a top that centres a block of ten lines.
     */
    public void InitTextScores() {
        for (int i = 0; i < masScores.size; i++) {
            obj = masScores.get(i);
            Label lblNum = new Label(Integer.toString(i + 1) + ".", new Label.LabelStyle(fontBig, fontBig.getColor()));
            // The left edge sits at 20% of the width, which is half of the 40% left beside a 60%
            // wide block.
            lblNum.setX((W - 0.6f * W) / 2);
            lblNum.setY((H + fontBig.getLineHeight() * 9) / 2 - (fontBig.getLineHeight() * i));
            lblNum.setTouchable(Touchable.disabled);
            grpGame.addActor(lblNum);

            Label lblName = new Label(obj.textUser, new Label.LabelStyle(fontBig, fontBig.getColor()));
            lblName.setX(lblNum.getX() + 60 * ss);
            lblName.setY(lblNum.getY());
            lblName.setTouchable(Touchable.disabled);
            grpGame.addActor(lblName);

            Label lblScore = new Label(obj.textScores, new Label.LabelStyle(fontBig, fontBig.getColor()));
            lblScore.setX(lblNum.getX() + 260 * ss);
            lblScore.setY(lblNum.getY());
            lblScore.setTouchable(Touchable.disabled);
            grpGame.addActor(lblScore);

            Label lblTime = new Label(obj.textTime, new Label.LabelStyle(fontBig, fontBig.getColor()));
            lblTime.setX(lblNum.getX() + 380 * ss);
            lblTime.setY(lblNum.getY());
            lblTime.setTouchable(Touchable.disabled);
            grpGame.addActor(lblTime);
        }
    }

    /**
     * Builds the level grid row by row from the top left. The id is colsLevels * y + x + 1, so
     * with 10 columns the cell at row 2, column 3 is level 24.
     */
    public void InitLevels() {
        n = 0;
        levelStartX = (W - (colsLevels) * (BLevelWidth + levelSpaceX) + levelSpaceX) / 2;
        levelStartY = (H - ((rowsLevels - 2)) * (BLevelHeight + levelSpaceY) - levelSpaceY) / 2;
        for (int y = 0; y < rowsLevels; y++) {
            for (int x = 0; x < colsLevels; x++) {
                id = colsLevels * y + x + 1;
                levelX = levelStartX + (x * (BLevelWidth + levelSpaceX));
                levelY = levelStartY + (y * (BLevelHeight + levelSpaceY));

                rect = new TextureRegion(imgLevel, 64, 0, 64, 64);
                // Levels above levelSaved use the locked image region at x 0, cannot be touched
                // and are labelled "x". Open levels use the region at x 64 and show their number.
                if (id > levelSaved) rect = new TextureRegion(imgLevel, 0, 0, 64, 64);
                img = new Image(rect);
                img.setName(String.valueOf(id));
                img.setWidth(BLevelWidth);
                img.setHeight(BLevelHeight);
                img.setX(levelX);
                // levelY grows downward, so it is flipped into stage coordinates.
                img.setY(H - levelY);
                if (id > levelSaved) img.setTouchable(Touchable.disabled);
                img.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        str = event.getTarget().getName();
                        PlaySound(SoundMenuSelect);
                        // The level number comes back from the image name set above, and
                        // InitScreen then builds that level.
                        level = Integer.parseInt(str);
                        status = "game";
                        InitScreen();
                    }
                });
                grpGame.addActor(img);

                if (id <= levelSaved) str = Integer.toString(id);
                else str = "x";
                lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
                lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
                lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2);
                lbl.setTouchable(Touchable.disabled);
                grpGame.addActor(lbl);
            }
        }
    }

    /**
     * Bottom-right button that returns to the menu. It clears paused and splash so the next game
     * does not start frozen, and on the game screen it records the score before leaving.
     */
    public void InitButtonMenu() {
        rect = new TextureRegion(imgButtonMenu, 0, 0, 64, 64);
        img = new Image(rect);
        img.setWidth(bGameWidth);
        img.setHeight(bGameHeight);
        img.setX(W - img.getWidth() - 8 * ss);
        img.setY(img.getHeight() / 5);
        img.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                str = event.getTarget().getName();
                PlaySound(SoundMenuSelect);
                paused = false;
                splash = false;
                if (status.equals("game")) SaveScores();
                ExitToMenu();
            }
        });
        grpGame.addActor(img);
    }

    public void ExitToMenu() {
        status = "menu";
        InitScreen();
        if (android) myRequestHandler.showAds(true);
    }

    /**
     * Bottom-left toggle. The region at x 64 shows while running and the region at x 0 while
     * paused. Clicks are ignored during the splash so the splash's pause cannot be undone.
     */
    public void InitButtonPause() {
        rect = new TextureRegion(imgButtonPause, 64, 0, 64, 64);
        btnPause = new Image(rect);
        btnPause.setWidth(bGameWidth);
        btnPause.setHeight(bGameHeight);
        btnPause.setX(4 * ss);
        btnPause.setY(4 * ss);
        btnPause.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (!splash) {
                    img = (Image) event.getTarget();
                    str = event.getTarget().getName();
                    PlaySound(SoundMenuSelect);
                    paused = !paused;
                    if (paused) rect = new TextureRegion(imgButtonPause, 0, 0, 64, 64);
                    else rect = new TextureRegion(imgButtonPause, 64, 0, 64, 64);
                    img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
                }
            }
        });
        grpGame.addActor(btnPause);
    }

    /**
     * Chooses the half of its texture that matches whether music is playing. On click it toggles
     * playback, then removes itself and builds a fresh button with the other half.
     */
    public void InitButtonMusic() {
        rect = new TextureRegion(imgButtonMusic, 0, 0, imgButtonMusic.getWidth() / 2, imgButtonMusic.getHeight());
        rect2 = new TextureRegion(imgButtonMusic, imgButtonMusic.getWidth() / 2, 0, imgButtonMusic.getWidth() / 2, imgButtonMusic.getHeight());
        if (!music.isPlaying()) btnMusic = new Image(rect2);
        else btnMusic = new Image(rect);
        btnMusic.setWidth(bGameWidth);
        btnMusic.setHeight(bGameHeight);
        btnMusic.setX(btnPause.getX() + 1 * (btnPause.getWidth() + 4 * ss));
        btnMusic.setY(btnPause.getY());
        grpGame.addActor(btnMusic);

        btnMusic.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                str = event.getTarget().getName();
                PlaySound(SoundMenuSelect);
                if (!paused) {
                    musicPlay = !musicPlay;
                    if (music.isPlaying()) music.stop();
                    else music.play();
                    grpGame.removeActor(btnMusic);
                    InitButtonMusic();
                }
            }
        });
    }

    /**
     * Takes the slot one button to the right of the pause button, so btnPause must already exist.
     * The left region (x 0) means sound on and the right region (x 64) means off.
     */
    public void InitButtonSound() {
        if (soundPlay) rect = new TextureRegion(imgButtonSound, 0, 0, 64, 64);
        else rect = new TextureRegion(imgButtonSound, 64, 0, 64, 64);
        btnSound = new Image(rect);
        btnSound.setWidth(bGameWidth);
        btnSound.setHeight(bGameHeight);
        btnSound.setX(btnPause.getX() + 1 * (btnPause.getWidth() + 4 * ss));
        btnSound.setY(btnPause.getY());
        btnSound.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if ((!paused) && (!splash)) {
                    img = (Image) event.getTarget();
                    str = event.getTarget().getName();
                    PlaySound(SoundMenuSelect);
                    soundPlay = !soundPlay;
                    if (soundPlay) rect = new TextureRegion(imgButtonSound, 0, 0, 64, 64);
                    else rect = new TextureRegion(imgButtonSound, 64, 0, 64, 64);
                    img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
                }
            }
        });
        grpGame.addActor(btnSound);
    }

    /**
     * Takes the slot three buttons to the right of the pause button. With ss = 1.6 that is x = 6.4
     * + 3 * (64 + 6.4) = 217.6. Clicking frees every tile and empties the typed word so the player
     * can start again.
     */
    public void InitButtonRestart() {
        rect = new TextureRegion(imgButtonRestart, 0, 0, imgButtonRestart.getWidth() / 2, imgButtonRestart.getHeight());
        btn = new Image(rect);
        btn.setWidth(bGameWidth);
        btn.setHeight(bGameHeight);
        btn.setX(btnPause.getX() + 3 * (btnPause.getWidth() + 4 * ss));
        btn.setY(btnPause.getY());
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                str = event.getTarget().getName();
                PlaySound(SoundMenuSelect);
                Unselect();
                WordInput = "";
                SetWordInput();
            }
        });
        grpGame.addActor(btn);
    }

    /**
     * Top-centre button that writes the full answer into the word label. It does not call
     * CheckEnd, so a hint never scores. The hint flag makes the next tile click clear the shown
     * answer before adding its letter.
     */
    public void InitButtonHint() {
        rect = new TextureRegion(imgButtonBG, 0, 0, 256, 64);
        img = new Image(rect);
        img.setWidth(buttonWidth);
        img.setHeight(buttonHeight);
        img.setX((W - img.getWidth()) / 2);
        img.setY(H - img.getHeight() - 8 * ss);
        img.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                str = event.getTarget().getName();
                PlaySound(SoundMenuSelect);
                hint = true;
                WordInput = masWords.get(level - 1)[1].toUpperCase();
                SetWordInput();
                Unselect();
            }
        });
        grpGame.addActor(img);

        str = StringHint;
        lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
        lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
        lbl.setY(img.getY() + (img.getHeight() - lbl.getHeight()) / 2 + 2);
        lbl.setTouchable(Touchable.disabled);
        grpGame.addActor(lbl);
    }

    /**
     * Loads two particle effects from data/particles, placed 64 pixels to the right and left of
     * the screen centre.
     */
    public void InitParticles() {
        //парт эффект
        parEffect = new ParticleEffect();
        parEffect.load(Gdx.files.internal("data/particles/par1"), Gdx.files.internal("data/particles"));
        parEffect.setPosition(W / 2 + 64, H / 2);

        parEffect2 = new ParticleEffect();
        parEffect2.load(Gdx.files.internal("data/particles/par2"), Gdx.files.internal("data/particles"));
        parEffect2.setPosition(W / 2 - 64, H / 2);
    }

    public void InitAudio() {
        SoundChange = NewSound("data/sounds/change.wav");
        SoundDrop = NewSound("data/sounds/drop.wav");
        SoundMenuEnter = NewSound("data/sounds/menuEnter.wav");
        SoundMenuSelect = NewSound("data/sounds/menuSelect.wav");
        SoundRemove = NewSound("data/sounds/remove.wav");
        SoundSplash = NewSound("data/sounds/splash.wav");
    }

    /**
     * Both helpers resolve the path as an internal asset.
     */
    public Music NewMusic(String file) {
        return Gdx.audio.newMusic(Gdx.files.getFileHandle(file, Files.FileType.Internal));
    }

    public Sound NewSound(String file) {
        return Gdx.audio.newSound(Gdx.files.getFileHandle(file, Files.FileType.Internal));
    }

    //
    //  GRAPHICS
    //
    public void LoadGameData() {
        masTextScore.clear();
        InitBGGame();
        LoadWords();
        InitRebus();
        InitText();
        InitButtonPause();
        InitButtonSound();
        InitButtonRestart();
        InitButtonHint();
        StartUp();
    }

    /**
     * Resets the clock, the word counters and the flags for a new level. score is left as it is,
     * so points carry over from level to level.
     */
    public void StartUp() {
        //сброс игровых счётчиков
        num = 0;
        count = 0;
        countTime = 0;
        countSec = 0;
        countMin = 0;
        countHour = 0;
        numWords = 0;
        numWords2 = 0;
        select = false;
        start = false;
        GameTime = "00:00:00";
    }

    /**
     * Crops the texture to its central 768 rows. For a 1024-row image, shift is 128 and the region
     * covers rows 128 to 896. It then stretches the crop to W wide and W / 1.3 high and centres it
     * vertically. With W = 1280 and H = 800 the height is about 985, so y is about -92 and the
     * overflow is cut evenly at the top and bottom.
     */
    public void InitBG(Texture img) {
        int shift = (img.getHeight() - 768) / 2;
        rect = new TextureRegion(img, 0, shift, img.getWidth(), img.getHeight() - shift * 2);
        actor = new Image(rect);
        actor.setWidth(W);
        actor.setHeight(W / 1.3f);
        actor.setY((H - actor.getHeight()) / 2);
        grpGame.addActor(actor);
    }

    /**
     * Uses the same crop and size as InitBG, but keeps y at 0 and goes into grpField beneath the
     * tiles.
     */
    public void InitBGGame() {
        int shift = (imgBGGame.getHeight() - 768) / 2;
        rect = new TextureRegion(imgBGGame, 0, shift, imgBGGame.getWidth(), imgBGGame.getHeight() - shift * 2);
        actor = new Image(rect);
        actor.setWidth(W);
        actor.setHeight(W / 1.3f);
        grpField.addActor(actor);
    }

    /**
     * The title image holds one 1024 by 128 row per language: row 0 is English and row 1 is
     * Russian. It is stretched to full width at the top of the screen.
     */
    public void InitTitle() {
        int row = 0;
        if (Lang == "en") row = 0;
        if (Lang == "ru") row = 1;
        rect = new TextureRegion(imgTitle, 0, row * 128, 1024, 128);
        actor = new Image(rect);
        actor.setWidth(W);
        actor.setHeight(128 * ss);
        actor.setX((W - actor.getWidth()) / 2);
        actor.setY(H - actor.getHeight());
        grpGame.addActor(actor);
    }

    /**
     * Replaces the table with the current language's entries from Words. Each InitRebus looks up
     * entry level - 1.
     */
    public void LoadWords() {
        masWords.clear();
        if (Lang == "en") masWords.addAll(words.masWordsEn);
        if (Lang == "ru") masWords.addAll(words.masWordsRu);
    }

    /**
     * Shows the picture for this level and builds its letter tiles and the typed-word label. The
     * previous level's texture is disposed before the new one is loaded from
     * data/images/<Lang>/<level>.jpg.
     */
    public void InitRebus() {
        if (tex != null) tex.dispose();
        tex = new Texture(Gdx.files.internal("data/images/" + Lang + "/" + level + ".jpg"));
        rect = new TextureRegion(tex, 0, 0, tex.getWidth(), tex.getHeight());
        actor = new Image(rect);
        actor.setWidth(256 * ss);
        // The height keeps the picture's aspect ratio at a width of 256 times ss. The picture is
        // centred, then moved up 48 times ss to leave room for the tiles below.
        actor.setHeight(actor.getWidth() * tex.getHeight() / tex.getWidth());
        actor.setX((W - actor.getWidth()) / 2);
        actor.setY((H - actor.getHeight()) / 2 + 48 * ss);
        grpField.addActor(actor);

        masWord.clear();
        rnd = (int) (Math.random() * masWords.size);
        // The answer is upper-cased and split into one-letter strings, so the tiles match the
        // upper-cased text that CheckEnd compares against.
        Word = masWords.get(level - 1)[1].toUpperCase();
        masLetters.clear();
        for (int i = 0; i < Word.length(); i++) {
            str = Word.substring(i, i + 1).toUpperCase();
            masLetters.add(str);
        }
        //пять случайных лишних букв
        for (int i = 0; i < 5; i++) {
            // The extras come from the whole alphabet, so they can repeat letters that are already
            // in the answer.
            rnd = (int) (Math.random() * abc.length);
            str = abc[rnd];
            masLetters.add(str);
        }
        // After the shuffle, Word is rebuilt from the shuffled list, so from here on it holds the
        // tile order rather than the answer.
        masLetters.shuffle();
        Word = "";
        for (int i = 0; i < masLetters.size; i++) {
            Word += masLetters.get(i);
        }

        for (int i = 0; i < Word.length(); i++) {
            str = Word.substring(i, i + 1).toUpperCase();
            obj = new GameObject();
            obj.id = i;
            obj.name = "letter" + i;
            obj.width = 40 * ss;
            obj.height = 40 * ss;
            // Centres a row of n tiles with gaps of 4 times ss. Example with ss = 1, W = 800 and a
            // 5-letter answer: there are 10 tiles, the row is 10 * 44 - 4 = 436 wide, and xPos =
            // 182.
            xPos = (int) ((W - Word.length() * (obj.width + 4 * ss) + 4 * ss) / 2);
            obj.x = xPos + i * (obj.width + 4 * ss);
            obj.y = obj.height * 2.2f;
            obj.selected = false;
            obj.str = str;
            // Region (0,0) of the field texture is the unselected tile. The listener swaps in
            // region (128,0) when the tile is selected.
            AddRegion(grpField, obj, imgField, 0, 0, 64, 64);
            obj.img.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    str = event.getTarget().getName();
                    PlaySound(SoundMenuSelect);
                    // "letter" is six characters long, so the rest of the name is the tile's index
                    // in masWord.
                    id = Integer.valueOf(str.substring(6, str.length()));
                    obj = masWord.get(id);
                    // Each tile adds its letter only once until Unselect frees it. The typed word
                    // is checked after every accepted click.
                    if (!obj.selected) {
                        obj.selected = true;
                        rect = new TextureRegion(imgField, 128, 0, 64, 64);
                        obj.img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
                        if (hint) {
                            WordInput = "";
                            hint = false;
                        }
                        WordInput += obj.str;
                        SetWordInput();
                        CheckEnd();
                    }
                }
            });
            // The letter label lies in grpGame above the tile and is untouchable, so the click
            // reaches the tile image.
            obj.lbl = new Label(str, new Label.LabelStyle(fontBig, fontBig.getColor()));
            obj.lbl.setX(obj.x + (obj.width - obj.lbl.getWidth()) / 2);
            obj.lbl.setY(obj.y + (obj.height - obj.lbl.getHeight()) / 2);
            obj.lbl.setTouchable(Touchable.disabled);
            grpGame.addActor(obj.lbl);
            masWord.add(obj);
        }
        // lblWord is created and added here. SetWordInput sets its text and position whenever
        // WordInput changes.
        WordInput = "          ";
        lblWord = new Label(WordInput, new Label.LabelStyle(fontBig, fontBig.getColor()));
        grpGame.addActor(lblWord);
        WordInput = "";
    }

    /**
     * Re-centres the label after every text change, because its width follows the text.
     */
    public void SetWordInput() {
        lblWord.setText(WordInput);
        lblWord.setX((W - lblWord.getWidth()) / 2);
        lblWord.setY(8 * ss + lblWord.getHeight());
    }

    /**
     * Wins only on an exact match of the whole typed word. A wrong letter or a wrong order cannot
     * match until Restart clears the input. The reward is level * 10, for example 70 at level 7.
     */
    public void CheckEnd() {
        if (WordInput.contentEquals(masWords.get(level - 1)[1].toUpperCase())) {
            Unselect();
            WordInput = "";
            score += (level * 10);
            ShowSplash("win");
        }
    }

    //получить ИД поля по имени объекта
    public int GetFieldID(String Name) {
        return Integer.valueOf(Name.substring(5, Name.length()));
    }

    //показать поле с объектами в консоли
    public void ShowField(String[][] mas) {
        String fieldString = "";
        for (int y = 0; y < fh; y++) {
            for (int x = 0; x < fw; x++) {
                if (mas[x][y] == "") fieldString = fieldString + " " + mas[x][y] + ", ";
                else fieldString = fieldString + mas[x][y] + ", ";
            }
            log(fieldString);
            fieldString = "";
        }
        log("");
    }

    //короткие обозначения для LOG
    public void log(int input) {
        Gdx.app.log("", Integer.toString(input));
    }

    public void log(float input) {
        Gdx.app.log("", Float.toString(input));
    }

    public void log(String input) {
        Gdx.app.log("", input);
    }

    /**
     * A positive size overrides width and height with a square of that size. The image is then
     * placed at the object's position in the given group.
     */
    public void AddImage(Group grp, GameObject obj2, Texture img) {
        if (obj2.size > 0) {
            obj2.width = obj2.size;
            obj2.height = obj2.size;
        }
        obj2.img = new Image(img);
        obj2.img.setWidth(obj2.width);
        obj2.img.setHeight(obj2.height);
        obj2.img.setX(obj2.x);
        obj2.img.setY(obj2.y);
        grp.addActor(obj2.img);
    }

    /**
     * Copies the object's name onto the image so that listeners can identify the tile. It sets the
     * origin to the centre so that any scaling or rotation happens around the middle.
     */
    public void AddRegion(Group grp, GameObject obj2, Texture img, int x, int y, int w, int h) {
        rect = new TextureRegion(img, x, y, w, h);
        obj2.img = new Image(rect);
        obj2.img.setName(obj2.name);
        obj2.img.setWidth(obj2.width);
        obj2.img.setHeight(obj2.height);
        obj2.img.setOriginX(obj2.width / 2);
        obj2.img.setOriginY(obj2.height / 2);
        obj2.img.setX(obj2.x);
        obj2.img.setY(obj2.y);
        grp.addActor(obj2.img);
    }

    //отрисовка экрана
    @Override
    public void render() {
        dt = Gdx.graphics.getDeltaTime();
        curFrame += dt;
        mouseX = input.getX();
        mouseY = input.getY();
        batch.getProjectionMatrix().set(cam.combined);
        batch.begin();
        batch.setColor(Color.WHITE);
        // Only the game branch does any work here. Every screen's visible content is drawn by
        // stage.draw below.
        if (status == "menu") DrawScreenMenu();
        else if (status == "levels") DrawScreenLevels();
        else if (status == "game") DrawScreenGame();
        else if (status == "scores") DrawScreenScore();
        else if (status == "options") DrawScreenOptions();
        else if (status == "help") DrawScreenHelp();
        else if (status == "credits") DrawScreenCredits();
        batch.end();
        // The stage acts and draws after the batch has ended, so its actors are rendered on top of
        // anything the batch drew.
        stage.act(dt);
        stage.draw();
    }

    public void DrawScreenMenu() {
    }

    public void DrawScreenLevels() {
    }

    /**
     * Controls are read even while paused. The clock and the labels advance only while not paused,
     * so the clock stops while the splash is showing.
     */
    public void DrawScreenGame() {
        CheckControls();
        if (!paused) {
            CountTime();
            DrawText(); //текст
            DrawTextScore();
            DrawTextResult();
        }
    }

    public void DrawText() {
        lblLevel.setText(StringLevel + ": " + Integer.toString(level));
        lblScore.setText(StringScore + ": " + Integer.toString(score));
        lblTime.setText(GameTime);
    }

    /**
     * Each floating label rises 0.5 pixels per frame and is removed once its frame count reaches
     * cellSize. With cellSize 40 it lasts 40 frames and rises 20 pixels.
     */
    public void DrawTextScore() {
        for (int i = 0; i < masTextScore.size; i++) {
            obj = masTextScore.get(i);
            obj.y += 0.5f;
            obj.count++;
            obj.lbl.setY(obj.y);
            if (obj.count >= cellSize) {
                grpGame.removeActor(obj.lbl);
                masTextScore.removeIndex(i);
            }
        }
    }

    /**
     * Grows the result image by 3% per frame and re-centres it using the scaled size. After 20
     * frames it reaches about 1.81 times its size (1.03^20), and then it is removed.
     */
    public void DrawTextResult() {
        if (showResult) {
            countTextResult++;
            imgResult.setScaleX(imgResult.getScaleX() * 1.03f);
            imgResult.setScaleY(imgResult.getScaleY() * 1.03f);
            imgResult.setX((W - imgResult.getWidth() * imgResult.getScaleX()) / 2);
            imgResult.setY((H - imgResult.getHeight() * imgResult.getScaleY()) / 2);
            if (countTextResult == 20) {
                countTextResult = 0;
                showResult = false;
                grpGame.removeActor(imgResult);
            }
        }
    }

    public void DrawScreenScore() {
    }

    public void DrawScreenOptions() {
    }

    public void DrawScreenHelp() {
    }

    public void DrawScreenCredits() {
    }

    //
    // TEXT
    //
    public void InitTextHelp() {
        for (int i = 0; i < masHelp.size; i++) {
            str = masHelp.get(i);
            yStart = (int) ((masHelp.size * fontBig.getLineHeight()) / 2);
            lbl = new Label(str, new Label.LabelStyle(fontBig, fontBig.getColor()));
            lbl.setX((W - lbl.getWidth()) / 2);
            lbl.setY(yStart + (H - lbl.getHeight() - (i * fontBig.getLineHeight()) * 2) / 2);
            lbl.setTouchable(Touchable.disabled);
            grpGame.addActor(lbl);
        }
        InitTextCredits();
    }

    /**
     * Two centred lines near the bottom, each one label height below the line before it.
     */
    public void InitTextCredits() {
        Array<String> masCredits = new Array<String>();
        masCredits.add(StringAuthor + " (c) 2015");
        masCredits.add("www.studio.example");
        for (int i = 0; i < masCredits.size; i++) {
            str = masCredits.get(i);
            lbl = new Label(str, new Label.LabelStyle(fontBig, fontBig.getColor()));
            lbl.setX((W - lbl.getWidth()) / 2);
            lbl.setY(lbl.getHeight() * 2 - i * lbl.getHeight());
            lbl.setTouchable(Touchable.disabled);
            grpGame.addActor(lbl);
        }
    }

    /**
     * Counts whole seconds of unpaused game time. Resetting curFrame to 0 drops the leftover
     * fraction of a second. Seconds carry into minutes and minutes into hours, and each part is
     * padded to two digits, so 7 seconds become "07".
     */
    public void CountTime() {
        if (curFrame >= 1) {
            curFrame = 0;
            countTime++;
            countSec++;
            if (countSec == 60) {
                countSec = 0;
                countMin++;
            }
            if (countMin == 60) {
                countMin = 0;
                countHour++;
            }
            //время
            if (countSec < 10) GameTimeSec = "0" + countSec;
            else GameTimeSec = Integer.toString(countSec);
            if (countMin < 10) GameTimeMin = "0" + countMin;
            else GameTimeMin = Integer.toString(countMin);
            if (countHour < 10) GameTimeHour = "0" + countHour;
            else GameTimeHour = Integer.toString(countHour);
            GameTime = GameTimeHour + ":" + GameTimeMin + ":" + GameTimeSec;
        }
    }

    //снятие выделения со всех букв
    void Unselect() {
        for (int i = 0; i < masWord.size; i++) {
            obj2 = masWord.get(i);
            obj2.selected = false;
            rect = new TextureRegion(imgField, 0, 0, 64, 64);
            obj2.img.setDrawable(new TextureRegionDrawable(new TextureRegion(rect)));
        }
    }

    //
    // CONTROLS
    //
    public void CheckControls() {
        if (input.isKeyPressed(Input.Keys.P)) {
            if (level < maxLevel) {
                level++;
                InitScreen();
            }
        }
        if (input.isKeyPressed(Input.Keys.O)) {
            if (level > 1) {
                level--;
                InitScreen();
            }
        }
        if (input.justTouched()) {
            posPre.x = mouseX;
            posPre.y = mouseY;
        }
        if (input.isTouched()) {
        }
    }

    /**
     * Stops the game and puts a result panel on the top group, with a close button, the score and
     * the elapsed time. The splash flag makes the pause and sound buttons ignore clicks until
     * CloseSplash runs.
     */
    public void ShowSplash(String result) {
        PlaySound(SoundSplash);
        paused = true;
        splash = true;
        img = new Image(imgSplash);
        img.setWidth(700 * ss);
        img.setHeight(700 * ss);
        img.setX((W - img.getWidth()) / 2);
        img.setY((H - img.getHeight()) / 2);
        grpSplash.addActor(img);

        rect = new TextureRegion(imgButtonBG, 0, 0, 256, 64);
        btn = new Image(rect);
        btn.setWidth(buttonWidth);
        btn.setHeight(buttonHeight);
        btn.setX(img.getX() + (img.getWidth() - btn.getWidth()) / 2);
        btn.setY(H / 2 - btn.getHeight() * 2.2f);
        btn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                str = event.getTarget().getName();
                PlaySound(SoundMenuSelect);
                CloseSplash();
            }
        });
        grpSplash.addActor(btn);
        str = StringClose;
        lbl = new Label(str, new Label.LabelStyle(font, font.getColor()));
        lbl.setX(btn.getX() + (btn.getWidth() - lbl.getWidth()) / 2);
        lbl.setY(btn.getY() + (btn.getHeight() - lbl.getHeight()) / 2);
        lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);

        str = StringScore + ": " + score;
        lbl = new Label(str, new Label.LabelStyle(fontBig, fontBig.getColor()));
        lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
        lbl.setY(img.getY() + img.getHeight() / 2 + lbl.getHeight() + 8 * ss);
        lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);

        str = StringTime + ": " + GameTime;
        lbl = new Label(str, new Label.LabelStyle(fontBig, fontBig.getColor()));
        lbl.setX(img.getX() + (img.getWidth() - lbl.getWidth()) / 2);
        lbl.setY(img.getY() + img.getHeight() / 2 - lbl.getHeight() / 2);
        lbl.setTouchable(Touchable.disabled);
        grpSplash.addActor(lbl);

        if (android) myRequestHandler.showAds(true);
    }

    /**
     * Removes the overlay, then moves on. Below maxLevel, the level advances, progress is saved
     * and InitScreen builds the next level because status is still "game". At the last level (70
     * in Russian) it switches to scores and records the score instead.
     */
    public void CloseSplash() {
        paused = false;
        splash = false;
        grpSplash.clear();
        if (level < maxLevel) {
            level++;
            SaveInfo();
        } else {
            status = "scores";
            SaveScores();
        }
        if (android) myRequestHandler.showAds(false);
        InitScreen();
    }

    //обработка нажатия мыши
    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        stage.touchDown(x, y, pointer, button);
        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        stage.touchUp(x, y, pointer, button);
        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        stage.touchDragged(x, y, pointer);
        return false;
    }

    /**
     * Resets the batch projection to a pixel grid of the new size with the origin at the bottom
     * left.
     */
    @Override
    public void resize(int width, int height) {
        batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * BACK on the menu ends the process. On any other screen it returns to the menu without
     * calling SaveScores, unlike the menu button.
     */
    @Override
    public boolean keyDown(int key) {
        if (key == Input.Keys.BACK) {
            if (status.equals("menu")) System.exit(0);
            else if (!status.equals("menu")) ExitToMenu();
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * abc refers to either abcEn or abcRu, chosen by InitLang.
     */
    String[] abcEn, abcRu, abc;
    int maxLevel;
    /**
     * Localised texts filled by Init for the current language. Labels built earlier keep their old
     * text until InitScreen rebuilds them.
     */
    String StringAuthor, StringClose, StringCredits, StringEnterName, StringExit, StringHelp, StringHint, StringInfo, StringLevel, StringLevels,
            StringLives, StringMenu, StringNext, StringOptions, StringPlay, StringPlayer, StringScore, StringScores, StringTime;
    Label.LabelStyle style;
    Label.LabelStyle styleBig;
    /**
     * Shared scratch string. Builders and every click listener overwrite it, so its value is only
     * meaningful right after it is set.
     */
    String str, str2;
    /**
     * n numbers the flag and menu buttons as they are built. numWords and numWords2 are reset by
     * StartUp.
     */
    int n, temp, tempMas, numWords, numWords2;

}
