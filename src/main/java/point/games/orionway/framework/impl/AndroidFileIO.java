/*
 * Gives the framework its streams: bundled assets through the AssetManager, and other files under
 * the external storage root. Callers close each stream they get.
 */
package point.games.orionway.framework.impl;

import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import point.games.orionway.framework.FileIO;

/**
 * Reads the app's assets; plain files are read and written relative to external storage.
 */
public class AndroidFileIO implements FileIO {
    final AssetManager assets;

    public AndroidFileIO(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public InputStream readAsset(String fileName) throws IOException {
        return assets.open(fileName);
    }

    @Override
    public InputStream readFile(String fileName) throws IOException {
        // The name is resolved under the external storage directory; a missing file throws
        // FileNotFoundException.
        return new FileInputStream(new File(Environment.getExternalStorageDirectory(), fileName));
    }

    @Override
    public OutputStream writeFile(String fileName) throws IOException {
        // An existing file is truncated and overwritten; the parent directories must already
        // exist.
        return new FileOutputStream(new File(Environment.getExternalStorageDirectory(), fileName));
    }
}
