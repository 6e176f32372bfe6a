/*
 * Controls the playback, looping and volume of one music track, reports its state, and frees it
 * through dispose.
 */
package point.games.orionway.framework;

public interface Music {
    void play();

    void stop();

    void pause();

    void setLooping(boolean looping);

    void setVolume(float volume);

    boolean isPlaying();

    boolean isStopped();

    boolean isLooping();

    void dispose();
}
