/*
 * Opens streams by file name, reading bundled assets and reading or writing files; every call can
 * fail with an IOException.
 */
package point.games.orionway.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface FileIO {
    InputStream readAsset(String fileName) throws IOException;

    InputStream readFile(String fileName) throws IOException;

    OutputStream writeFile(String fileName) throws IOException;
}
