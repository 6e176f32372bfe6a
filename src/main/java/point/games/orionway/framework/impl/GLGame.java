package point.games.orionway.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import point.games.orionway.framework.Audio;
import point.games.orionway.framework.FileIO;
import point.games.orionway.framework.Game;
import point.games.orionway.framework.Graphics;
import point.games.orionway.framework.Input;
import point.games.orionway.framework.Screen;
import point.games.riseoforion.Fleet;
import point.games.riseoforion.Mission;
import point.games.riseoforion.Player;
import point.games.riseoforion.Star;

/**
 * Activity that shows a GLSurfaceView and runs the current screen on its GL thread: each frame
 * calls update and then present with the seconds since the previous frame. It also holds the
 * state of the running episode and the account that the screens share.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
    GLSurfaceView glView;
    GLGraphics glGraphics;
    Input input;
    protected FileIO fileIO;
    protected Screen screen;
    /**
     * nanoTime of the previous frame. It is reset for each new surface, so the first frame's delta
     * leaves out the paused time.
     */
    long startTime;

    /**
     * Static, so it is shared by every instance while the process lives.
     */
    public static String alias = "";
    public ArrayList<Star> stars;
    public ArrayList<Player> pls;
    public ArrayList<Fleet> fleets;
    public Mission mission;
    public int numOfMissions;
    /** What the preloader does: 1 loads the game's assets, 2 loads an episode, 3 saves one. */
    public int preloaderMode = 1;
    public boolean needSaved;
    /** 0 not connected, 1 connected, 2 failed with errorText. */
    public int statusServer;
    public String errorText = "";
    /** The screens test for "no account" by identity with the literal "". */
    public String account = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onSurfaceCreated comes only once the view is laid out, so glGraphics and input are set
        // by then.
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);
        glGraphics = new GLGraphics(glView);
        fileIO = new AndroidFileIO(getAssets());
        input = new MultiTouchHandler(glView);
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
    }

    /**
     * The GL thread is paused before the screen is told, and a finishing game disposes it.
     */
    @Override
    public void onPause() {
        glView.onPause();
        if (screen != null) {
            screen.pause();
            // The screen is disposed only when the activity finishes; a plain pause keeps it for
            // onSurfaceCreated to resume.
            if (isFinishing())
                screen.dispose();
        }
        super.onPause();
    }

    /**
     * Called on the GL thread for every new surface, after the view was laid out: the first builds
     * the start screen, later ones (the textures were lost with the old surface) resume it.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // The new GL is stored before the screen's constructor or resume uses it.
        glGraphics.gl = gl;
        if (screen == null)
            screen = getStartScreen();
        else
            screen.resume();
        // Loading the start screen's assets may take long, so the clock starts after it.
        startTime = System.nanoTime();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    /**
     * Present draws whichever screen update left current, as update may switch screens.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // 16,666,667 ns since the previous frame gives about 0.0167 s.
        float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
        startTime = System.nanoTime();
        // onSurfaceCreated sets screen before the first frame, so it is not null here.
        screen.update(deltaTime);
        screen.present(deltaTime);
    }

    @Override
    public void setScreen(Screen screen) {
        // The current screen must not be null. Passing the current screen in would dispose it and
        // then resume it.
        this.screen.pause();
        this.screen.dispose();
        screen.resume();
        // Only now is the new screen current, so present in this frame already draws it.
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    @Override
    public Graphics getGraphics() {
        // Use getGLGraphics instead.
        throw new IllegalStateException("This game draws with OpenGL and plays no sound");
    }

    @Override
    public Audio getAudio() {
        throw new IllegalStateException("This game draws with OpenGL and plays no sound");
    }

    public abstract void prefLoad();

    public abstract void prefSave();

    public abstract boolean missionSavedCheck(int id);

    public abstract String getMissionName(int id);

    public abstract String getMissionNameRus(int id);

    public abstract String getMissionTime(int id);

    public abstract String getMissionText(int id);

    public abstract String getMissionTextRus(int id);

    public abstract int getMissionMainTarget(int id);

    public abstract int getMissionExtraTarget(int id);

    public abstract int getRecord(int id);

    public abstract String getMissionFleetTarget(int id);

    /** starter 1 loads the episode saved on the SD card, 0 the one in the assets. */
    public abstract void loadMission1(String fName, int starter);

    public abstract void loadMission2(String fName, int starter);

    public abstract void loadMission3(String fName, int starter);

    public abstract void loadMission4(String fName, int starter);

    public abstract void loadMission5(String fName, int starter);

    public abstract void saveMap();

    public abstract void savePlayer();

    public abstract void saveFleet();

    public abstract void saveMission();

    public abstract void saveMiss();
}
