/*
 * Creates music and sound objects, each loaded by its file name.
 */
package point.games.orionway.framework;

public interface Audio {
    Music newMusic(String filename);

    Sound newSound(String filename);
}
