/*
 * Short sound effect that plays at a given volume and is freed through dispose.
 */
package point.games.orionway.framework;

public interface Sound {
    void play(float volume);

    void dispose();
}
