// Stand-in for the image-loading library's configured file-name generator: only what MyImages uses.
package filenames;

import naming.FileNameGenerator;

public class ConfiguredFileNameGenerator implements FileNameGenerator {
    public final int mode;

    public ConfiguredFileNameGenerator(int mode) {
        this.mode = mode;
    }
}
